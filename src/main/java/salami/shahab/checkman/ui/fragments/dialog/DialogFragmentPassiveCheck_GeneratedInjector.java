/*
 * Hilt-generated entry point installed in the fragment component; its single method is the one
 * Hilt uses to inject the dependencies of DialogFragmentPassiveCheck.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentPassiveCheck.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentPassiveCheck_GeneratedInjector {
  void injectDialogFragmentPassiveCheck(DialogFragmentPassiveCheck dialogFragmentPassiveCheck);
}
