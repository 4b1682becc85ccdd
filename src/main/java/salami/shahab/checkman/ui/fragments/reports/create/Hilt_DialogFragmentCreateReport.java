/*
 * Base for the report-creation dialog that fills its dependencies through Hilt: inject() casts
 * this instance to a component holder and hands it to that component's dialog injector.
 */
package salami.shahab.checkman.ui.fragments.reports.create;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import salami.shahab.checkman.ui.fragments.dialog.MyDialogFragment;

public abstract class Hilt_DialogFragmentCreateReport extends MyDialogFragment {
  private boolean injected = false;

  Hilt_DialogFragmentCreateReport() {
    super();
  }

  @Override
  protected void inject() {
    // Only the first call injects; later calls return without touching fields.
    if (!injected) {
      injected = true;
      ((DialogFragmentCreateReport_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogFragmentCreateReport(UnsafeCasts.<DialogFragmentCreateReport>unsafeCast(this));
    }
  }
}
