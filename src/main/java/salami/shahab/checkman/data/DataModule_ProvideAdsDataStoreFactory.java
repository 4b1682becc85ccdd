/*
 * Dagger factory for the singleton-scoped AdsRepository. Its static method builds the repository
 * through AdsRepositoryFactory from the application Context and Moshi.
 */
package salami.shahab.checkman.data;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.ads.AdsRepository;
import app.ads.AdsRepositoryFactory;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public abstract class DataModule_ProvideAdsDataStoreFactory implements Factory<AdsRepository> {
  public static AdsRepository provideAdsDataStore(AdsRepositoryFactory instance, Context context,
      Moshi moshi) {
    // Throws if createRepository returns null, because a provided binding may not be null.
    return Preconditions.checkNotNullFromProvides(instance.createRepository(context, moshi));
  }
}
