/*
 * Supplies the singleton VersionRepository by passing the version data access, user preferences
 * and update-check cache to RepositoryModule.INSTANCE.provideVersionRepository.
 */
package salami.shahab.checkman.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.repository.VersionRepository;

import app.prefs.UpdateCheckCache;
import app.prefs.UserPrefs;

import salami.shahab.checkman.data.network.da.VersionDataAccess;

import app.di.RepositoryModule;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class RepModule_ProvideVersionRepositoryFactory implements Factory<VersionRepository> {
  public static VersionRepository provideVersionRepository(VersionDataAccess dao, UserPrefs userPrefs,
      UpdateCheckCache updateCheckCache) {
    // checkNotNullFromProvides returns the repository unchanged when it is non-null and throws a
    // NullPointerException otherwise, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideVersionRepository(dao, userPrefs, updateCheckCache));
  }
}
