/*
 * Base for the export-list fragment that fills its dependencies through Hilt, by casting itself to
 * a component holder and passing itself to that component's injector.
 */
package salami.shahab.checkman.ui.fragments.reports.export;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import salami.shahab.checkman.ui.fragments.MyFragment;

public abstract class Hilt_FragmentExportList extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentExportList() {
    super();
  }

  @Override
  protected void inject() {
    // The flag makes repeated inject() calls no-ops, so fields are injected once.
    if (!injected) {
      injected = true;
      ((FragmentExportList_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentExportList(UnsafeCasts.<FragmentExportList>unsafeCast(this));
    }
  }
}
