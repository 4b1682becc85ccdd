/*
 * Puts MainViewModel in Hilt's view model key set for the activity-retained component, so the Hilt
 * factory builds it on request.
 */
package salami.shahab.checkman.ui.main;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class MainViewModelKeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(MainViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the key counts; the boolean value carries no information.
    return true;
  }
}
