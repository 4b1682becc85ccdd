/*
 * Returns the DAOs of a given AppDatabase. For AppDatabase_Impl, every call returns the same DAO
 * object, which is built on the first request.
 */
package salami.shahab.checkman.data.local

import salami.shahab.checkman.data.local.dao.BankDao
import salami.shahab.checkman.data.local.dao.CheckBookDao
import salami.shahab.checkman.data.local.dao.CheckDao

object DaosModule {

    fun providesBankDao(database: AppDatabase): BankDao = database.bankDao()

    fun providesCheckDao(database: AppDatabase): CheckDao = database.checkDao()

    fun providesCheckBookDao(database: AppDatabase): CheckBookDao = database.checkBookDao()
}
