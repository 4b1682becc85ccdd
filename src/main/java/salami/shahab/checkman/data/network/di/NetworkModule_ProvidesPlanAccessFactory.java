/*
 * Dagger factory for PlanDataAccess, created by NetworkModule.providesPlanAccess from a
 * RetrofitDastecheckNetwork and bound as a Singleton.
 */
package salami.shahab.checkman.data.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import salami.shahab.checkman.data.network.RetrofitDastecheckNetwork;
import salami.shahab.checkman.data.network.da.PlanDataAccess;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class NetworkModule_ProvidesPlanAccessFactory implements Factory<PlanDataAccess> {
  public static PlanDataAccess providesPlanAccess(NetworkModule instance, RetrofitDastecheckNetwork retrofit) {
    // checkNotNullFromProvides passes the module's object through unchanged and throws only when
    // it is null.
    return Preconditions.checkNotNullFromProvides(instance.providesPlanAccess(retrofit));
  }
}
