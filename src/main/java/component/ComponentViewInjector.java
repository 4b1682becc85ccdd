/*
 * Hilt entry point installed in the fragment component; the generated component implements it, so
 * calling its method injects the fields of FragmentComposeBottomSheet.
 */
package component;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import app.ui.component.FragmentComposeBottomSheet;

@OriginatingElement(
    topLevelClass = FragmentComposeBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ComponentViewInjector {
  void injectFragmentComposeBottomSheet(FragmentComposeBottomSheet fragmentComposeBottomSheet);
}
