/*
 * Hilt entry point installed in the fragment component, through which that component injects the
 * dependencies of a DialogFragmentAddCheckbook instance into its fields.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentAddCheckbook.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentAddCheckbook_GeneratedInjector {
  void injectDialogFragmentAddCheckbook(
      DialogFragmentAddCheckbook dialogFragmentAddCheckbook);
}
