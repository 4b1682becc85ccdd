/*
 * Creates the singleton AdsRepository from an AdsAccess and an ads manager through
 * RepositoryModule.INSTANCE.provideAdsRepository, failing on a null result.
 */
package salami.shahab.checkman.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.repository.AdsRepository;

import app.di.RepositoryModule;


import salami.shahab.checkman.data.network.da.AdsAccess;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class RepModule_BindAdsRepositoryFactory implements Factory<AdsRepository> {
  public static AdsRepository bindAdsRepository(AdsAccess adsAccess,
      app.ads.AdsRepository adsManager) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAdsRepository(adsAccess, adsManager));
  }
}
