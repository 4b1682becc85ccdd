/*
 * Injects DialogFragmentAlert on the first inject() call, through this object's component viewed
 * as DialogFragmentAlert_GeneratedInjector.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentAlert extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentAlert() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, and the superclass inject() is bypassed.
    if (!injected) {
      injected = true;
      ((DialogFragmentAlert_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentAlert(UnsafeCasts.<DialogFragmentAlert>unsafeCast(this));
    }
  }
}
