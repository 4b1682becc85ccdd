/*
 * Maps CheckModel objects to rows of the checks table and back, and pairs each check with its bank
 * row as a CheckAndBank. Writes go through four statement holders built once in the constructor
 * (insert, delete by id, full-row update, delete-all), and each write runs in its own transaction
 * on the shared RoomDatabase. Reads come in three shapes: blocking methods that query on the
 * calling thread, coroutine methods that pass a Callable to CoroutinesRoom.execute with a
 * cancellation signal, and Flow methods that re-run a caller-supplied query whenever a watched
 * table changes. Every RoomSQLiteQuery taken from the pool with acquire is handed back with
 * release in a finally block, after its cursor is closed.
 */
package salami.shahab.checkman.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import salami.shahab.checkman.data.local.model.BankModel;
import salami.shahab.checkman.data.local.model.CheckModel;
import salami.shahab.checkman.data.local.model.CheckModel.CheckAndBank;

/**
 * Implements CheckDao over a single RoomDatabase. Each row-reading method repeats its own
 * column-to-field mapping, so adding, renaming or reordering a column of checks means editing the
 * INSERT and UPDATE text, both bind methods and every mapper below. If they are not kept in step,
 * values land in the wrong fields without any error.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckDao_Impl implements CheckDao {
  // Database that every statement and query here runs against. It also provides the
  // begin/set-successful/end transaction calls the write methods rely on, and the table-change
  // tracking that makes the Flow methods re-query.
  private final RoomDatabase __db;

  // Insert holder built on the INSERT OR ABORT text below. The SQL is compiled on first use and
  // the compiled statement is reused afterwards, so each call to bind must fill all 19
  // placeholders again, in column order.
  private final EntityInsertionAdapter<CheckModel> __insertionAdapterOfCheckModel;

  // Delete holder whose statement matches rows by id alone. Only the id of the object passed in is
  // ever read.
  private final EntityDeletionOrUpdateAdapter<CheckModel> __deletionAdapterOfCheckModel;

  // Update holder that rewrites every column of the row whose id matches. It uses 20 placeholders:
  // 19 column values plus the id again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<CheckModel> __updateAdapterOfCheckModel;

  // Reusable statement that empties the checks table. Each acquire must be paired with a release,
  // and deleteAll does this in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and creates the four statement holders. No SQL runs here; each
  // createQuery text is compiled lazily when its holder is first used.
  public CheckDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert holder: createQuery gives the SQL text, and bind copies one CheckModel into the
    // placeholders before each execution.
    this.__insertionAdapterOfCheckModel = new EntityInsertionAdapter<CheckModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets the database choose the row id; any
        // other id is stored as given. OR ABORT makes a constraint clash, such as a duplicate id,
        // fail the statement with an exception, and the enclosing transaction in add or addAll
        // then rolls back.
        return "INSERT OR ABORT INTO `checks` (`id`,`dueDate`,`saveDate`,`amount`,`payTo`,`phoneNumber`,`checkNumber`,`description`,`alarmTime`,`counterparty`,`type`,`status`,`reminderDay`,`changeDate`,`bank_id`,`checkbook_id`,`isRegister`,`sayadiNumber`,`nationalCode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CheckModel value) {
        // Placeholder numbers follow the column list of the INSERT text: 1 is id, 2 dueDate, 3
        // saveDate, 4 amount, and so on up to 19, nationalCode. For example, placeholder 15
        // receives getBank_id(), which the INSERT lists as its fifteenth column, bank_id. If one
        // side changes order without the other, every later value shifts into the wrong column.
        stmt.bindLong(1, value.getId());
        // dueDate, saveDate, amount and changeDate are bound as doubles, and the read side uses
        // getDouble for them, so they round-trip as floating-point numbers.
        stmt.bindDouble(2, value.getDueDate());
        stmt.bindDouble(3, value.getSaveDate());
        stmt.bindDouble(4, value.getAmount());
        // Each nullable String is checked first: a null becomes an SQL NULL through bindNull,
        // because the platform statement rejects a null passed to bindString. The read side turns
        // that NULL back into a Java null.
        if (value.getPayTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayTo());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoneNumber());
        }
        // Integer fields such as checkNumber, type, status and reminderDay are widened to long by
        // bindLong. They are read back with getInt.
        stmt.bindLong(7, value.getCheckNumber());
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getAlarmTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlarmTime());
        }
        if (value.getCounterparty() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCounterparty());
        }
        stmt.bindLong(11, value.getType());
        stmt.bindLong(12, value.getStatus());
        stmt.bindLong(13, value.getReminderDay());
        stmt.bindDouble(14, value.getChangeDate());
        stmt.bindLong(15, value.getBank_id());
        stmt.bindLong(16, value.getCheckbook_id());
        // The boolean is stored as 1 or 0, since SQLite has no boolean type. The mappers below
        // read any nonzero value as true, so a stored 2 also comes back as true.
        final int _tmp = value.isRegister() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        if (value.getSayadiNumber() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSayadiNumber());
        }
        if (value.getNationalCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNationalCode());
        }
      }
    };
    // Delete holder. Only the id takes part, so a CheckModel whose id is 7 removes row 7 whatever
    // its other fields hold, and an id that matches no row removes nothing, without error.
    this.__deletionAdapterOfCheckModel = new EntityDeletionOrUpdateAdapter<CheckModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A single placeholder, filled with the id in bind below.
        return "DELETE FROM `checks` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CheckModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update holder. It rewrites all 19 columns of the matched row from the passed object, so
    // fields the caller left at defaults overwrite the stored values.
    this.__updateAdapterOfCheckModel = new EntityDeletionOrUpdateAdapter<CheckModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The SET list includes id itself, and placeholder 20 in the WHERE clause gets the same
        // getId() value, so the row keeps its key. OR ABORT turns a constraint failure into an
        // exception instead of a silent skip.
        return "UPDATE OR ABORT `checks` SET `id` = ?,`dueDate` = ?,`saveDate` = ?,`amount` = ?,`payTo` = ?,`phoneNumber` = ?,`checkNumber` = ?,`description` = ?,`alarmTime` = ?,`counterparty` = ?,`type` = ?,`status` = ?,`reminderDay` = ?,`changeDate` = ?,`bank_id` = ?,`checkbook_id` = ?,`isRegister` = ?,`sayadiNumber` = ?,`nationalCode` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final CheckModel value) {
        // Placeholders 1 to 19 are bound exactly as in the insert holder, and the same column
        // order rules apply; only placeholder 20 is extra.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getDueDate());
        stmt.bindDouble(3, value.getSaveDate());
        stmt.bindDouble(4, value.getAmount());
        if (value.getPayTo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPayTo());
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoneNumber());
        }
        stmt.bindLong(7, value.getCheckNumber());
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getAlarmTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAlarmTime());
        }
        if (value.getCounterparty() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCounterparty());
        }
        stmt.bindLong(11, value.getType());
        stmt.bindLong(12, value.getStatus());
        stmt.bindLong(13, value.getReminderDay());
        stmt.bindDouble(14, value.getChangeDate());
        stmt.bindLong(15, value.getBank_id());
        stmt.bindLong(16, value.getCheckbook_id());
        // Same 1/0 encoding as the insert side, so a row written by either statement reads back
        // the same way.
        final int _tmp = value.isRegister() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        if (value.getSayadiNumber() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSayadiNumber());
        }
        if (value.getNationalCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getNationalCode());
        }
        // Placeholder 20 selects the row to change. When no row has this id the statement changes
        // nothing and reports no error.
        stmt.bindLong(20, value.getId());
      }
    };
    // Shared statement for deleteAll. Its single compiled form is handed out by acquire and must
    // come back through release before another caller can reuse it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row of checks is removed. This statement itself
        // touches no other table.
        final String _query = "Delete from checks";
        return _query;
      }
    };
  }

  // Returns an empty list because every column used here maps directly to int, double, String or
  // boolean, with booleans handled as 1/0 inline, so no type converter classes are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts one check and returns the row id SQLite reports for it. With an id of 0 this is the id
  // the database chose, which callers need in order to refer to the new row.
  @Override
  public long add(final CheckModel item) {
    // Throws if this blocking call is made inside a coroutine-based Room transaction, where
    // running it on this thread could deadlock against that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId binds the item, runs the INSERT OR ABORT and returns the new row id. A
      // conflict throws here, so setTransactionSuccessful is skipped.
      final long _result = __insertionAdapterOfCheckModel.insertAndReturnId(item);
      // Marks the transaction for commit. Without it, endTransaction in the finally block rolls
      // back the insert even though it ran.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, committing when marked successful and rolling back otherwise, so the database
      // never stays inside an open transaction after an exception.
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction, so the batch is all or nothing. With three
  // items where the second clashes on id, the exception stops the loop, the transaction is never
  // marked successful, and the first item is rolled back as well. An empty list commits an empty
  // transaction.
  @Override
  public void addAll(final List<CheckModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(items) reuses one compiled statement and rebinds it for each element in list order.
      // No ids are returned.
      __insertionAdapterOfCheckModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Counts rows with status 0 whose dueDate is before todayStart, as a coroutine call. The Object
  // return is the Java form of a suspend function: it is either the Integer result or the marker
  // meaning the caller is suspended until $completion is resumed.
  @Override
  public Object countExpiredActiveChecks(final long todayStart,
      final Continuation<? super Integer> $completion) {
    // The comparison is strict. With todayStart = 1000, a row with dueDate 999.5 is counted and
    // one with dueDate exactly 1000 is not. The long argument is compared numerically with the
    // stored double.
    final String _sql = "SELECT COUNT(*) FROM checks WHERE status = 0 AND dueDate < ?";
    // Takes a pooled query sized for one argument. It is returned to the pool with release in the
    // finally block inside the Callable, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, todayStart);
    // The signal lets SQLite abort the running query when the coroutine is cancelled, instead of
    // finishing a result nobody will read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means no transaction is opened. CoroutinesRoom.execute runs the Callable off
    // the caller's thread on Room's query executor and delivers its value, or its exception,
    // through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one row, so moveToFirst succeeds in practice; the 0 fallback
          // only covers a cursor with no rows.
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns the number of rows in the checks table as a blocking call. An empty table gives 0.
  @Override
  public int countUsers() {
    final String _sql = "SELECT COUNT(*) from checks";
    // Pooled query with no arguments. The release in the finally block gives it back even if
    // reading the cursor throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a query the caller built and maps each row to a bank and check pair. The query object
  // belongs to the caller: it is not released here, and the caller chooses which columns, joins,
  // filters and order it has.
  @Override
  public List<CheckAndBank> customQuery(final SupportSQLiteQuery sortQuery) {
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied into memory first. Rows are read directly
    // while the cursor stays open in the try block below.
    final Cursor _cursor = DBUtil.query(__db, sortQuery, false, null);
    try {
      // getColumnIndex returns -1 for a column the query did not select, instead of throwing.
      // Every field below checks for -1 and falls back to 0, false or null, so a query selecting
      // only some columns still produces objects, with defaults in the missing fields.
      final int _cursorIndexOfBankID = CursorUtil.getColumnIndex(_cursor, "bankID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndex(_cursor, "picName");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(_cursor, "isActive");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndex(_cursor, "userID");
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndex(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
      final int _cursorIndexOfPayTo = CursorUtil.getColumnIndex(_cursor, "payTo");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndex(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndex(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndex(_cursor, "alarmTime");
      final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndex(_cursor, "counterparty");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndex(_cursor, "reminderDay");
      final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndex(_cursor, "changeDate");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndex(_cursor, "bank_id");
      final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndex(_cursor, "checkbook_id");
      final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndex(_cursor, "isRegister");
      final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndex(_cursor, "sayadiNumber");
      final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndex(_cursor, "nationalCode");
      // The list is presized to the cursor's row count, so it does not have to grow while rows are
      // appended; a query with no rows yields an empty list, not null.
      final List<CheckAndBank> _result = new ArrayList<CheckAndBank>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BankModel _item;
        final int _tmpBankId;
        // Bank id defaults to 0 when the query has no bankID column; otherwise it is read from the
        // current row.
        if (_cursorIndexOfBankID == -1) {
          _tmpBankId = 0;
        } else {
          _tmpBankId = _cursor.getInt(_cursorIndexOfBankID);
        }
        final String _tmpName;
        // String fields get null either when the column is absent or when the stored value is SQL
        // NULL; isNull is only called after the -1 check, so it never sees an invalid index.
        if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPicName;
        if (_cursorIndexOfPicName == -1 || _cursor.isNull(_cursorIndexOfPicName)) {
          _tmpPicName = null;
        } else {
          _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
        }
        final boolean _tmpIsActive;
        // Absent isActive gives false; a present value is read as an int and any nonzero number
        // counts as true.
        if (_cursorIndexOfIsActive == -1) {
          _tmpIsActive = false;
        } else {
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
          _tmpIsActive = _tmp != 0;
        }
        final int _tmpUserId;
        if (_cursorIndexOfUserID == -1) {
          _tmpUserId = 0;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserID);
        }
        // The bank half of the pair is built first from the five bank columns, then the check half
        // from the nineteen check columns of the same row.
        _item = new BankModel(_tmpBankId,_tmpName,_tmpPicName,_tmpIsActive,_tmpUserId);
        final CheckModel _item_1;
        final int _tmpId;
        // From here the check columns are mapped with the same fallbacks: numbers to 0, the
        // boolean to false and strings to null when a column is missing.
        if (_cursorIndexOfId == -1) {
          _tmpId = 0;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final double _tmpDueDate;
        // dueDate, saveDate, amount and changeDate use getDouble, matching how the insert and
        // update holders bind them.
        if (_cursorIndexOfDueDate == -1) {
          _tmpDueDate = 0;
        } else {
          _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
        }
        final double _tmpSaveDate;
        if (_cursorIndexOfSaveDate == -1) {
          _tmpSaveDate = 0;
        } else {
          _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
        }
        final double _tmpAmount;
        if (_cursorIndexOfAmount == -1) {
          _tmpAmount = 0;
        } else {
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        }
        final String _tmpPayTo;
        if (_cursorIndexOfPayTo == -1 || _cursor.isNull(_cursorIndexOfPayTo)) {
          _tmpPayTo = null;
        } else {
          _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
        }
        final String _tmpPhoneNumber;
        if (_cursorIndexOfPhoneNumber == -1 || _cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final int _tmpCheckNumber;
        if (_cursorIndexOfCheckNumber == -1) {
          _tmpCheckNumber = 0;
        } else {
          _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        }
        final String _tmpDescription;
        if (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAlarmTime;
        if (_cursorIndexOfAlarmTime == -1 || _cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        final String _tmpCounterparty;
        if (_cursorIndexOfCounterparty == -1 || _cursor.isNull(_cursorIndexOfCounterparty)) {
          _tmpCounterparty = null;
        } else {
          _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
        }
        final int _tmpType;
        if (_cursorIndexOfType == -1) {
          _tmpType = 0;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final int _tmpStatus;
        if (_cursorIndexOfStatus == -1) {
          _tmpStatus = 0;
        } else {
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        }
        final int _tmpReminderDay;
        if (_cursorIndexOfReminderDay == -1) {
          _tmpReminderDay = 0;
        } else {
          _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        }
        final double _tmpChangeDate;
        if (_cursorIndexOfChangeDate == -1) {
          _tmpChangeDate = 0;
        } else {
          _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
        }
        final int _tmpBank_id;
        if (_cursorIndexOfBankId == -1) {
          _tmpBank_id = 0;
        } else {
          _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        }
        final int _tmpCheckbook_id;
        if (_cursorIndexOfCheckbookId == -1) {
          _tmpCheckbook_id = 0;
        } else {
          _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
        }
        final boolean _tmpIsRegister;
        // isRegister follows the same rule as isActive: missing means false, any nonzero stored
        // value means true.
        if (_cursorIndexOfIsRegister == -1) {
          _tmpIsRegister = false;
        } else {
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsRegister);
          _tmpIsRegister = _tmp_1 != 0;
        }
        final String _tmpSayadiNumber;
        if (_cursorIndexOfSayadiNumber == -1 || _cursor.isNull(_cursorIndexOfSayadiNumber)) {
          _tmpSayadiNumber = null;
        } else {
          _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
        }
        final String _tmpNationalCode;
        if (_cursorIndexOfNationalCode == -1 || _cursor.isNull(_cursorIndexOfNationalCode)) {
          _tmpNationalCode = null;
        } else {
          _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
        }
        // Constructor arguments are passed in the same order as the INSERT column list, from id
        // through nationalCode, so the two lists can be checked against each other.
        _item_1 = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
        // CheckAndBank takes the bank first and the check second; every method in this class that
        // builds a pair uses that order.
        _result.add(new CheckAndBank(_item,_item_1));
      }
      return _result;
    } finally {
      // Only the cursor is closed. The SupportSQLiteQuery is the caller's and may be reused by it.
      _cursor.close();
    }
  }

  // Runs a caller-built query and returns the first column of its first row as a long, or 0 when
  // there is no row. A stored REAL value is truncated by getLong, so a sum of 1200.75 comes back
  // as 1200.
  @Override
  public long customSumQuery(final SupportSQLiteQuery sortQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sortQuery, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Deletes the row whose id equals item.getId() inside a transaction. Unlike the update holder,
  // no other field of the object is read.
  @Override
  public void delete(final CheckModel item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is not passed on, so a caller cannot tell
      // a missing id from a successful delete.
      __deletionAdapterOfCheckModel.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row of checks in one transaction, using the shared statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement; release in the outer finally returns it whether or not
    // the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // The transaction is nested inside the acquire block, so a failed commit still reaches the
      // outer finally and the statement is not left checked out.
      __db.beginTransaction();
      try {
        // Returns the number of rows deleted, which is discarded here.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the first row whose payTo matches queryName with SQL LIKE, or null when none matches.
  // The caller supplies any wildcards: "ab%" matches values starting with ab, while "ab" with no
  // wildcard matches only the whole value. SQLite's LIKE ignores case for ASCII letters, so "AB%"
  // matches the same rows.
  @Override
  public CheckModel findByName(final String queryName) {
    final String _sql = "SELECT * FROM checks where payTo LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the pattern as text to the single placeholder; no escaping is applied, so % and _ in
    // queryName act as wildcards.
    _statement.bindString(_argIndex, queryName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. SELECT * on
      // checks must return all nineteen columns, which turns a renamed or dropped column into an
      // immediate error instead of silent defaults as in customQuery.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
      final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
      final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
      final CheckModel _result;
      // Only the first row is read. With no ORDER BY, which of several matching rows comes first
      // is up to SQLite.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final double _tmpDueDate;
        _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
        final double _tmpSaveDate;
        _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpPayTo;
        // Strings are checked with isNull so SQL NULL becomes a Java null; the numeric columns are
        // read directly without that check.
        if (_cursor.isNull(_cursorIndexOfPayTo)) {
          _tmpPayTo = null;
        } else {
          _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        final String _tmpCounterparty;
        if (_cursor.isNull(_cursorIndexOfCounterparty)) {
          _tmpCounterparty = null;
        } else {
          _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        final double _tmpChangeDate;
        _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
        final int _tmpBank_id;
        _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        final int _tmpCheckbook_id;
        _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
        final boolean _tmpIsRegister;
        // The stored int for isRegister is turned back into a boolean: 0 gives false and any other
        // value gives true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
        _tmpIsRegister = _tmp != 0;
        final String _tmpSayadiNumber;
        if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
          _tmpSayadiNumber = null;
        } else {
          _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
        }
        final String _tmpNationalCode;
        if (_cursor.isNull(_cursorIndexOfNationalCode)) {
          _tmpNationalCode = null;
        } else {
          _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
        }
        // Same argument order as the INSERT column list; this mapping recurs in each single-table
        // reader below.
        _result = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
      } else {
        // No matching row gives null, so callers must handle a missing result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query goes back to the pool only after the cursor is closed, because the cursor
      // came from it.
      _statement.release();
    }
  }

  // Coroutine call that looks up a check by its id and resolves to the first matching row, or null
  // when no row has that id.
  @Override
  public Object findCheckById(final int checkId, final Continuation<? super CheckModel> $completion) {
    final String _sql = "Select * from checks where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened by bindLong into the single placeholder.
    _statement.bindLong(_argIndex, checkId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs without a transaction on Room's query executor; cancellation of the calling coroutine
    // reaches SQLite through the signal created above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CheckModel>() {
      @Override
      @NonNull
      public CheckModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All nineteen columns are looked up with OrThrow, so the table shape must match the
          // mapping below exactly.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
          final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
          final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
          final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
          final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
          final CheckModel _result;
          // At most the first row is mapped; the rest of the cursor, if any, is ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpDueDate;
            _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
            final double _tmpSaveDate;
            _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpPayTo;
            if (_cursor.isNull(_cursorIndexOfPayTo)) {
              _tmpPayTo = null;
            } else {
              _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final int _tmpCheckNumber;
            _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpAlarmTime;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmpAlarmTime = null;
            } else {
              _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
            }
            final String _tmpCounterparty;
            if (_cursor.isNull(_cursorIndexOfCounterparty)) {
              _tmpCounterparty = null;
            } else {
              _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpReminderDay;
            _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
            final double _tmpChangeDate;
            _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
            final int _tmpBank_id;
            _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
            final int _tmpCheckbook_id;
            _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
            final boolean _tmpIsRegister;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
            _tmpIsRegister = _tmp != 0;
            final String _tmpSayadiNumber;
            if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
              _tmpSayadiNumber = null;
            } else {
              _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
            }
            final String _tmpNationalCode;
            if (_cursor.isNull(_cursorIndexOfNationalCode)) {
              _tmpNationalCode = null;
            } else {
              _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
            }
            _result = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
          } else {
            // A missing id resolves the coroutine with null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing the cursor before releasing the pooled query keeps the query from being reused
          // while its cursor is still open.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Loads every row of checks into a new list on the calling thread. With no ORDER BY, the list
  // follows whatever order SQLite returns.
  @Override
  public List<CheckModel> getAll() {
    final String _sql = "SELECT * FROM checks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read, so the same guard against use inside a coroutine-based transaction applies
    // here.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
      final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
      final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
      // Presized from getCount; an empty table gives an empty list.
      final List<CheckModel> _result = new ArrayList<CheckModel>(_cursor.getCount());
      // moveToNext starts before the first row, so this loop visits each row exactly once and does
      // not run at all for an empty cursor.
      while (_cursor.moveToNext()) {
        final CheckModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final double _tmpDueDate;
        _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
        final double _tmpSaveDate;
        _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpPayTo;
        if (_cursor.isNull(_cursorIndexOfPayTo)) {
          _tmpPayTo = null;
        } else {
          _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        final String _tmpCounterparty;
        if (_cursor.isNull(_cursorIndexOfCounterparty)) {
          _tmpCounterparty = null;
        } else {
          _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        final double _tmpChangeDate;
        _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
        final int _tmpBank_id;
        _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        final int _tmpCheckbook_id;
        _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
        final boolean _tmpIsRegister;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
        _tmpIsRegister = _tmp != 0;
        final String _tmpSayadiNumber;
        if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
          _tmpSayadiNumber = null;
        } else {
          _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
        }
        final String _tmpNationalCode;
        if (_cursor.isNull(_cursorIndexOfNationalCode)) {
          _tmpNationalCode = null;
        } else {
          _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
        }
        // One CheckModel per row, built with the shared argument order and added in cursor order.
        _item = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow that runs the caller's query once when collected and again after every change
  // to the banks or checks table, emitting a fresh list each time.
  @Override
  public Flow<List<CheckAndBank>> getAllCheckAndBankInCustomQueryWithFlow(
      final SupportSQLiteQuery sortQuery) {
    // Only the tables named here are watched. If the caller's query reads any other table, changes
    // there do not cause a new emission. The false flag means each run happens outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"banks","checks"}, new Callable<List<CheckAndBank>>() {
      @Override
      @NonNull
      public List<CheckAndBank> call() throws Exception {
        // The mapping below is the same as in customQuery: missing columns fall back to 0, false
        // or null instead of throwing.
        final Cursor _cursor = DBUtil.query(__db, sortQuery, false, null);
        try {
          final int _cursorIndexOfBankID = CursorUtil.getColumnIndex(_cursor, "bankID");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfPicName = CursorUtil.getColumnIndex(_cursor, "picName");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndex(_cursor, "isActive");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndex(_cursor, "userID");
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
          final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndex(_cursor, "saveDate");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
          final int _cursorIndexOfPayTo = CursorUtil.getColumnIndex(_cursor, "payTo");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndex(_cursor, "phoneNumber");
          final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndex(_cursor, "checkNumber");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndex(_cursor, "alarmTime");
          final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndex(_cursor, "counterparty");
          final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
          final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndex(_cursor, "reminderDay");
          final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndex(_cursor, "changeDate");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndex(_cursor, "bank_id");
          final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndex(_cursor, "checkbook_id");
          final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndex(_cursor, "isRegister");
          final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndex(_cursor, "sayadiNumber");
          final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndex(_cursor, "nationalCode");
          final List<CheckAndBank> _result = new ArrayList<CheckAndBank>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BankModel _item;
            final int _tmpBankId;
            // Bank fields come first, with bankID defaulting to 0 when the query did not select
            // it.
            if (_cursorIndexOfBankID == -1) {
              _tmpBankId = 0;
            } else {
              _tmpBankId = _cursor.getInt(_cursorIndexOfBankID);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPicName;
            if (_cursorIndexOfPicName == -1 || _cursor.isNull(_cursorIndexOfPicName)) {
              _tmpPicName = null;
            } else {
              _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
            }
            final boolean _tmpIsActive;
            if (_cursorIndexOfIsActive == -1) {
              _tmpIsActive = false;
            } else {
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp != 0;
            }
            final int _tmpUserId;
            if (_cursorIndexOfUserID == -1) {
              _tmpUserId = 0;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserID);
            }
            // The bank object is complete before any check column is read.
            _item = new BankModel(_tmpBankId,_tmpName,_tmpPicName,_tmpIsActive,_tmpUserId);
            final CheckModel _item_1;
            final int _tmpId;
            if (_cursorIndexOfId == -1) {
              _tmpId = 0;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final double _tmpDueDate;
            if (_cursorIndexOfDueDate == -1) {
              _tmpDueDate = 0;
            } else {
              _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
            }
            final double _tmpSaveDate;
            if (_cursorIndexOfSaveDate == -1) {
              _tmpSaveDate = 0;
            } else {
              _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
            }
            final double _tmpAmount;
            if (_cursorIndexOfAmount == -1) {
              _tmpAmount = 0;
            } else {
              _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            }
            final String _tmpPayTo;
            if (_cursorIndexOfPayTo == -1 || _cursor.isNull(_cursorIndexOfPayTo)) {
              _tmpPayTo = null;
            } else {
              _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
            }
            final String _tmpPhoneNumber;
            if (_cursorIndexOfPhoneNumber == -1 || _cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final int _tmpCheckNumber;
            if (_cursorIndexOfCheckNumber == -1) {
              _tmpCheckNumber = 0;
            } else {
              _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
            }
            final String _tmpDescription;
            if (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpAlarmTime;
            if (_cursorIndexOfAlarmTime == -1 || _cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmpAlarmTime = null;
            } else {
              _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
            }
            final String _tmpCounterparty;
            if (_cursorIndexOfCounterparty == -1 || _cursor.isNull(_cursorIndexOfCounterparty)) {
              _tmpCounterparty = null;
            } else {
              _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
            }
            final int _tmpType;
            if (_cursorIndexOfType == -1) {
              _tmpType = 0;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final int _tmpStatus;
            if (_cursorIndexOfStatus == -1) {
              _tmpStatus = 0;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            final int _tmpReminderDay;
            if (_cursorIndexOfReminderDay == -1) {
              _tmpReminderDay = 0;
            } else {
              _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
            }
            final double _tmpChangeDate;
            if (_cursorIndexOfChangeDate == -1) {
              _tmpChangeDate = 0;
            } else {
              _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
            }
            final int _tmpBank_id;
            if (_cursorIndexOfBankId == -1) {
              _tmpBank_id = 0;
            } else {
              _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
            }
            final int _tmpCheckbook_id;
            if (_cursorIndexOfCheckbookId == -1) {
              _tmpCheckbook_id = 0;
            } else {
              _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
            }
            final boolean _tmpIsRegister;
            if (_cursorIndexOfIsRegister == -1) {
              _tmpIsRegister = false;
            } else {
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsRegister);
              _tmpIsRegister = _tmp_1 != 0;
            }
            final String _tmpSayadiNumber;
            if (_cursorIndexOfSayadiNumber == -1 || _cursor.isNull(_cursorIndexOfSayadiNumber)) {
              _tmpSayadiNumber = null;
            } else {
              _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
            }
            final String _tmpNationalCode;
            if (_cursorIndexOfNationalCode == -1 || _cursor.isNull(_cursorIndexOfNationalCode)) {
              _tmpNationalCode = null;
            } else {
              _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
            }
            // The check is built from the same row, using the shared argument order.
            _item_1 = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
            // Pair order is bank first, then check, as in customQuery.
            _result.add(new CheckAndBank(_item,_item_1));
          }
          return _result;
        } finally {
          // Each run closes its own cursor; the caller's query object is left open because the
          // Flow runs it again on the next change.
          _cursor.close();
        }
      }
    });
  }

  // Coroutine call that loads one check by id together with its bank, joined through bank_id =
  // bankID, and resolves to the pair or null.
  @Override
  public Object getCheckAndBank(final int checkId,
      final Continuation<? super CheckAndBank> $completion) {
    // An inner join keeps only checks whose bank_id matches a bank's bankID, so a check whose bank
    // row is missing yields no row here and the result is null even though the check exists.
    final String _sql = "SELECT  checks.*,banks.* FROM checks INNER JOIN banks ON bankID = bank_id where id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CheckAndBank>() {
      @Override
      @NonNull
      public CheckAndBank call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The joined result must contain all nineteen check columns and all five bank columns; a
          // missing one throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
          final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
          final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
          final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
          final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
          // Bank columns are looked up after the check columns; bankID and bank_id are different
          // names, so both indexes exist side by side.
          final int _cursorIndexOfBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final CheckAndBank _result;
          // Only the first joined row is mapped; no row gives null.
          if (_cursor.moveToFirst()) {
            final CheckModel _tmpChecks;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpDueDate;
            _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
            final double _tmpSaveDate;
            _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpPayTo;
            if (_cursor.isNull(_cursorIndexOfPayTo)) {
              _tmpPayTo = null;
            } else {
              _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final int _tmpCheckNumber;
            _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpAlarmTime;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmpAlarmTime = null;
            } else {
              _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
            }
            final String _tmpCounterparty;
            if (_cursor.isNull(_cursorIndexOfCounterparty)) {
              _tmpCounterparty = null;
            } else {
              _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpReminderDay;
            _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
            final double _tmpChangeDate;
            _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
            final int _tmpBank_id;
            _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
            final int _tmpCheckbook_id;
            _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
            final boolean _tmpIsRegister;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
            _tmpIsRegister = _tmp != 0;
            final String _tmpSayadiNumber;
            if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
              _tmpSayadiNumber = null;
            } else {
              _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
            }
            final String _tmpNationalCode;
            if (_cursor.isNull(_cursorIndexOfNationalCode)) {
              _tmpNationalCode = null;
            } else {
              _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
            }
            // Here the check is built first, then the bank below, but the pair is still
            // constructed with the bank first.
            _tmpChecks = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
            final BankModel _tmpBanks;
            final int _tmpBankId;
            // Bank fields are read with no missing-column fallbacks, since OrThrow has already
            // confirmed every index.
            _tmpBankId = _cursor.getInt(_cursorIndexOfBankID);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPicName;
            if (_cursor.isNull(_cursorIndexOfPicName)) {
              _tmpPicName = null;
            } else {
              _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
            }
            final boolean _tmpIsActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserID);
            _tmpBanks = new BankModel(_tmpBankId,_tmpName,_tmpPicName,_tmpIsActive,_tmpUserId);
            // Bank first, check second, the same order as the other pair builders.
            _result = new CheckAndBank(_tmpBanks,_tmpChecks);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking read of every check whose checkbook_id equals the argument, each paired with its
  // bank. The parameter is named checkNumber but is bound to checkbook_id, not to the checkNumber
  // column.
  @Override
  public List<CheckAndBank> getCheckAndBankOfCheckbooks(final int checkNumber) {
    // The inner join leaves out checks whose bank_id has no matching bank. getChecksOfCheckbooks
    // returns those checks too, so the two methods can return different counts for the same
    // checkbook.
    final String _sql = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id where checkbook_id =? ORDER BY checkbook_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The one placeholder, checkbook_id, receives the argument as a long.
    _statement.bindLong(_argIndex, checkNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
      final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
      final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
      final int _cursorIndexOfBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      // Presized list; a checkbook with no joined rows gives an empty list, not null.
      final List<CheckAndBank> _result = new ArrayList<CheckAndBank>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CheckAndBank _item;
        final CheckModel _tmpChecks;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final double _tmpDueDate;
        _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
        final double _tmpSaveDate;
        _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpPayTo;
        if (_cursor.isNull(_cursorIndexOfPayTo)) {
          _tmpPayTo = null;
        } else {
          _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        final String _tmpCounterparty;
        if (_cursor.isNull(_cursorIndexOfCounterparty)) {
          _tmpCounterparty = null;
        } else {
          _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        final double _tmpChangeDate;
        _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
        final int _tmpBank_id;
        _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        final int _tmpCheckbook_id;
        _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
        final boolean _tmpIsRegister;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
        _tmpIsRegister = _tmp != 0;
        final String _tmpSayadiNumber;
        if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
          _tmpSayadiNumber = null;
        } else {
          _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
        }
        final String _tmpNationalCode;
        if (_cursor.isNull(_cursorIndexOfNationalCode)) {
          _tmpNationalCode = null;
        } else {
          _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
        }
        // The check is built first, then the bank from the same joined row.
        _tmpChecks = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
        final BankModel _tmpBanks;
        final int _tmpBankId;
        _tmpBankId = _cursor.getInt(_cursorIndexOfBankID);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPicName;
        if (_cursor.isNull(_cursorIndexOfPicName)) {
          _tmpPicName = null;
        } else {
          _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
        }
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserID);
        _tmpBanks = new BankModel(_tmpBankId,_tmpName,_tmpPicName,_tmpIsActive,_tmpUserId);
        // Pair order bank first, then check; one pair is added for each joined row.
        _item = new CheckAndBank(_tmpBanks,_tmpChecks);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking sum of amount over rows of the given type with status 0 and a dueDate inside the
  // range. The three arguments fill the placeholders in order: type, then startDate, then endDate.
  @Override
  public long getCheckAndBankSumCustomDate(final int _checkType, final long startDate,
      final long endDate) {
    // BETWEEN includes both ends. With startDate 100 and endDate 200, dueDate values 100 and 200
    // are summed, while 99.9 and 200.1 are not. A start greater than the end matches nothing.
    final String _sql = "SELECT SUM(amount) FROM checks Where type=? and status='0' and dueDate BETWEEN ? AND ? ORDER BY dueDate  ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _checkType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // The sum is read with getLong, so a fractional total is truncated: 350.6 becomes 350.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read of every check whose checkbook_id equals the argument, without a join, so checks
  // are returned whether or not their bank row exists. As in getCheckAndBankOfCheckbooks, the
  // argument named checkNumber is compared with checkbook_id.
  @Override
  public List<CheckModel> getChecksOfCheckbooks(final int checkNumber) {
    final String _sql = "SELECT   *  FROM checks  where checkbook_id =? ORDER BY checkbook_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
      final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
      final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
      // Presized from the row count; no matching checkbook yields an empty list.
      final List<CheckModel> _result = new ArrayList<CheckModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CheckModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final double _tmpDueDate;
        _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
        final double _tmpSaveDate;
        _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpPayTo;
        if (_cursor.isNull(_cursorIndexOfPayTo)) {
          _tmpPayTo = null;
        } else {
          _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        final String _tmpCounterparty;
        if (_cursor.isNull(_cursorIndexOfCounterparty)) {
          _tmpCounterparty = null;
        } else {
          _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        final double _tmpChangeDate;
        _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
        final int _tmpBank_id;
        _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        final int _tmpCheckbook_id;
        _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
        final boolean _tmpIsRegister;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
        _tmpIsRegister = _tmp != 0;
        final String _tmpSayadiNumber;
        if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
          _tmpSayadiNumber = null;
        } else {
          _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
        }
        final String _tmpNationalCode;
        if (_cursor.isNull(_cursorIndexOfNationalCode)) {
          _tmpNationalCode = null;
        } else {
          _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
        }
        // One CheckModel per row, appended in cursor order.
        _item = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Coroutine call that returns up to 100 rows with status 0, those with the smallest dueDate
  // first.
  @Override
  public Object getLassActiveChecksForAlarms(
      final Continuation<? super List<CheckModel>> $completion) {
    // ORDER BY runs before LIMIT, so with 150 status-0 rows the 100 earliest by dueDate are
    // returned and the 50 latest are left out. Rows with equal dueDate come in an order SQLite
    // chooses.
    final String _sql = "SELECT * FROM checks WHERE status = 0 ORDER BY dueDate ASC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs on Room's query executor outside a transaction; the signal aborts the query if the
    // coroutine is cancelled.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CheckModel>>() {
      @Override
      @NonNull
      public List<CheckModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
          final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
          final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
          final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
          final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
          // The list holds at most 100 entries because of the LIMIT.
          final List<CheckModel> _result = new ArrayList<CheckModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CheckModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpDueDate;
            _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
            final double _tmpSaveDate;
            _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpPayTo;
            if (_cursor.isNull(_cursorIndexOfPayTo)) {
              _tmpPayTo = null;
            } else {
              _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final int _tmpCheckNumber;
            _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpAlarmTime;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmpAlarmTime = null;
            } else {
              _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
            }
            final String _tmpCounterparty;
            if (_cursor.isNull(_cursorIndexOfCounterparty)) {
              _tmpCounterparty = null;
            } else {
              _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpReminderDay;
            _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
            final double _tmpChangeDate;
            _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
            final int _tmpBank_id;
            _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
            final int _tmpCheckbook_id;
            _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
            final boolean _tmpIsRegister;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
            _tmpIsRegister = _tmp != 0;
            final String _tmpSayadiNumber;
            if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
              _tmpSayadiNumber = null;
            } else {
              _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
            }
            final String _tmpNationalCode;
            if (_cursor.isNull(_cursorIndexOfNationalCode)) {
              _tmpNationalCode = null;
            } else {
              _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
            }
            _item = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released only after the cursor is closed, inside the Callable, so the pooled query
          // stays valid until reading is done.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Coroutine call that sums amount over every row of the given type with status 0, with no date
  // range.
  @Override
  public Object getSumAmount(final int _checkType, final Continuation<? super Long> $completion) {
    final String _sql = "SELECT SUM(amount) FROM checks Where type=? and status='0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The one placeholder receives the type value.
    _statement.bindLong(_argIndex, _checkType);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            // SUM yields a single row, so moveToFirst normally succeeds. The value is read with
            // getLong, which drops any fractional part of the total.
            _result = _cursor.getLong(0);
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow of one sum from a caller-built query. It re-runs whenever the checks table
  // changes; changes to other tables do not trigger it.
  @Override
  public Flow<Long> getSumOfCheckWithCustomQuery(final SupportSQLiteQuery sortQuery) {
    // Only checks is watched here, unlike the list Flow, which also watches banks.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"checks"}, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, sortQuery, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            // SQL NULL is passed on as null instead of 0. SUM over zero matching rows yields NULL,
            // so with no matching rows collectors receive null, while getSumAmount resolves to a
            // number in that case.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            // A query that returns no row at all also emits null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run; the query stays with the caller and is reused on
          // the next change.
          _cursor.close();
        }
      }
    });
  }

  // Coroutine call that resolves to the number of rows with the given status, not to a boolean;
  // zero means there are none.
  @Override
  public Object hasCheckWithStatus(final int checkStatus,
      final Continuation<? super Integer> $completion) {
    // COUNT collapses the rows into a single result row, so LIMIT 1 leaves the count whole: five
    // matching rows give 5, not 1.
    final String _sql = "SELECT COUNT(id) FROM checks WHERE status = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkStatus);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // The count is read from the first column of the single result row.
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking lookup that returns the first row whose checkNumber equals the argument, or null when
  // none does. The caller gets the whole existing row, not a yes/no answer.
  @Override
  public CheckModel isRepeatedCheckNumber(final int _checkNumber) {
    final String _sql = "SELECT * FROM checks WHERE checkNumber=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int check number is bound as a long to the single placeholder.
    _statement.bindLong(_argIndex, _checkNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
      final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
      final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
      final CheckModel _result;
      // Only the first match is mapped; with several rows sharing a checkNumber, SQLite decides
      // which comes first.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final double _tmpDueDate;
        _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
        final double _tmpSaveDate;
        _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpPayTo;
        if (_cursor.isNull(_cursorIndexOfPayTo)) {
          _tmpPayTo = null;
        } else {
          _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        final String _tmpCounterparty;
        if (_cursor.isNull(_cursorIndexOfCounterparty)) {
          _tmpCounterparty = null;
        } else {
          _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        final double _tmpChangeDate;
        _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
        final int _tmpBank_id;
        _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        final int _tmpCheckbook_id;
        _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
        final boolean _tmpIsRegister;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
        _tmpIsRegister = _tmp != 0;
        final String _tmpSayadiNumber;
        if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
          _tmpSayadiNumber = null;
        } else {
          _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
        }
        final String _tmpNationalCode;
        if (_cursor.isNull(_cursorIndexOfNationalCode)) {
          _tmpNationalCode = null;
        } else {
          _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
        }
        _result = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
      } else {
        // No row with that checkNumber gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Coroutine call that loads every row with status 0, with no ordering and no row limit.
  @Override
  public Object readActiveChecks(final Continuation<? super List<CheckModel>> $completion) {
    // status is compared with the number 0; no other filter applies.
    final String _sql = "Select * from checks where status=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CheckModel>>() {
      @Override
      @NonNull
      public List<CheckModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
          final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
          final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
          final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
          final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
          final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
          final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
          // Presized from getCount; no status-0 rows yields an empty list.
          final List<CheckModel> _result = new ArrayList<CheckModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CheckModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final double _tmpDueDate;
            _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
            final double _tmpSaveDate;
            _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final String _tmpPayTo;
            if (_cursor.isNull(_cursorIndexOfPayTo)) {
              _tmpPayTo = null;
            } else {
              _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final int _tmpCheckNumber;
            _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpAlarmTime;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmpAlarmTime = null;
            } else {
              _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
            }
            final String _tmpCounterparty;
            if (_cursor.isNull(_cursorIndexOfCounterparty)) {
              _tmpCounterparty = null;
            } else {
              _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmpReminderDay;
            _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
            final double _tmpChangeDate;
            _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
            final int _tmpBank_id;
            _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
            final int _tmpCheckbook_id;
            _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
            final boolean _tmpIsRegister;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
            _tmpIsRegister = _tmp != 0;
            final String _tmpSayadiNumber;
            if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
              _tmpSayadiNumber = null;
            } else {
              _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
            }
            final String _tmpNationalCode;
            if (_cursor.isNull(_cursorIndexOfNationalCode)) {
              _tmpNationalCode = null;
            } else {
              _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
            }
            // One CheckModel per row with the shared argument order, appended as the cursor
            // returns them.
            _item = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking read of status-0 checks of one type whose dueDate falls within the inclusive range,
  // each paired with its bank and ordered by dueDate ascending. Checks with no matching bank row
  // are dropped by the inner join, so SUM-based totals for the same filter can include amounts
  // that do not appear in this list.
  @Override
  public List<CheckAndBank> readActiveThisMonthCheckWithBank(final int _checkType,
      final long startDate, final long endDate) {
    final String _sql = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where type=? and status='0' and dueDate BETWEEN ? AND ? ORDER BY dueDate  ASC";
    // Pooled query with three placeholders: type, then startDate, then endDate, bound in that
    // order below.
    final RoomSQLiteQuery _statament = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIncrement = 1;
    _statament.bindLong(_argIncrement, _checkType);
    _argIncrement = 2;
    _statament.bindLong(_argIncrement, startDate);
    _argIncrement = 3;
    _statament.bindLong(_argIncrement, endDate);
    __db.assertNotSuspendingTransaction();
    // Blocking query on the calling thread; the guard above rejects use inside a coroutine-based
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _statament, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
      final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
      final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
      // The bank columns must also be present; the join supplies them next to the check columns.
      final int _cursorIndexOfBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final List<CheckAndBank> _result = new ArrayList<CheckAndBank>(_cursor.getCount());
      // Each row becomes a check and bank pair; rows with equal dueDate keep whatever order SQLite
      // returns.
      while (_cursor.moveToNext()) {
        final CheckAndBank _item;
        final CheckModel _tmpChecks;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final double _tmpDueDate;
        _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
        final double _tmpSaveDate;
        _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpPayTo;
        if (_cursor.isNull(_cursorIndexOfPayTo)) {
          _tmpPayTo = null;
        } else {
          _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        final String _tmpCounterparty;
        if (_cursor.isNull(_cursorIndexOfCounterparty)) {
          _tmpCounterparty = null;
        } else {
          _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        final double _tmpChangeDate;
        _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
        final int _tmpBank_id;
        _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        final int _tmpCheckbook_id;
        _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
        final boolean _tmpIsRegister;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
        _tmpIsRegister = _tmp != 0;
        final String _tmpSayadiNumber;
        if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
          _tmpSayadiNumber = null;
        } else {
          _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
        }
        final String _tmpNationalCode;
        if (_cursor.isNull(_cursorIndexOfNationalCode)) {
          _tmpNationalCode = null;
        } else {
          _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
        }
        _tmpChecks = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
        final BankModel _tmpBanks;
        final int _tmpBankId;
        _tmpBankId = _cursor.getInt(_cursorIndexOfBankID);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPicName;
        if (_cursor.isNull(_cursorIndexOfPicName)) {
          _tmpPicName = null;
        } else {
          _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
        }
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserID);
        _tmpBanks = new BankModel(_tmpBankId,_tmpName,_tmpPicName,_tmpIsActive,_tmpUserId);
        // Pair order is bank first, then check.
        _item = new CheckAndBank(_tmpBanks,_tmpChecks);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is given back after the cursor is closed, even when mapping throws.
      _statament.release();
    }
  }

  // Blocking read of checks with the given status whose dueDate falls within the inclusive range,
  // each paired with its bank and sorted by dueDate ascending. Unlike
  // readActiveThisMonthCheckWithBank, the status is a parameter and no type filter is applied.
  @Override
  public List<CheckAndBank> readPassiveThisMonthCheckWithBank(final int _checkstatus,
      final long startDate, final long endDate) {
    // The three placeholders are status, start and end. BETWEEN includes both bounds, and the
    // inner join drops checks with no matching bank.
    final String _sql = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where   status=? and dueDate BETWEEN ? AND ? ORDER BY dueDate  ASC";
    final RoomSQLiteQuery _statament = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIncrement = 1;
    _statament.bindLong(_argIncrement, _checkstatus);
    _argIncrement = 2;
    _statament.bindLong(_argIncrement, startDate);
    _argIncrement = 3;
    _statament.bindLong(_argIncrement, endDate);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statament, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfPayTo = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCounterparty = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckbookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfIsRegister = CursorUtil.getColumnIndexOrThrow(_cursor, "isRegister");
      final int _cursorIndexOfSayadiNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sayadiNumber");
      final int _cursorIndexOfNationalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "nationalCode");
      final int _cursorIndexOfBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      // Presized list; no rows in range yields an empty list.
      final List<CheckAndBank> _result = new ArrayList<CheckAndBank>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CheckAndBank _item;
        final CheckModel _tmpChecks;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final double _tmpDueDate;
        _tmpDueDate = _cursor.getDouble(_cursorIndexOfDueDate);
        final double _tmpSaveDate;
        _tmpSaveDate = _cursor.getDouble(_cursorIndexOfSaveDate);
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        final String _tmpPayTo;
        if (_cursor.isNull(_cursorIndexOfPayTo)) {
          _tmpPayTo = null;
        } else {
          _tmpPayTo = _cursor.getString(_cursorIndexOfPayTo);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        final String _tmpCounterparty;
        if (_cursor.isNull(_cursorIndexOfCounterparty)) {
          _tmpCounterparty = null;
        } else {
          _tmpCounterparty = _cursor.getString(_cursorIndexOfCounterparty);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        final double _tmpChangeDate;
        _tmpChangeDate = _cursor.getDouble(_cursorIndexOfChangeDate);
        final int _tmpBank_id;
        _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        final int _tmpCheckbook_id;
        _tmpCheckbook_id = _cursor.getInt(_cursorIndexOfCheckbookId);
        final boolean _tmpIsRegister;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRegister);
        _tmpIsRegister = _tmp != 0;
        final String _tmpSayadiNumber;
        if (_cursor.isNull(_cursorIndexOfSayadiNumber)) {
          _tmpSayadiNumber = null;
        } else {
          _tmpSayadiNumber = _cursor.getString(_cursorIndexOfSayadiNumber);
        }
        final String _tmpNationalCode;
        if (_cursor.isNull(_cursorIndexOfNationalCode)) {
          _tmpNationalCode = null;
        } else {
          _tmpNationalCode = _cursor.getString(_cursorIndexOfNationalCode);
        }
        _tmpChecks = new CheckModel(_tmpId,_tmpDueDate,_tmpSaveDate,_tmpAmount,_tmpPayTo,_tmpPhoneNumber,_tmpCheckNumber,_tmpDescription,_tmpAlarmTime,_tmpCounterparty,_tmpType,_tmpStatus,_tmpReminderDay,_tmpChangeDate,_tmpBank_id,_tmpCheckbook_id,_tmpIsRegister,_tmpSayadiNumber,_tmpNationalCode);
        final BankModel _tmpBanks;
        final int _tmpBankId;
        _tmpBankId = _cursor.getInt(_cursorIndexOfBankID);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPicName;
        if (_cursor.isNull(_cursorIndexOfPicName)) {
          _tmpPicName = null;
        } else {
          _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
        }
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserID);
        _tmpBanks = new BankModel(_tmpBankId,_tmpName,_tmpPicName,_tmpIsActive,_tmpUserId);
        // Bank first, then check, added in dueDate order.
        _item = new CheckAndBank(_tmpBanks,_tmpChecks);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statament.release();
    }
  }

  // Rewrites every column of the row whose id matches item.getId(), inside one transaction. Fields
  // the caller did not set overwrite the stored values, because the update holder binds all
  // nineteen columns.
  @Override
  public void update(final CheckModel item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded; an id with no row changes
      // nothing and raises no error.
      __updateAdapterOfCheckModel.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each item of the list by its id inside one transaction. If one update throws, for
  // example on a constraint clash, the earlier updates in the same call are rolled back too.
  @Override
  public void updateAll(final List<CheckModel> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple reuses one compiled UPDATE, rebinding all twenty placeholders for each
      // element in list order; an empty list changes nothing.
      __updateAdapterOfCheckModel.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
