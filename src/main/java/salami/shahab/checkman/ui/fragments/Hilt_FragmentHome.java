/*
 * Base for FragmentHome, whose inject() hands the fragment to its Hilt component for field
 * injection.
 */
package salami.shahab.checkman.ui.fragments;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FragmentHome extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentHome() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Setting the flag first keeps a second inject() from injecting again.
      injected = true;
      ((FragmentHome_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentHome(UnsafeCasts.<FragmentHome>unsafeCast(this));
    }
  }
}
