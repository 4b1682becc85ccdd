/*
 * Performs one-time member injection for FragmentCheckbooks by casting this to
 * GeneratedComponentManagerHolder, reading its component as FragmentCheckbooks_GeneratedInjector
 * and passing this fragment in.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import salami.shahab.checkman.ui.fragments.MyFragment;

public abstract class Hilt_FragmentCheckbooks extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentCheckbooks() {
    super();
  }

  @Override
  protected void inject() {
    // Later calls return at once; the inherited inject() is not invoked.
    if (!injected) {
      injected = true;
      ((FragmentCheckbooks_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentCheckbooks(UnsafeCasts.<FragmentCheckbooks>unsafeCast(this));
    }
  }
}
