/*
 * Gives DialogFragmentAddSampleCheck its injection step: the first inject() call reads this
 * object's component as DialogFragmentAddSampleCheck_GeneratedInjector and injects this dialog;
 * later calls do nothing and super.inject() is not called.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentAddSampleCheck extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentAddSampleCheck() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentAddSampleCheck_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentAddSampleCheck(UnsafeCasts.<DialogFragmentAddSampleCheck>unsafeCast(this));
    }
  }
}
