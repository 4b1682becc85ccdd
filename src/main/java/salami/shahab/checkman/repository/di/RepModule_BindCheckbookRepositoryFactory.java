/*
 * Supplies the singleton CheckBookRepository, which needs both the checkbook DAO and the check
 * DAO, by forwarding them in that order to RepositoryModule.INSTANCE.provideCheckBookRepository.
 */
package salami.shahab.checkman.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.repository.CheckBookRepository;

import app.di.RepositoryModule;

import salami.shahab.checkman.data.local.dao.CheckBookDao;
import salami.shahab.checkman.data.local.dao.CheckDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class RepModule_BindCheckbookRepositoryFactory implements Factory<CheckBookRepository> {
  public static CheckBookRepository bindCheckbookRepository(CheckBookDao checkbookDao,
      CheckDao checkDao) {
    // A null from the provider raises a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCheckBookRepository(checkbookDao, checkDao));
  }
}
