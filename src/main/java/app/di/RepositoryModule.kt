/*
 * Builds each repository from its data sources: Room-style DAOs for banks, checks and check books,
 * network data-access objects for accounts, ads, plans and versions, and preference stores. Every
 * provider is a plain function that forwards its arguments to a constructor and keeps no state, so
 * each call yields a new instance. provideCoroutineScope makes the IO-bound scope that a caller
 * can pass into provideAccountRepository.
 */
package app.di

import android.content.Context
import app.ads.AdsRepository as AdsDataStore
import app.prefs.SubscriptionStore
import app.prefs.UpdateCheckCache
import app.prefs.UserPrefs
import app.repository.AdsRepository
import app.repository.BankRepository
import app.repository.CheckBookRepository
import app.repository.CheckRepository
import app.repository.PlanRepository
import app.repository.AccountRepository
import app.repository.VersionRepository
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import salami.shahab.checkman.data.local.dao.BankDao
import salami.shahab.checkman.data.local.dao.CheckBookDao
import salami.shahab.checkman.data.local.dao.CheckDao
import salami.shahab.checkman.data.network.da.AccountDataAccess
import salami.shahab.checkman.data.network.da.AdsAccess
import salami.shahab.checkman.data.network.da.FileDataAccess
import salami.shahab.checkman.data.network.da.PlanDataAccess
import salami.shahab.checkman.data.network.da.VersionDataAccess

object RepositoryModule {

    fun provideAccountRepository(
        accountDataAccess: AccountDataAccess,
        dataStore: UserPrefs,
        moshi: Moshi,
        coroutineScope: CoroutineScope,
        context: Context,
        fileDataAccess: FileDataAccess,
        subscriptionRepository: SubscriptionStore
    ): AccountRepository {
        // Arguments are positional, so their order must match the AccountRepository constructor
        // exactly.
        return AccountRepository(
            accountDataAccess, dataStore, moshi, coroutineScope, context, fileDataAccess,subscriptionRepository
        )
    }

    /**
     * AdsDataStore is the import alias for app.ads.AdsRepository, needed because the type built
     * here is app.repository.AdsRepository.
     */
    fun provideAdsRepository(
        dao: AdsAccess,
        adsDataStore: AdsDataStore
    ): AdsRepository = AdsRepository(dao, adsDataStore)

    fun provideBankRepository(
        bankDao: BankDao
    ): BankRepository = BankRepository(bankDao)

    fun provideCheckRepository(
        checkDao: CheckDao
    ): CheckRepository = CheckRepository(checkDao)

    /**
     * The check-book repository takes the check DAO as a second argument besides its own DAO.
     */
    fun provideCheckBookRepository(
        checkBookDao: CheckBookDao,
        checkDao: CheckDao,
    ): CheckBookRepository = CheckBookRepository(checkBookDao, checkDao)

    fun providePlanRepository(
        dataStore: UserPrefs,
        planDataAccess: PlanDataAccess,
        subscriptionRepository: SubscriptionStore,
    ): PlanRepository {
        // Named arguments keep wiring correct if PlanRepository reorders its parameters.
        return PlanRepository(
            networkDa = planDataAccess,
            dataStore = dataStore,
            subscriptionRepository = subscriptionRepository
        )
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope,
     * and Dispatchers.IO runs work on the blocking I/O pool; each call returns a new, independent
     * scope that nothing here cancels.
     */
    fun provideCoroutineScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    /**
     * UpdateCheckCache goes in as the third positional argument, after the version data access and
     * user preferences.
     */
    fun provideVersionRepository(
        versionDa: VersionDataAccess,
        dataStore: UserPrefs,
        apiCache: UpdateCheckCache
    ): VersionRepository = VersionRepository(versionDa, dataStore, apiCache)

}
