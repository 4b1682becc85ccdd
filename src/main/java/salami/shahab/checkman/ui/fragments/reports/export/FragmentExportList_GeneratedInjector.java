/*
 * Hilt entry point in the fragment component; its one method receives a FragmentExportList and
 * fills in that fragment's dependencies.
 */
package salami.shahab.checkman.ui.fragments.reports.export;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = FragmentExportList.class)
@GeneratedEntryPoint
public interface FragmentExportList_GeneratedInjector {
  void injectFragmentExportList(FragmentExportList fragmentExportList);
}
