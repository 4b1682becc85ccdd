/*
 * Hilt entry point installed in the fragment component, through which that component injects the
 * dependencies of a DialogFragmentAddSampleCheck instance into its fields.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentAddSampleCheck.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentAddSampleCheck_GeneratedInjector {
  void injectDialogFragmentAddSampleCheck(
      DialogFragmentAddSampleCheck dialogFragmentAddSampleCheck);
}
