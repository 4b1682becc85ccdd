/*
 * Injects FragmentMains once: inject() casts this to GeneratedComponentManagerHolder, reads its
 * component as FragmentMains_GeneratedInjector and passes this fragment in, without calling
 * super.inject().
 */
package salami.shahab.checkman.ui.fragments;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FragmentMains extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentMains() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FragmentMains_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentMains(UnsafeCasts.<FragmentMains>unsafeCast(this));
    }
  }
}
