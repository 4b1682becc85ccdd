package salami.shahab.checkman.data.local

import android.content.Context

class DatabaseModule {

    /**
     * The same instance that AppDatabase.destroyInstance() closes before a backup or restore.
     */
    fun providesAppDatabase(context: Context): AppDatabase = AppDatabase.getInstance(context)
}
