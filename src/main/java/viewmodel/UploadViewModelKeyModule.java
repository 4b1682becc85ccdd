/*
 * Registers app.viewmodel.UploadViewModel in Hilt's view model key set for the activity-retained
 * component, so the Hilt factory creates it.
 */
package viewmodel;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import app.viewmodel.UploadViewModel;

@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class UploadViewModelKeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(UploadViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the key does the registering; this boolean holds nothing.
    return true;
  }
}
