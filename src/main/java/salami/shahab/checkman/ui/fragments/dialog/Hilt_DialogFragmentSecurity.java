/*
 * inject() here injects DialogFragmentSecurity once through
 * DialogFragmentSecurity_GeneratedInjector on this object's component; the flag makes later calls
 * no-ops, and the superclass inject() is not called.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentSecurity extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentSecurity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentSecurity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentSecurity(UnsafeCasts.<DialogFragmentSecurity>unsafeCast(this));
    }
  }
}
