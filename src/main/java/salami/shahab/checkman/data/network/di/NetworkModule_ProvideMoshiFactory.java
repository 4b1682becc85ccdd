/*
 * Dagger factory for the single Moshi instance that NetworkModule provides.
 */
package salami.shahab.checkman.data.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.squareup.moshi.Moshi;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class NetworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  public static Moshi provideMoshi(NetworkModule instance) {
    // The module method is called directly on the instance passed in; a null result throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
