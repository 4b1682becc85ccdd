/*
 * Hilt-generated entry point installed in the fragment component; it exposes the single method
 * Hilt uses to inject dependencies into DialogFragmentReminderAddCheck.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentReminderAddCheck.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentReminderAddCheck_GeneratedInjector {
  void injectDialogFragmentReminderAddCheck(
      DialogFragmentReminderAddCheck dialogFragmentReminderAddCheck);
}
