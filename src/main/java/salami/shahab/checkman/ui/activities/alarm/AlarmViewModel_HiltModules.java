/*
 * Hilt module that registers AlarmViewModel's class key in the view model key set of the
 * ActivityRetainedComponent.
 */
package salami.shahab.checkman.ui.activities.alarm;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AlarmViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(AlarmViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // True is a placeholder value; only the key's presence in the map matters.
      return true;
    }
  }
}
