/*
 * Obtains a CoroutineScope from RepositoryModule.INSTANCE.provideCoroutineScope with no inputs,
 * throwing on null.
 */
package salami.shahab.checkman.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di.RepositoryModule;

import kotlinx.coroutines.CoroutineScope;

/**
 * Empty scope metadata records an unscoped binding, so each request calls the provider again
 * rather than reusing one scope.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class RepModule_ProvideApplicationCoroutineScopeFactory implements Factory<CoroutineScope> {
  public static CoroutineScope provideApplicationCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideCoroutineScope());
  }
}
