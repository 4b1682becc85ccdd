/*
 * Hilt-generated entry point installed in the fragment component, declaring the method Hilt uses
 * to inject DialogFragmentSort.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentSort.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentSort_GeneratedInjector {
  void injectDialogFragmentSort(DialogFragmentSort dialogFragmentSort);
}
