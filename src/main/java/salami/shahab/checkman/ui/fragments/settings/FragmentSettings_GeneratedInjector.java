/*
 * Entry point on the fragment component; Hilt_FragmentSettings.inject casts its component to this
 * type to inject a FragmentSettings instance's fields.
 */
package salami.shahab.checkman.ui.fragments.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = FragmentSettings.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentSettings_GeneratedInjector {
  void injectFragmentSettings(FragmentSettings fragmentSettings);
}
