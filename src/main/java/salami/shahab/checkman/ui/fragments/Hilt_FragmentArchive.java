/*
 * Superclass of FragmentArchive that has the Hilt component inject the fragment's fields through
 * inject().
 */
package salami.shahab.checkman.ui.fragments;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FragmentArchive extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentArchive() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag flips before the injector call, so any later inject call does nothing.
      injected = true;
      ((FragmentArchive_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentArchive(UnsafeCasts.<FragmentArchive>unsafeCast(this));
    }
  }
}
