/*
 * Adds ExportListViewModel to Hilt's set of view model keys in the activity-retained component.
 * provide() puts a true entry under the class key, which marks the class as a view model Hilt can
 * create.
 */
package salami.shahab.checkman.ui.fragments.reports.export;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ExportListViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public abstract static class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ExportListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
