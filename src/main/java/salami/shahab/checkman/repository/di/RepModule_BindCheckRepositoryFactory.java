/*
 * Supplies the singleton CheckRepository by passing the CheckDao straight to
 * RepositoryModule.INSTANCE.provideCheckRepository. The static method adds no logic beyond
 * throwing a NullPointerException when the provider returns null.
 */
package salami.shahab.checkman.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.repository.CheckRepository;

import app.di.RepositoryModule;

import salami.shahab.checkman.data.local.dao.CheckDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class RepModule_BindCheckRepositoryFactory implements Factory<CheckRepository> {
  public static CheckRepository bindCheckRepository(CheckDao checkDao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCheckRepository(checkDao));
  }
}
