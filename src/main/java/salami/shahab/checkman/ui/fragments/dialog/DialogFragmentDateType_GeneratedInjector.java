/*
 * Hilt entry point installed in the fragment component, letting that component inject the
 * dependencies declared by a DialogFragmentDateType instance into it.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentDateType.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentDateType_GeneratedInjector {
  void injectDialogFragmentDateType(DialogFragmentDateType dialogFragmentDateType);
}
