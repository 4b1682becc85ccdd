/*
 * Once per instance, inject() asks this object, as a GeneratedComponentManagerHolder, for its
 * component and uses it as DialogFragmentDateType_GeneratedInjector to inject
 * DialogFragmentDateType, without calling the inherited inject().
 */
package salami.shahab.checkman.ui.fragments.dialog;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogFragmentDateType extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentDateType() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DialogFragmentDateType_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentDateType(UnsafeCasts.<DialogFragmentDateType>unsafeCast(this));
    }
  }
}
