/*
 * Injects DialogFragmentSound at most once: inject() casts this object's component to
 * DialogFragmentSound_GeneratedInjector and passes this dialog in, and the inherited inject() is
 * not called.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentSound extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentSound() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentSound_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentSound(UnsafeCasts.<DialogFragmentSound>unsafeCast(this));
    }
  }
}
