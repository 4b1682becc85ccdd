/*
 * Dagger factory for the OkHttp Call.Factory that NetworkModule builds from a ClientConfig; the
 * binding is recorded as Singleton-scoped.
 */
package salami.shahab.checkman.data.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import client.ClientConfig;

import okhttp3.Call;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class NetworkModule_OkHttpCallFactoryFactory implements Factory<Call.Factory> {
  public static Call.Factory okHttpCallFactory(NetworkModule instance, ClientConfig clientConfig) {
    // checkNotNullFromProvides throws at once if the module method returns null, so no null
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.okHttpCallFactory(clientConfig));
  }
}
