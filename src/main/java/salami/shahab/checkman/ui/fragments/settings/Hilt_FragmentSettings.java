/*
 * Base of FragmentSettings that injects it at most once, by casting itself to reach its component
 * and handing itself to FragmentSettings_GeneratedInjector.
 */
package salami.shahab.checkman.ui.fragments.settings;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import salami.shahab.checkman.ui.fragments.MyFragment;

public abstract class Hilt_FragmentSettings extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentSettings() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the call, so repeat calls skip even if this injection throws.
      injected = true;
      ((FragmentSettings_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentSettings(UnsafeCasts.<FragmentSettings>unsafeCast(this));
    }
  }
}
