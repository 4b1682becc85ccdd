/*
 * Marks SubscriptionViewModel as a Hilt view model by adding its lazy class key to the key set
 * held per retained activity.
 */
package payment;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import checkman.payment.SubscriptionViewModel;

@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class SubscriptionViewModelKeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(SubscriptionViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is constant; only the key's presence in the map matters.
    return true;
  }
}
