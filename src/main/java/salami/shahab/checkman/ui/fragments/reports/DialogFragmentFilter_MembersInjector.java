/*
 * Sets the two injected fields of DialogFragmentFilter, its bank repository and its coroutine
 * scope, directly on a given instance. Each static method writes one field and replaces any value
 * it held. The fields must be visible from this package for the assignments to compile.
 */
package salami.shahab.checkman.ui.fragments.reports;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.repository.BankRepository;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata
@DaggerGenerated
public abstract class DialogFragmentFilter_MembersInjector implements MembersInjector<DialogFragmentFilter> {
  /**
   * The annotation names the exact field this method fills, tying the helper to that field.
   */
  @InjectedFieldSignature("salami.shahab.checkman.ui.fragments.reports.DialogFragmentFilter.bankRepository")
  public static void injectBankRepository(DialogFragmentFilter instance,
      BankRepository bankRepository) {
    instance.bankRepository = bankRepository;
  }

  @InjectedFieldSignature("salami.shahab.checkman.ui.fragments.reports.DialogFragmentFilter.coroutineScope")
  public static void injectCoroutineScope(DialogFragmentFilter instance,
      CoroutineScope coroutineScope) {
    instance.coroutineScope = coroutineScope;
  }
}
