package database

import android.content.Context
import salami.shahab.checkman.data.local.AppDatabase

/**
 * Reopens the app's database, e.g. after a restore replaced its file or after a reboot.
 */
object DatabaseManager {
    fun reload(context: Context): AppDatabase {
        AppDatabase.destroyInstance()
        return AppDatabase.getInstance(context)
    }
}
