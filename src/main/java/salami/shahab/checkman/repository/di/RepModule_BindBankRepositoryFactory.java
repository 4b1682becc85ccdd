/*
 * Supplies the singleton BankRepository by handing the BankDao to
 * RepositoryModule.INSTANCE.provideBankRepository. checkNotNullFromProvides throws a
 * NullPointerException if that call returns null, and the Singleton scope metadata marks the
 * binding as created once per component.
 */
package salami.shahab.checkman.repository.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.repository.BankRepository;

import app.di.RepositoryModule;

import salami.shahab.checkman.data.local.dao.BankDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public abstract class RepModule_BindBankRepositoryFactory implements Factory<BankRepository> {
  public static BankRepository bindBankRepository(BankDao bankDao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideBankRepository(bankDao));
  }
}
