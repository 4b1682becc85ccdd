/*
 * Opens, creates, checks and clears the SQLite database behind AppDatabase, and hands out its
 * three DAOs. createOpenHelper wraps a RoomOpenHelper delegate in the configured SQLite open
 * helper. That delegate creates the checks, banks and checkBooks tables at schema version 2, drops
 * them on a destructive migration, turns foreign keys on at each open and compares the live schema
 * with the expected one. The invalidation tracker watches the same three tables, so a write
 * through any DAO marks queries on them as stale. clearAllTables empties the tables in one
 * transaction, and each DAO getter builds its DAO once per database object.
 */
package salami.shahab.checkman.data.local;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import salami.shahab.checkman.data.local.dao.BankDao;
import salami.shahab.checkman.data.local.dao.BankDao_Impl;
import salami.shahab.checkman.data.local.dao.CheckBookDao;
import salami.shahab.checkman.data.local.dao.CheckBookDao_Impl;
import salami.shahab.checkman.data.local.dao.CheckDao;
import salami.shahab.checkman.data.local.dao.CheckDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Built on the first bankDao() call and reused after that; volatile, so a thread that reads it
  // outside the lock sees a fully constructed DAO.
  private volatile BankDao _bankDao;

  // Built once by checkDao() under the same locking rule as _bankDao.
  private volatile CheckDao _checkDao;

  // Built once by checkBookDao() under the same locking rule as _bankDao.
  private volatile CheckBookDao _checkBookDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 2 is compared with the version stored in the file to decide whether migrations run.
    // The first hash after the delegate is the same string that createAllTables writes to
    // room_master_table, and RoomOpenHelper refuses to open a file whose stored hash differs at
    // the same version.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // bank_id is NOT NULL and references banks.bankID with ON DELETE CASCADE, so deleting a
        // bank also deletes its cheques while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `checks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dueDate` REAL NOT NULL, `saveDate` REAL NOT NULL, `amount` REAL NOT NULL, `payTo` TEXT, `phoneNumber` TEXT, `checkNumber` INTEGER NOT NULL, `description` TEXT, `alarmTime` TEXT, `counterparty` TEXT, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `reminderDay` INTEGER NOT NULL, `changeDate` REAL NOT NULL, `bank_id` INTEGER NOT NULL, `checkbook_id` INTEGER NOT NULL, `isRegister` INTEGER NOT NULL, `sayadiNumber` TEXT, `nationalCode` TEXT, FOREIGN KEY(`bank_id`) REFERENCES `banks`(`bankID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index on the child column lets the cascade and joins on bank_id find cheques without
        // scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_checks_bank_id` ON `checks` (`bank_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_checks_checkbook_id` ON `checks` (`checkbook_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `banks` (`bankID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `picName` TEXT, `isActive` INTEGER NOT NULL, `userID` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_banks_bankID` ON `banks` (`bankID`)");
        // Checkbooks also cascade from banks: deleting the bank row with bankID 3 removes every
        // checkBooks row with bank_id 3, and every checks row with bank_id 3 as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `checkBooks` (`checkbookID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `bank_id` INTEGER NOT NULL, `account_number` TEXT NOT NULL, `bank_branch_name` TEXT NOT NULL, `bank_branch_code` TEXT NOT NULL, `checkNumberStart` INTEGER NOT NULL, `check_counts` INTEGER NOT NULL, `isArchive` INTEGER NOT NULL, FOREIGN KEY(`bank_id`) REFERENCES `banks`(`bankID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_checkBooks_bank_id` ON `checkBooks` (`bank_id`)");
        // room_master_table holds a single row, id 42, whose identity_hash RoomOpenHelper reads
        // when the file opens; INSERT OR REPLACE overwrites that row instead of adding a second
        // one.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7967e08440d7d5e483155cfe17735959')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `checks`");
        db.execSQL("DROP TABLE IF EXISTS `banks`");
        db.execSQL("DROP TABLE IF EXISTS `checkBooks`");
        // mCallbacks is read into a local once, so the null check and the loop both work on the
        // same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The order matters here: the connection is stored and foreign keys are switched on before
        // the invalidation tracker and the user callbacks run, so any statement a callback issues
        // already enforces the cascades.
        mDatabase = db;
        // SQLite turns foreign keys off on each connection; the cascades need them on.
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Called before migrations run; DBUtil.dropFtsSyncTriggers removes any FTS sync triggers
        // present in the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsChecks = new HashMap<String, TableInfo.Column>(19);
        // The Column arguments are name, SQL type, not-null flag, primary-key position (1 for the
        // only key column, 0 otherwise) and default value. A migration that leaves id nullable or
        // renames dueDate therefore fails the comparison.
        _columnsChecks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("dueDate", new TableInfo.Column("dueDate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("saveDate", new TableInfo.Column("saveDate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("payTo", new TableInfo.Column("payTo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("checkNumber", new TableInfo.Column("checkNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("alarmTime", new TableInfo.Column("alarmTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("counterparty", new TableInfo.Column("counterparty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("reminderDay", new TableInfo.Column("reminderDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("changeDate", new TableInfo.Column("changeDate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("bank_id", new TableInfo.Column("bank_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("checkbook_id", new TableInfo.Column("checkbook_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("isRegister", new TableInfo.Column("isRegister", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("sayadiNumber", new TableInfo.Column("sayadiNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChecks.put("nationalCode", new TableInfo.Column("nationalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChecks = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, then
        // the child and parent columns, matching the CASCADE and NO ACTION of the CREATE
        // statement.
        _foreignKeysChecks.add(new TableInfo.ForeignKey("banks", "CASCADE", "NO ACTION", Arrays.asList("bank_id"), Arrays.asList("bankID")));
        final HashSet<TableInfo.Index> _indicesChecks = new HashSet<TableInfo.Index>(2);
        // The Index arguments are name, unique flag, columns and sort orders; the names must match
        // the CREATE INDEX statements exactly.
        _indicesChecks.add(new TableInfo.Index("index_checks_bank_id", false, Arrays.asList("bank_id"), Arrays.asList("ASC")));
        _indicesChecks.add(new TableInfo.Index("index_checks_checkbook_id", false, Arrays.asList("checkbook_id"), Arrays.asList("ASC")));
        final TableInfo _infoChecks = new TableInfo("checks", _columnsChecks, _foreignKeysChecks, _indicesChecks);
        final TableInfo _existingChecks = TableInfo.read(db, "checks");
        if (!_infoChecks.equals(_existingChecks)) {
          return new RoomOpenHelper.ValidationResult(false, "checks(salami.shahab.checkman.data.local.model.CheckModel).\n"
                  + " Expected:\n" + _infoChecks + "\n"
                  + " Found:\n" + _existingChecks);
        }
        final HashMap<String, TableInfo.Column> _columnsBanks = new HashMap<String, TableInfo.Column>(5);
        _columnsBanks.put("bankID", new TableInfo.Column("bankID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanks.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanks.put("picName", new TableInfo.Column("picName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanks.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanks.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // banks references no other table, so its expected foreign-key set is empty; a banks table
        // that had gained a foreign key would fail the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanks = new HashSet<TableInfo.Index>(1);
        _indicesBanks.add(new TableInfo.Index("index_banks_bankID", false, Arrays.asList("bankID"), Arrays.asList("ASC")));
        final TableInfo _infoBanks = new TableInfo("banks", _columnsBanks, _foreignKeysBanks, _indicesBanks);
        final TableInfo _existingBanks = TableInfo.read(db, "banks");
        if (!_infoBanks.equals(_existingBanks)) {
          return new RoomOpenHelper.ValidationResult(false, "banks(salami.shahab.checkman.data.local.model.BankModel).\n"
                  + " Expected:\n" + _infoBanks + "\n"
                  + " Found:\n" + _existingBanks);
        }
        final HashMap<String, TableInfo.Column> _columnsCheckBooks = new HashMap<String, TableInfo.Column>(9);
        _columnsCheckBooks.put("checkbookID", new TableInfo.Column("checkbookID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckBooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckBooks.put("bank_id", new TableInfo.Column("bank_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckBooks.put("account_number", new TableInfo.Column("account_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckBooks.put("bank_branch_name", new TableInfo.Column("bank_branch_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckBooks.put("bank_branch_code", new TableInfo.Column("bank_branch_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckBooks.put("checkNumberStart", new TableInfo.Column("checkNumberStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckBooks.put("check_counts", new TableInfo.Column("check_counts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCheckBooks.put("isArchive", new TableInfo.Column("isArchive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCheckBooks = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCheckBooks.add(new TableInfo.ForeignKey("banks", "CASCADE", "NO ACTION", Arrays.asList("bank_id"), Arrays.asList("bankID")));
        final HashSet<TableInfo.Index> _indicesCheckBooks = new HashSet<TableInfo.Index>(1);
        _indicesCheckBooks.add(new TableInfo.Index("index_checkBooks_bank_id", false, Arrays.asList("bank_id"), Arrays.asList("ASC")));
        final TableInfo _infoCheckBooks = new TableInfo("checkBooks", _columnsCheckBooks, _foreignKeysCheckBooks, _indicesCheckBooks);
        final TableInfo _existingCheckBooks = TableInfo.read(db, "checkBooks");
        if (!_infoCheckBooks.equals(_existingCheckBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "checkBooks(salami.shahab.checkman.data.local.model.CheckBook).\n"
                  + " Expected:\n" + _infoCheckBooks + "\n"
                  + " Found:\n" + _existingCheckBooks);
        }
        // Reached only when all three tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7967e08440d7d5e483155cfe17735959", "f025fc19bda25426a16847917c750456");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are present, so both maps are empty and only the three
    // named tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "checks","banks","checkBooks");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign-key checks are deferred until commit, so the deletes can run in any order without
      // failing midway; by commit no child row is left to break a reference.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `checks`");
      _db.execSQL("DELETE FROM `banks`");
      _db.execSQL("DELETE FROM `checkBooks`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back the deletes if setTransactionSuccessful was not reached.
      super.endTransaction();
      // A full WAL checkpoint copies the committed deletes into the main file before VACUUM
      // rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction; if the caller already held an outer one,
      // endTransaction above leaves it open and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BankDao.class, BankDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CheckDao.class, CheckDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CheckBookDao.class, CheckBookDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns a new empty set on each call, and getAutoMigrations below likewise returns an empty
    // list, so no automatic migration is contributed here.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public BankDao bankDao() {
    // The unsynchronized read serves the common case. The second check inside the lock stops two
    // threads that both saw null from building two DAOs.
    if (_bankDao != null) {
      return _bankDao;
    } else {
      synchronized(this) {
        if(_bankDao == null) {
          _bankDao = new BankDao_Impl(this);
        }
        return _bankDao;
      }
    }
  }

  @Override
  public CheckDao checkDao() {
    // Same lazy, build-once pattern as bankDao(), guarded by the same lock on this database
    // object.
    if (_checkDao != null) {
      return _checkDao;
    } else {
      synchronized(this) {
        if(_checkDao == null) {
          _checkDao = new CheckDao_Impl(this);
        }
        return _checkDao;
      }
    }
  }

  @Override
  public CheckBookDao checkBookDao() {
    // Same lazy, build-once pattern as bankDao(); all three getters share the lock on this.
    if (_checkBookDao != null) {
      return _checkBookDao;
    } else {
      synchronized(this) {
        if(_checkBookDao == null) {
          _checkBookDao = new CheckBookDao_Impl(this);
        }
        return _checkBookDao;
      }
    }
  }
}
