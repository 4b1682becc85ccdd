/*
 * Entry point in the fragment component whose single method injects a FragmentReportMain;
 * @OriginatingElement links it to that fragment class.
 */
package salami.shahab.checkman.ui.fragments.reports.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FragmentReportMain.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentReportMain_GeneratedInjector {
  void injectFragmentReportMain(FragmentReportMain fragmentReportMain);
}
