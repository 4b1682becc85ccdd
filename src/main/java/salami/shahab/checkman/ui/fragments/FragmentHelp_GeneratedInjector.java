/*
 * Hilt entry point in the fragment component; its single method injects the dependencies of the
 * FragmentHelp it receives.
 */
package salami.shahab.checkman.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FragmentHelp.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentHelp_GeneratedInjector {
  void injectFragmentHelp(FragmentHelp fragmentHelp);
}
