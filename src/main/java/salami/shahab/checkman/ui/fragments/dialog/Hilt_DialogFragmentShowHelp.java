/*
 * Injects DialogFragmentShowHelp through DialogFragmentShowHelp_GeneratedInjector, taken from the
 * component this object exposes.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentShowHelp extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentShowHelp() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so later calls do nothing; super.inject() is not invoked.
    if (!injected) {
      injected = true;
      ((DialogFragmentShowHelp_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentShowHelp(UnsafeCasts.<DialogFragmentShowHelp>unsafeCast(this));
    }
  }
}
