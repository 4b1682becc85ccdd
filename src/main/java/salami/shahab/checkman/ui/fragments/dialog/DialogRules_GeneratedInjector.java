/*
 * Declares a Hilt entry point, installed in the fragment component, that the generated component
 * uses to inject dependencies into a DialogRules instance.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogRules.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogRules_GeneratedInjector {
  void injectDialogRules(DialogRules dialogRules);
}
