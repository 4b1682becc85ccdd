/*
 * Hooks DialogFragmentReminderAddCheck into injection: the component this object holds is cast to
 * DialogFragmentReminderAddCheck_GeneratedInjector and given this dialog.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentReminderAddCheck extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentReminderAddCheck() {
    super();
  }

  @Override
  protected void inject() {
    // The injected flag limits this to one call, and no super call is made.
    if (!injected) {
      injected = true;
      ((DialogFragmentReminderAddCheck_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentReminderAddCheck(UnsafeCasts.<DialogFragmentReminderAddCheck>unsafeCast(this));
    }
  }
}
