/*
 * Dagger factory for FileDataAccess: NetworkModule creates it from the RetrofitDastecheckNetwork
 * passed in, under Singleton scope.
 */
package salami.shahab.checkman.data.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import salami.shahab.checkman.data.network.RetrofitDastecheckNetwork;
import salami.shahab.checkman.data.network.da.FileDataAccess;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class NetworkModule_ProvidesFileDataAccessFactory implements Factory<FileDataAccess> {
  public static FileDataAccess providesFileDataAccess(NetworkModule instance, RetrofitDastecheckNetwork retrofit) {
    // The module's result goes through checkNotNullFromProvides, which throws on null, so
    // consumers receive a non-null FileDataAccess.
    return Preconditions.checkNotNullFromProvides(instance.providesFileDataAccess(retrofit));
  }
}
