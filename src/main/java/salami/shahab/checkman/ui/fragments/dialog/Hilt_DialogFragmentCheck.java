/*
 * Replaces the inherited inject() for DialogFragmentCheck with a guarded call into
 * DialogFragmentCheck_GeneratedInjector, taken from the component this object exposes as a
 * GeneratedComponentManagerHolder, so injection happens at most once.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentCheck extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentCheck() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentCheck_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentCheck(UnsafeCasts.<DialogFragmentCheck>unsafeCast(this));
    }
  }
}
