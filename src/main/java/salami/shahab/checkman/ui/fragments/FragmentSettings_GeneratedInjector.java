/*
 * Declares the one method that Hilt_FragmentSettings calls on the generated component to inject
 * FragmentSettings; the annotations install this entry point in the fragment component.
 */
package salami.shahab.checkman.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Generated entry point interface called by the generated
 * Hilt_FragmentSettings class.
 */
@OriginatingElement(
    topLevelClass = FragmentSettings.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface FragmentSettings_GeneratedInjector {
  void injectFragmentSettings(FragmentSettings fragmentSettings);
}
