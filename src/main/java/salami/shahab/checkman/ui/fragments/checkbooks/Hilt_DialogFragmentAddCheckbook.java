/*
 * Injects DialogFragmentAddCheckbook a single time: inject() takes the component from this object
 * as a GeneratedComponentManagerHolder, casts it to DialogFragmentAddCheckbook_GeneratedInjector
 * and passes this in; the inherited inject() is overridden without a super call.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import salami.shahab.checkman.ui.fragments.dialog.MyDialogFragment;

public abstract class Hilt_DialogFragmentAddCheckbook extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentAddCheckbook() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentAddCheckbook_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentAddCheckbook(UnsafeCasts.<DialogFragmentAddCheckbook>unsafeCast(this));
    }
  }
}
