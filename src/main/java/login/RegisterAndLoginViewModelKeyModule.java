/*
 * Marks RegisterAndLoginViewModel as a Hilt view model by adding its lazy class key to the key set
 * held per retained activity.
 */
package login;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import account.login.RegisterAndLoginViewModel;

@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class RegisterAndLoginViewModelKeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(RegisterAndLoginViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is constant; only the key's presence in the map matters.
    return true;
  }
}
