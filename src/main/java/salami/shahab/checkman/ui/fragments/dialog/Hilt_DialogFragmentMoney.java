/*
 * Injects DialogFragmentMoney via DialogFragmentMoney_GeneratedInjector from this object's
 * component.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentMoney extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentMoney() {
    super();
  }

  @Override
  protected void inject() {
    // Only the first call reaches the injector; the override does not call super.inject(), so it
    // replaces the inherited step.
    if (!injected) {
      injected = true;
      ((DialogFragmentMoney_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentMoney(UnsafeCasts.<DialogFragmentMoney>unsafeCast(this));
    }
  }
}
