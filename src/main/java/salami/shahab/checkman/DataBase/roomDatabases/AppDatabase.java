/*
 * Keeps one shared database instance for the process. getInstance creates it on first use, passing
 * the application context rather than the caller's context, and the file name checkman.db; later
 * calls return the same object. destroyInstance calls f() on it only when x() reports true, then
 * clears the field so the next getInstance call builds a fresh instance. h() and i() return null
 * here and are overridden in AppDatabase_Impl.
 */
package salami.shahab.checkman.DataBase.roomDatabases;

import android.content.Context;

import r0.o_2;
import r0.t_2;
import r0.u_2;

import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoBank;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoCheck;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoCheckBook;

import v0.k_2;

public abstract class AppDatabase extends u_2 {
    private static AppDatabase instance;

    public static String ADD_BANK_TO_DB_KEY = "KEY_ADD_BANK_TO_DB";

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            c7.a_2.g("reOpen Database");
            instance = t_2.a(context.getApplicationContext(), AppDatabase.class, "checkman.db")
                    .c()
                    .e()
                    .d();
        }
        c7.a_2.g("its open");
        return instance;
    }

    public static void destroyInstance() {
        if (instance != null && instance.x()) {
            instance.f();
        }
        instance = null;
        c7.a_2.g("Database was destroyed");
    }

    public abstract DaoBank getBankDao();

    public abstract DaoCheck getCheckDao();

    public abstract DaoCheckBook getCheckBookDao();

    @Override
    protected o_2 h() {
        return null;
    }

    @Override
    protected k_2 i(r0.f_2 config) {
        return null;
    }

}
