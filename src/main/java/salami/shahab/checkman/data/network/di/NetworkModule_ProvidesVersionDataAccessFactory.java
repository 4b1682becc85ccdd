/*
 * Dagger factory for VersionDataAccess; NetworkModule derives it from the
 * RetrofitDastecheckNetwork passed in, under Singleton scope.
 */
package salami.shahab.checkman.data.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import salami.shahab.checkman.data.network.RetrofitDastecheckNetwork;
import salami.shahab.checkman.data.network.da.VersionDataAccess;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class NetworkModule_ProvidesVersionDataAccessFactory implements Factory<VersionDataAccess> {
  public static VersionDataAccess providesVersionDataAccess(NetworkModule instance, RetrofitDastecheckNetwork retrofit) {
    // The static method builds the object without a factory instance, and a null from the module
    // fails here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.providesVersionDataAccess(retrofit));
  }
}
