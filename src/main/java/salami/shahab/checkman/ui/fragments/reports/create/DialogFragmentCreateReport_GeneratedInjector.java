/*
 * Hilt entry point installed in the fragment component; its single method is passed a
 * DialogFragmentCreateReport so the fragment's dependencies can be filled in.
 */
package salami.shahab.checkman.ui.fragments.reports.create;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DialogFragmentCreateReport.class)
@GeneratedEntryPoint
public interface DialogFragmentCreateReport_GeneratedInjector {
  void injectDialogFragmentCreateReport(DialogFragmentCreateReport dialogFragmentCreateReport);
}
