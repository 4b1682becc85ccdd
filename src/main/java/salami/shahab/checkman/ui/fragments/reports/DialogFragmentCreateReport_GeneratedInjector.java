/*
 * Declares a Hilt entry point, installed in the fragment component, whose single method lets the
 * generated component inject dependencies into a DialogFragmentCreateReport instance.
 */
package salami.shahab.checkman.ui.fragments.reports;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogFragmentCreateReport.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogFragmentCreateReport_GeneratedInjector {
  void injectDialogFragmentCreateReport(DialogFragmentCreateReport dialogFragmentCreateReport);
}
