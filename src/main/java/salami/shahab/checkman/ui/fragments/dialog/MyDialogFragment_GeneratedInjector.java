/*
 * Hilt entry point in the fragment component; its single method receives a MyDialogFragment
 * instance so its dependencies can be filled in.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = MyDialogFragment.class)
@GeneratedEntryPoint
public interface MyDialogFragment_GeneratedInjector {
  void injectMyDialogFragment(MyDialogFragment myDialogFragment);
}
