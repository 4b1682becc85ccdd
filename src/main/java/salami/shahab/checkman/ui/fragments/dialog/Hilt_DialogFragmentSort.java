/*
 * Overrides inject() to feed DialogFragmentSort to DialogFragmentSort_GeneratedInjector, read from
 * this object's component as a GeneratedComponentManagerHolder, on the first call only and without
 * calling super.inject().
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentSort extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentSort() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentSort_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentSort(UnsafeCasts.<DialogFragmentSort>unsafeCast(this));
    }
  }
}
