/*
 * Registers VerificationOtpViewModel, from the account verification package, in Hilt's view model
 * key set of the activity-retained component, so the Hilt factory can create it on request.
 */
package verification;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import salami.shahab.checkman.ui.account.verification.VerificationOtpViewModel;

@Module
@InstallIn(ActivityRetainedComponent.class)
public abstract class VerificationOtpViewModelKeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(VerificationOtpViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the map key matters; this boolean holds nothing.
    return true;
  }
}
