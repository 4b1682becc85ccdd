/*
 * Overrides inject() so that FragmentChecks_GeneratedInjector, obtained from this object's
 * component, injects FragmentChecks on the first call. Every later call is skipped, and super is
 * never called.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import salami.shahab.checkman.ui.fragments.MyFragment;

public abstract class Hilt_FragmentChecks extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentChecks() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FragmentChecks_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentChecks(UnsafeCasts.<FragmentChecks>unsafeCast(this));
    }
  }
}
