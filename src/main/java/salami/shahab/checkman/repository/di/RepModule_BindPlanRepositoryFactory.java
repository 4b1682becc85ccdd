/*
 * Builds the singleton PlanRepository from user preferences, the plan data access and the
 * subscription store through RepositoryModule.INSTANCE.providePlanRepository, rejecting null.
 */
package salami.shahab.checkman.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.repository.PlanRepository;

import app.di.RepositoryModule;

import app.prefs.SubscriptionStore;
import app.prefs.UserPrefs;

import salami.shahab.checkman.data.network.da.PlanDataAccess;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class RepModule_BindPlanRepositoryFactory implements Factory<PlanRepository> {
  public static PlanRepository bindPlanRepository(UserPrefs userPrefs, PlanDataAccess planDao,
      SubscriptionStore subscriptionStore) {
    // Any null returned by providePlanRepository makes checkNotNullFromProvides throw a
    // NullPointerException before the repository is handed out.
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.providePlanRepository(userPrefs, planDao, subscriptionStore));
  }
}
