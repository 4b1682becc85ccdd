/*
 * Supplies a BankDao by asking the DaosModule singleton for one.
 * Preconditions.checkNotNullFromProvides throws a NullPointerException if that call returns null,
 * so callers never get null. The empty ScopeMetadata marks it as unscoped.
 */
package salami.shahab.checkman.data.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import salami.shahab.checkman.data.local.dao.BankDao;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class DaosModule_ProvidesBankDaoFactory implements Factory<BankDao> {
  public static BankDao providesBankDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(DaosModule.INSTANCE.providesBankDao(database));
  }
}
