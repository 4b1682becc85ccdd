/*
 * Provides the concrete database class. Three DAO getters each create their implementation once
 * and reuse it. h() names the four tables checks, banks, checkBooks and user. i() builds a k_2
 * from config and an open callback that carries the schema. In that callback, a() passes the
 * CREATE statements and the identity row to _db, b() drops the tables, d() sets up each opened
 * connection, and g() compares the live tables with expected descriptions. The entries of field h
 * get hooks from b(), c() and d(). q() maps each DAO interface to the list returned by its
 * implementation.
 */
package salami.shahab.checkman.DataBase.roomDatabases;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import r0.o_2;
import r0.w_2;

import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoBank;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoBank_Impl;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoCheck;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoCheckBook;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoCheckBook_Impl;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoCheck_Impl;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoUser;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoUser_Impl;

import v0.j_2;
import v0.k_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a thread that reads a non-null value outside the lock sees a fully constructed
  // DAO.
  private volatile DaoCheck checkDao;

  private volatile DaoCheckBook checkBookDao;

  private volatile DaoBank bankDao;

  // Double-checked creation: the unlocked check keeps later calls lock-free, and the second check
  // inside synchronized(this) keeps two threads that both saw null from creating two DAOs.
  // getCheckDao and getCheckBookDao follow the same pattern with their own fields.
  @Override
  public DaoBank getBankDao() {
    if (bankDao != null) {
      return bankDao;
    } else {
      synchronized(this) {
        if(bankDao == null) {
          bankDao = new DaoBank_Impl(this);
        }
        return bankDao;
      }
    }
  }

  @Override
  public DaoCheck getCheckDao() {
    if (checkDao != null) {
      return checkDao;
    } else {
      synchronized(this) {
        if(checkDao == null) {
          checkDao = new DaoCheck_Impl(this);
        }
        return checkDao;
      }
    }
  }

  @Override
  public DaoCheckBook getCheckBookDao() {
    if (checkBookDao != null) {
      return checkBookDao;
    } else {
      synchronized(this) {
        if(checkBookDao == null) {
          checkBookDao = new DaoCheckBook_Impl(this);
        }
        return checkBookDao;
      }
    }
  }

  @Override
  protected o_2 h() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new o_2(this, _shadowTablesMap, _viewTables, "checks","banks","checkBooks","user");
  }

  @Override
  protected k_2 i(r0.f_2 config) {
    // The first string passed alongside this callback is the same identity value that a() writes
    // into room_master_table.
    final w_2 _openCallback = new w_2(config, new w_2.b_2(1) {
      @Override
      public void a(j_2 _db) {
        // checks.bank_id references banks.bankID with ON DELETE CASCADE, so once foreign keys are
        // on, deleting a bank row also deletes its checks; checkbook_id is indexed but has no
        // foreign key.
        _db.t("CREATE TABLE IF NOT EXISTS `checks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dueDate` REAL NOT NULL, `saveDate` REAL NOT NULL, `amount` REAL NOT NULL, `payTo` TEXT, `phoneNumber` TEXT, `checkNumber` INTEGER NOT NULL, `description` TEXT, `alarmTime` TEXT, `counterparty` TEXT, `type` INTEGER NOT NULL, `status` INTEGER NOT NULL, `reminderDay` INTEGER NOT NULL, `changeDate` REAL NOT NULL, `bank_id` INTEGER NOT NULL, `checkbook_id` INTEGER NOT NULL, FOREIGN KEY(`bank_id`) REFERENCES `banks`(`bankID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.t("CREATE INDEX IF NOT EXISTS `index_checks_bank_id` ON `checks` (`bank_id`)");
        _db.t("CREATE INDEX IF NOT EXISTS `index_checks_checkbook_id` ON `checks` (`checkbook_id`)");
        // banks has no foreign keys of its own, but both checks and checkBooks point at its
        // bankID.
        _db.t("CREATE TABLE IF NOT EXISTS `banks` (`bankID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `picName` TEXT, `userID` INTEGER NOT NULL)");
        _db.t("CREATE INDEX IF NOT EXISTS `index_banks_bankID` ON `banks` (`bankID`)");
        // checkBooks cascades from banks the same way checks does.
        _db.t("CREATE TABLE IF NOT EXISTS `checkBooks` (`checkbookID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `bank_id` INTEGER NOT NULL, `account_number` TEXT, `bank_branch_name` TEXT, `bank_branch_code` TEXT, `checkNumberStart` INTEGER NOT NULL, `check_counts` INTEGER NOT NULL, `isArchive` INTEGER NOT NULL, FOREIGN KEY(`bank_id`) REFERENCES `banks`(`bankID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.t("CREATE INDEX IF NOT EXISTS `index_checkBooks_bank_id` ON `checkBooks` (`bank_id`)");
        _db.t("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `name` TEXT, `mobile` TEXT, `email` TEXT, `avatarUrl` TEXT, PRIMARY KEY(`id`))");
        // The fixed id 42 with INSERT OR REPLACE keeps a single row holding the identity value.
        _db.t("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.t("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '05f3fecccad452558a1f39adf981337b')");
      }

      // Drops the four tables in the order checks, banks, checkBooks, user, then calls b on each
      // entry of h when h is set.
      @Override
      public void b(j_2 _db) {
        _db.t("DROP TABLE IF EXISTS `checks`");
        _db.t("DROP TABLE IF EXISTS `banks`");
        _db.t("DROP TABLE IF EXISTS `checkBooks`");
        _db.t("DROP TABLE IF EXISTS `user`");
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      // Only forwards to a on each entry of h; nothing is sent to _db here.
      @Override
      public void c(j_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(j_2 _db) {
        AppDatabase_Impl.this.a = _db;
        _db.t("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.v(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(j_2 _db) {
      }

      @Override
      public void f(j_2 _db) {
        t0.b_2.a(_db);
      }

      // Checks the tables one at a time in the order checks, banks, checkBooks, user, and returns
      // at the first mismatch with a message giving the expected and found descriptions.
      @Override
      public w_2.c_2 g(j_2 _db) {
        // Sized to the 16 columns of checks; each entry has to agree with the checks CREATE
        // statement in a(), because the expected description is compared by equals with the one
        // read from _db.
        final HashMap<String, t0.d_2.a_2> _columnsChecks = new HashMap<String, t0.d_2.a_2>(16);
        _columnsChecks.put("id", new t0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsChecks.put("dueDate", new t0.d_2.a_2("dueDate", "REAL", true, 0, null, 1));
        _columnsChecks.put("saveDate", new t0.d_2.a_2("saveDate", "REAL", true, 0, null, 1));
        _columnsChecks.put("amount", new t0.d_2.a_2("amount", "REAL", true, 0, null, 1));
        _columnsChecks.put("payTo", new t0.d_2.a_2("payTo", "TEXT", false, 0, null, 1));
        _columnsChecks.put("phoneNumber", new t0.d_2.a_2("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsChecks.put("checkNumber", new t0.d_2.a_2("checkNumber", "INTEGER", true, 0, null, 1));
        _columnsChecks.put("description", new t0.d_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsChecks.put("alarmTime", new t0.d_2.a_2("alarmTime", "TEXT", false, 0, null, 1));
        _columnsChecks.put("counterparty", new t0.d_2.a_2("counterparty", "TEXT", false, 0, null, 1));
        _columnsChecks.put("type", new t0.d_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsChecks.put("status", new t0.d_2.a_2("status", "INTEGER", true, 0, null, 1));
        _columnsChecks.put("reminderDay", new t0.d_2.a_2("reminderDay", "INTEGER", true, 0, null, 1));
        _columnsChecks.put("changeDate", new t0.d_2.a_2("changeDate", "REAL", true, 0, null, 1));
        _columnsChecks.put("bank_id", new t0.d_2.a_2("bank_id", "INTEGER", true, 0, null, 1));
        _columnsChecks.put("checkbook_id", new t0.d_2.a_2("checkbook_id", "INTEGER", true, 0, null, 1));
        final HashSet<t0.d_2.c_2> _foreignKeysChecks = new HashSet<t0.d_2.c_2>(1);
        // Mirrors the FOREIGN KEY clause: bank_id to banks.bankID with CASCADE and NO ACTION.
        _foreignKeysChecks.add(new t0.d_2.c_2("banks", "CASCADE", "NO ACTION",Arrays.asList("bank_id"), Arrays.asList("bankID")));
        // Lists both checks indexes created in a(), each on one ascending column.
        final HashSet<t0.d_2.e_2> _indicesChecks = new HashSet<t0.d_2.e_2>(2);
        _indicesChecks.add(new t0.d_2.e_2("index_checks_bank_id", false, Arrays.asList("bank_id"), Arrays.asList("ASC")));
        _indicesChecks.add(new t0.d_2.e_2("index_checks_checkbook_id", false, Arrays.asList("checkbook_id"), Arrays.asList("ASC")));
        final t0.d_2 _infoChecks = new t0.d_2("checks", _columnsChecks, _foreignKeysChecks, _indicesChecks);
        final t0.d_2 _existingChecks = t0.d_2.a(_db, "checks");
        // The failure message names the table and its model class, followed by both descriptions.
        if (! _infoChecks.equals(_existingChecks)) {
          return new w_2.c_2(false, "checks(salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel).\n"
                  + " Expected:\n" + _infoChecks + "\n"
                  + " Found:\n" + _existingChecks);
        }
        // banks expects four columns, no foreign keys and one index on bankID.
        final HashMap<String, t0.d_2.a_2> _columnsBanks = new HashMap<String, t0.d_2.a_2>(4);
        _columnsBanks.put("bankID", new t0.d_2.a_2("bankID", "INTEGER", true, 1, null, 1));
        _columnsBanks.put("name", new t0.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsBanks.put("picName", new t0.d_2.a_2("picName", "TEXT", false, 0, null, 1));
        _columnsBanks.put("userID", new t0.d_2.a_2("userID", "INTEGER", true, 0, null, 1));
        final HashSet<t0.d_2.c_2> _foreignKeysBanks = new HashSet<t0.d_2.c_2>(0);
        final HashSet<t0.d_2.e_2> _indicesBanks = new HashSet<t0.d_2.e_2>(1);
        _indicesBanks.add(new t0.d_2.e_2("index_banks_bankID", false, Arrays.asList("bankID"), Arrays.asList("ASC")));
        final t0.d_2 _infoBanks = new t0.d_2("banks", _columnsBanks, _foreignKeysBanks, _indicesBanks);
        final t0.d_2 _existingBanks = t0.d_2.a(_db, "banks");
        if (! _infoBanks.equals(_existingBanks)) {
          return new w_2.c_2(false, "banks(salami.shahab.checkman.DataBase.roomDatabases.model.BankModel).\n"
                  + " Expected:\n" + _infoBanks + "\n"
                  + " Found:\n" + _existingBanks);
        }
        // checkBooks expects nine columns, the same bank foreign key as checks, and an index on
        // bank_id.
        final HashMap<String, t0.d_2.a_2> _columnsCheckBooks = new HashMap<String, t0.d_2.a_2>(9);
        _columnsCheckBooks.put("checkbookID", new t0.d_2.a_2("checkbookID", "INTEGER", true, 1, null, 1));
        _columnsCheckBooks.put("title", new t0.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsCheckBooks.put("bank_id", new t0.d_2.a_2("bank_id", "INTEGER", true, 0, null, 1));
        _columnsCheckBooks.put("account_number", new t0.d_2.a_2("account_number", "TEXT", false, 0, null, 1));
        _columnsCheckBooks.put("bank_branch_name", new t0.d_2.a_2("bank_branch_name", "TEXT", false, 0, null, 1));
        _columnsCheckBooks.put("bank_branch_code", new t0.d_2.a_2("bank_branch_code", "TEXT", false, 0, null, 1));
        _columnsCheckBooks.put("checkNumberStart", new t0.d_2.a_2("checkNumberStart", "INTEGER", true, 0, null, 1));
        _columnsCheckBooks.put("check_counts", new t0.d_2.a_2("check_counts", "INTEGER", true, 0, null, 1));
        _columnsCheckBooks.put("isArchive", new t0.d_2.a_2("isArchive", "INTEGER", true, 0, null, 1));
        final HashSet<t0.d_2.c_2> _foreignKeysCheckBooks = new HashSet<t0.d_2.c_2>(1);
        _foreignKeysCheckBooks.add(new t0.d_2.c_2("banks", "CASCADE", "NO ACTION",Arrays.asList("bank_id"), Arrays.asList("bankID")));
        final HashSet<t0.d_2.e_2> _indicesCheckBooks = new HashSet<t0.d_2.e_2>(1);
        _indicesCheckBooks.add(new t0.d_2.e_2("index_checkBooks_bank_id", false, Arrays.asList("bank_id"), Arrays.asList("ASC")));
        final t0.d_2 _infoCheckBooks = new t0.d_2("checkBooks", _columnsCheckBooks, _foreignKeysCheckBooks, _indicesCheckBooks);
        final t0.d_2 _existingCheckBooks = t0.d_2.a(_db, "checkBooks");
        if (! _infoCheckBooks.equals(_existingCheckBooks)) {
          return new w_2.c_2(false, "checkBooks(salami.shahab.checkman.DataBase.roomDatabases.model.CheckBook).\n"
                  + " Expected:\n" + _infoCheckBooks + "\n"
                  + " Found:\n" + _existingCheckBooks);
        }
        // user expects five columns with id as key, and neither foreign keys nor indexes.
        final HashMap<String, t0.d_2.a_2> _columnsUser = new HashMap<String, t0.d_2.a_2>(5);
        _columnsUser.put("id", new t0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("name", new t0.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsUser.put("mobile", new t0.d_2.a_2("mobile", "TEXT", false, 0, null, 1));
        _columnsUser.put("email", new t0.d_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsUser.put("avatarUrl", new t0.d_2.a_2("avatarUrl", "TEXT", false, 0, null, 1));
        final HashSet<t0.d_2.c_2> _foreignKeysUser = new HashSet<t0.d_2.c_2>(0);
        final HashSet<t0.d_2.e_2> _indicesUser = new HashSet<t0.d_2.e_2>(0);
        final t0.d_2 _infoUser = new t0.d_2("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final t0.d_2 _existingUser = t0.d_2.a(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new w_2.c_2(false, "user(salami.shahab.checkman.DataBase.roomDatabases.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Reached only after all four tables matched.
        return new w_2.c_2(true, null);
      }
    }, "05f3fecccad452558a1f39adf981337b", "73e5f05da53df84f39bdafe60aae06aa");
    // Feeds two values from config and the open callback through a configuration chain, whose
    // result config.c turns into the k_2 that i() returns.
    final k_2.b_2 _sqliteConfig = k_2.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final k_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  // No automatic migrations are supplied: k returns an empty list and p returns an empty set.
  @Override
  public List<s0.b_2> k(Map autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set p() {
    final HashSet _autoMigrationSpecs = new HashSet<>();
    return _autoMigrationSpecs;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // Each DAO interface maps to the list returned by a static method on its implementation class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DaoCheck.class, DaoCheck_Impl.createEmptyList());
    _typeConvertersMap.put(DaoCheckBook.class, DaoCheckBook_Impl.emptyList());
    _typeConvertersMap.put(DaoBank.class, DaoBank_Impl.emptyList());
    _typeConvertersMap.put(DaoUser.class, DaoUser_Impl.emptyUsers());
    return _typeConvertersMap;
  }
}
