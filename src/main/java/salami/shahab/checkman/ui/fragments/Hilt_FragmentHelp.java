/*
 * Base for FragmentHelp: inject() fetches the component through the holder interface and has it
 * fill the fragment's fields.
 */
package salami.shahab.checkman.ui.fragments;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FragmentHelp extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentHelp() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Injection happens at most once per instance; later calls find the flag already set.
      injected = true;
      ((FragmentHelp_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentHelp(UnsafeCasts.<FragmentHelp>unsafeCast(this));
    }
  }
}
