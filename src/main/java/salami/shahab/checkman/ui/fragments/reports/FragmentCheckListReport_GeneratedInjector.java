/*
 * Hilt entry point in the fragment component; its one method takes a FragmentCheckListReport
 * instance and fills in the fragment's dependencies.
 */
package salami.shahab.checkman.ui.fragments.reports;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = FragmentCheckListReport.class)
@GeneratedEntryPoint
public interface FragmentCheckListReport_GeneratedInjector {
  void injectFragmentCheckListReport(FragmentCheckListReport fragmentCheckListReport);
}
