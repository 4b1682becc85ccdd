/*
 * Hilt base of FragmentCheckListReport: inject() passes this fragment, cast to its subclass, to
 * the component's entry point for field injection, at most once per instance.
 */
package salami.shahab.checkman.ui.fragments.reports;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import salami.shahab.checkman.ui.fragments.MyFragment;

public abstract class Hilt_FragmentCheckListReport extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentCheckListReport() {
    super();
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so any later inject() call on the same fragment leaves its
    // fields untouched.
    if (!injected) {
      injected = true;
      ((FragmentCheckListReport_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentCheckListReport(UnsafeCasts.<FragmentCheckListReport>unsafeCast(this));
    }
  }
}
