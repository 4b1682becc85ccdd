/*
 * Supplies inject() for FragmentCheckbookArchives: the component obtained via
 * GeneratedComponentManagerHolder is cast to FragmentCheckbookArchives_GeneratedInjector and
 * injects this fragment.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import salami.shahab.checkman.ui.fragments.MyFragment;

public abstract class Hilt_FragmentCheckbookArchives extends MyFragment {
  private boolean injected = false;

  Hilt_FragmentCheckbookArchives() {
    super();
  }

  @Override
  protected void inject() {
    // Setting injected before the call keeps later calls from injecting again; super.inject() is
    // not reached.
    if (!injected) {
      injected = true;
      ((FragmentCheckbookArchives_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectFragmentCheckbookArchives(UnsafeCasts.<FragmentCheckbookArchives>unsafeCast(this));
    }
  }
}
