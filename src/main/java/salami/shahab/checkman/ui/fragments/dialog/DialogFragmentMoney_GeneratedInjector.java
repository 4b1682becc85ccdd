/*
 * Hilt-generated entry point installed in the fragment component; it declares the one method
 * through which Hilt injects the dependencies of DialogFragmentMoney.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentMoney.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentMoney_GeneratedInjector {
  void injectDialogFragmentMoney(DialogFragmentMoney dialogFragmentMoney);
}
