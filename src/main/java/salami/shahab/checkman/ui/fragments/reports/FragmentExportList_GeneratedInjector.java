/*
 * Declares a Hilt entry point, installed in the fragment component, through which the generated
 * component injects dependencies into a FragmentExportList instance.
 */
package salami.shahab.checkman.ui.fragments.reports;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FragmentExportList.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentExportList_GeneratedInjector {
  void injectFragmentExportList(FragmentExportList fragmentExportList);
}
