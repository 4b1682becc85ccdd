/*
 * Adds FragmentSettingViewmodel to Hilt's view model key set in the activity-retained component,
 * so Hilt's view model factory can build it for a screen that asks.
 */
package salami.shahab.checkman.ui.fragments.settings;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FragmentSettingViewmodel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FragmentSettingViewmodel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The map key registers the view model; the boolean itself holds nothing.
      return true;
    }
  }
}
