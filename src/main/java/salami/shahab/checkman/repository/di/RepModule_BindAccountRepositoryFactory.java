/*
 * Builds the singleton AccountRepository by passing its seven dependencies, in the same order, to
 * RepositoryModule.INSTANCE.provideAccountRepository and rejecting a null result.
 */
package salami.shahab.checkman.repository.di;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.repository.AccountRepository;

import app.di.RepositoryModule;

import kotlinx.coroutines.CoroutineScope;

import app.prefs.SubscriptionStore;
import app.prefs.UserPrefs;

import salami.shahab.checkman.data.network.da.AccountDataAccess;
import salami.shahab.checkman.data.network.da.FileDataAccess;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public abstract class RepModule_BindAccountRepositoryFactory implements Factory<AccountRepository> {
  public static AccountRepository bindAccountRepository(AccountDataAccess accountDao,
      UserPrefs userPrefs, Moshi moshi, CoroutineScope ioScope, Context context,
      FileDataAccess fileDao, SubscriptionStore subscriptionStore) {
    // checkNotNullFromProvides throws a NullPointerException when the provider returns null, so a
    // missing repository fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAccountRepository(accountDao, userPrefs, moshi, ioScope, context, fileDao, subscriptionStore));
  }
}
