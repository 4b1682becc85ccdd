/*
 * Hilt entry point installed in the fragment component; its one method takes a DialogFragmentSound
 * and fills in the fragment's dependencies.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DialogFragmentSound.class)
@GeneratedEntryPoint
public interface DialogFragmentSound_GeneratedInjector {
  void injectDialogFragmentSound(DialogFragmentSound dialogFragmentSound);
}
