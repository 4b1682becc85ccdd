/*
 * Hilt-generated entry point installed in the fragment component; Hilt calls its one method to
 * inject dependencies into DialogFragmentShowHelp.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentShowHelp.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentShowHelp_GeneratedInjector {
  void injectDialogFragmentShowHelp(DialogFragmentShowHelp dialogFragmentShowHelp);
}
