/*
 * Injects FragmentCheckbookActives through the FragmentCheckbookActives_GeneratedInjector view of
 * the component this object holds.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import salami.shahab.checkman.ui.fragments.MyFragment;

public abstract class Hilt_FragmentCheckbookActives extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentCheckbookActives() {
    super();
  }

  @Override
  protected void inject() {
    // Only the first call injects, and the inherited inject() is overridden with no super call, so
    // the inherited injection does not run from here.
    if (!injected) {
      injected = true;
      ((FragmentCheckbookActives_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentCheckbookActives(UnsafeCasts.<FragmentCheckbookActives>unsafeCast(this));
    }
  }
}
