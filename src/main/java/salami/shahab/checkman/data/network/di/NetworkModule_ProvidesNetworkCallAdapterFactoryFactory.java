/*
 * Dagger factory for the Retrofit CallAdapter.Factory that NetworkModule supplies, recorded as
 * Singleton-scoped.
 */
package salami.shahab.checkman.data.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.CallAdapter;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class NetworkModule_ProvidesNetworkCallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  public static CallAdapter.Factory providesNetworkCallAdapterFactory(NetworkModule instance) {
    // The module method takes no arguments here, and a null it returns is turned into an exception
    // before injection.
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkCallAdapterFactory());
  }
}
