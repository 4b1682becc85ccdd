/*
 * DialogFragmentCounterParty gets its members from DialogFragmentCounterParty_GeneratedInjector,
 * which inject() reads from this object's component.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentCounterParty extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentCounterParty() {
    super();
  }

  @Override
  protected void inject() {
    // Repeat calls skip once the flag is set; super.inject() is not called.
    if (!injected) {
      injected = true;
      ((DialogFragmentCounterParty_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentCounterParty(UnsafeCasts.<DialogFragmentCounterParty>unsafeCast(this));
    }
  }
}
