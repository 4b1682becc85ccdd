/*
 * Base class through which FragmentListCheckMain receives its fields from the Hilt component when
 * inject() is called.
 */
package salami.shahab.checkman.ui.fragments;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FragmentListCheckMain extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentListCheckMain() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Only the first inject() call reaches the injector. The casts assume this object is a
      // FragmentListCheckMain and a component holder.
      injected = true;
      ((FragmentListCheckMain_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentListCheckMain(UnsafeCasts.<FragmentListCheckMain>unsafeCast(this));
    }
  }
}
