/*
 * Assigns ActivityReminder's bank and check repositories by writing its fields directly, one
 * static method per field, so each field can be set independently.
 */
package salami.shahab.checkman.ui.activities;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.repository.BankRepository;
import app.repository.CheckRepository;

@QualifierMetadata
@DaggerGenerated
public abstract class ActivityReminder_MembersInjector implements MembersInjector<ActivityReminder> {
  @InjectedFieldSignature("salami.shahab.checkman.ui.activities.ActivityReminder.bankRepository")
  public static void injectBankRepository(ActivityReminder instance, BankRepository bankRepository) {
    // Plain assignment with no null check; the field must not be private for this write from the
    // same package to compile.
    instance.bankRepository = bankRepository;
  }

  @InjectedFieldSignature("salami.shahab.checkman.ui.activities.ActivityReminder.checkRepository")
  public static void injectCheckRepository(ActivityReminder instance,
      CheckRepository checkRepository) {
    instance.checkRepository = checkRepository;
  }
}
