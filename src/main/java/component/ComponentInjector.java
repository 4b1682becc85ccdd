/*
 * Hilt entry point in the fragment component; the generated component implements it, so its method
 * injects the fields of CustomScreenFragment.
 */
package component;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import app.ui.component.CustomScreenFragment;

@OriginatingElement(
    topLevelClass = CustomScreenFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ComponentInjector {
  void injectCustomScreenFragment(CustomScreenFragment customScreenFragment);
}
