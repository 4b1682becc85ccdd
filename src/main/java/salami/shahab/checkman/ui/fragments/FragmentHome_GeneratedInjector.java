/*
 * Hilt entry point installed in the fragment component, with one method that injects dependencies
 * into a FragmentHome instance.
 */
package salami.shahab.checkman.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FragmentHome.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentHome_GeneratedInjector {
  void injectFragmentHome(FragmentHome fragmentHome);
}
