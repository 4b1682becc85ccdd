/*
 * Registers CheckbookViewModel in Hilt's view-model key set. The module is installed in the
 * activity-retained component and adds a true entry, keyed lazily by that class, which marks the
 * view model as one Hilt can inject.
 */
package salami.shahab.checkman.ui.fragments.checkbooks;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CheckbookViewModel_HiltModules {
@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public abstract static class KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(CheckbookViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
}
