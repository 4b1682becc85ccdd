/*
 * Hilt entry point installed in the fragment component; its one method is passed a
 * DialogFragmentFilter and fills in that fragment's dependencies.
 */
package salami.shahab.checkman.ui.fragments.reports;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = DialogFragmentFilter.class)
@GeneratedEntryPoint
public interface DialogFragmentFilter_GeneratedInjector {
  void injectDialogFragmentFilter(DialogFragmentFilter dialogFragmentFilter);
}
