package salami.shahab.checkman.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import salami.shahab.checkman.data.local.dao.BankDao
import salami.shahab.checkman.data.local.dao.CheckBookDao
import salami.shahab.checkman.data.local.dao.CheckDao
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckModel

@Database(entities = [CheckModel::class, BankModel::class, CheckBook::class], version = 2)
abstract class AppDatabase : RoomDatabase() {

    abstract fun bankDao(): BankDao

    abstract fun checkDao(): CheckDao

    abstract fun checkBookDao(): CheckBookDao

    companion object {
        const val DATABASE_NAME = "checkman.db"

        @Volatile
        private var instance: AppDatabase? = null

        /** Every instance handed out; the app's component keeps the first one after a later rebuild. */
        private val handedOut = mutableListOf<AppDatabase>()

        /**
         * Version 1 (the older copy) had no bank isActive, no cheque isRegister / sayadiNumber /
         * nationalCode, and nullable checkbook texts.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `banks` ADD COLUMN `isActive` INTEGER NOT NULL DEFAULT 1")
                db.execSQL("ALTER TABLE `checks` ADD COLUMN `isRegister` INTEGER NOT NULL DEFAULT 0")
                db.execSQL("ALTER TABLE `checks` ADD COLUMN `sayadiNumber` TEXT")
                db.execSQL("ALTER TABLE `checks` ADD COLUMN `nationalCode` TEXT")
                db.execSQL("CREATE TABLE IF NOT EXISTS `checkBooks_new` (`checkbookID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `bank_id` INTEGER NOT NULL, `account_number` TEXT NOT NULL, `bank_branch_name` TEXT NOT NULL, `bank_branch_code` TEXT NOT NULL, `checkNumberStart` INTEGER NOT NULL, `check_counts` INTEGER NOT NULL, `isArchive` INTEGER NOT NULL, FOREIGN KEY(`bank_id`) REFERENCES `banks`(`bankID`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                db.execSQL("INSERT INTO `checkBooks_new` SELECT `checkbookID`, IFNULL(`title`, ''), `bank_id`, IFNULL(`account_number`, ''), IFNULL(`bank_branch_name`, ''), IFNULL(`bank_branch_code`, ''), `checkNumberStart`, `check_counts`, `isArchive` FROM `checkBooks`")
                db.execSQL("DROP TABLE `checkBooks`")
                db.execSQL("ALTER TABLE `checkBooks_new` RENAME TO `checkBooks`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_checkBooks_bank_id` ON `checkBooks` (`bank_id`)")
            }
        }

        /**
         * The one database on DATABASE_NAME; blocking DAO calls are made from the main thread too.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, AppDatabase::class.java, DATABASE_NAME
                )
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2)
                    .build()
                    .also { instance = it; handedOut += it }
            }

        /**
         * Closes the connections of every instance handed out so the file can be copied or
         * replaced. DAOs already handed out reopen it on their next query; the next getInstance
         * builds a new instance.
         */
        @JvmStatic
        fun destroyInstance() {
            synchronized(this) {
                handedOut.forEach { if (it.isOpen) it.close() }
                instance = null
            }
        }
    }
}
