/*
 * One-time injection for DialogFragmentPassiveCheck: inject() casts this to
 * GeneratedComponentManagerHolder, treats the component as
 * DialogFragmentPassiveCheck_GeneratedInjector and injects this dialog. Repeat calls return at
 * once, and super.inject() is not used.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentPassiveCheck extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentPassiveCheck() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentPassiveCheck_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentPassiveCheck(UnsafeCasts.<DialogFragmentPassiveCheck>unsafeCast(this));
    }
  }
}
