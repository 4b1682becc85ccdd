/*
 * Hilt entry point installed in the fragment component, letting that component inject the
 * dependencies declared by a FragmentCheckbooks instance into it.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FragmentCheckbooks.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentCheckbooks_GeneratedInjector {
  void injectFragmentCheckbooks(FragmentCheckbooks fragmentCheckbooks);
}
