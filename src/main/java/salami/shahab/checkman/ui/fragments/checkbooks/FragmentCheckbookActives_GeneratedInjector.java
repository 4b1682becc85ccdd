/*
 * Hilt entry point in the fragment component that declares how a FragmentCheckbookActives instance
 * receives its injected fields from that component's bindings.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FragmentCheckbookActives.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentCheckbookActives_GeneratedInjector {
  void injectFragmentCheckbookActives(FragmentCheckbookActives fragmentCheckbookActives);
}
