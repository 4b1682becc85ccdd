/*
 * Stores and reads checks in the checks table through Room's SQLite layer, and pairs each check
 * with its bank wherever a query joins the banks table. The constructor builds the write
 * statements once from the shared database handle. Each write method runs its statement inside its
 * own transaction, so a failure anywhere in the call rolls back the whole call. Read methods bind
 * arguments into a pooled query, open a cursor and resolve each column index once. They then copy
 * every row into CheckModel objects, plus BankModel objects for the joined reads, and close the
 * cursor in finally, releasing the query when they acquired it themselves. Several properties map
 * to differently named columns (name to payTo, code to counterparty, isGet to type, total to
 * changeDate, paymentDate to dueDate), so the insert, update and read code must keep those
 * mappings and bind positions in step.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import android.database.Cursor;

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

import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;

/**
 * Implements every DaoCheck operation over one RoomDatabase. All fields are final and are built in
 * the constructor, and each call keeps its own cursor and query in locals, so no state carries
 * from one call to the next.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoCheck_Impl implements DaoCheck {
  // The database that every adapter, transaction and query in this class runs against. The
  // constructor's caller supplies it, and it is never reassigned afterwards.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binding for one CheckModel. Both insert and insertAll go through
  // it, so its column list and bind order are the only place that defines how a new check is
  // written.
  private final EntityInsertionAdapter<CheckModel> __insertionAdapterOfCheckModel;

  // Deletes by primary key alone. Only the id of the passed CheckModel is bound, so the values of
  // its other fields have no effect on which row is removed.
  private final EntityDeletionOrUpdateAdapter<CheckModel> __deletionAdapterOfCheckModel;

  // Rewrites every column of the row whose id matches the model's id. Both update and updateAll
  // use it.
  private final EntityDeletionOrUpdateAdapter<CheckModel> __updateAdapterOfCheckModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Creates the insert, delete, update and delete-all statement holders over the given database.
  // No SQL is executed while the object is being built.
  public DaoCheck_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCheckModel = new EntityInsertionAdapter<CheckModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint clash, such as an id that is already taken, throw and
        // undo the statement. nullif(?, 0) turns a bound id of 0 into NULL, so a fresh model whose
        // id was left at 0 is not stored with key 0. Example: getCheckId() of 0 is written as
        // NULL, while 17 is written as 17.
        return "INSERT OR ABORT INTO `checks` (`id`,`dueDate`,`saveDate`,`amount`,`payTo`,`phoneNumber`,`checkNumber`,`description`,`alarmTime`,`counterparty`,`type`,`status`,`reminderDay`,`changeDate`,`bank_id`,`checkbook_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CheckModel value) {
        // Delegates to bindEntity, so the binding for this adapter lives in a single method.
        bindEntity( statement, value);
      }
      public void bindEntity( SupportSQLiteStatement statement, CheckModel entity){
        // Positions 1 to 16 follow the column order of the INSERT text exactly. Adding or removing
        // a column means shifting every later index here and in the matching update binding.
        statement.bindLong(1, entity.getCheckId());
        // The dueDate column is filled from getPaymentDate and bound as a double, the same way
        // saveDate is bound on the next line.
        statement.bindDouble(2, entity.getPaymentDate());
        statement.bindDouble(3, entity.getSaveDate());
        statement.bindDouble(4, entity.getAmount());
        // Each nullable text property is bound as SQL NULL instead of being passed to bindString,
        // which rejects a null value.
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          // The name property is written to the payTo column, which the read methods map back into
          // name.
          statement.bindString(5, entity.getName());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPhone());
        }
        statement.bindLong(7, entity.getCheckNumber());
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getAlarmTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAlarmTime());
        }
        // The code property is stored in the counterparty column.
        if (entity.getCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCode());
        }
        // isGet goes into the type column, which the type=? filters in the date-range and sum
        // queries compare against.
        statement.bindLong(11, entity.getIsGet());
        statement.bindLong(12, entity.getStatus());
        statement.bindLong(13, entity.getReminderDay());
        // total is stored in the changeDate column as a double.
        statement.bindDouble(14, entity.getTotal());
        // The bank id stored in bank_id is the value the joined queries match against
        // banks.bankID. A check whose bank_id has no matching bank row never appears in those
        // joined results.
        statement.bindLong(15, entity.getBank());
        statement.bindLong(16, entity.getCheckBookId());
      }
    };
    this.__deletionAdapterOfCheckModel = new EntityDeletionOrUpdateAdapter<CheckModel>(__db) {
      @Override
      public String createQuery() {
        // Only the row with the bound id is affected. If no row has that id, nothing is deleted
        // and no error is raised.
        return "DELETE FROM `checks` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CheckModel value) {
        bindEntity( statement, value);
      }
      public void bindEntity( SupportSQLiteStatement statement, CheckModel entity){
        statement.bindLong(1, entity.getCheckId());
      }
    };
    this.__updateAdapterOfCheckModel = new EntityDeletionOrUpdateAdapter<CheckModel>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats all sixteen columns, id included, and the seventeenth placeholder
        // in the WHERE clause selects the row. OR ABORT makes a constraint clash throw instead of
        // overwriting another row's data.
        return "UPDATE OR ABORT `checks` SET `id` = ?,`dueDate` = ?,`saveDate` = ?,`amount` = ?,`payTo` = ?,`phoneNumber` = ?,`checkNumber` = ?,`description` = ?,`alarmTime` = ?,`counterparty` = ?,`type` = ?,`status` = ?,`reminderDay` = ?,`changeDate` = ?,`bank_id` = ?,`checkbook_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CheckModel value) {
        bindEntity( statement, value);
      }
      public void bindEntity( SupportSQLiteStatement statement, CheckModel entity){
        // Positions 1 to 16 mirror the insert binding. Unlike the insert, id is bound directly
        // without nullif, so a model with id 0 targets a row whose id is 0.
        statement.bindLong(1, entity.getCheckId());
        statement.bindDouble(2, entity.getPaymentDate());
        statement.bindDouble(3, entity.getSaveDate());
        statement.bindDouble(4, entity.getAmount());
        if (entity.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getName());
        }
        if (entity.getPhone() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPhone());
        }
        statement.bindLong(7, entity.getCheckNumber());
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getAlarmTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAlarmTime());
        }
        if (entity.getCode() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getCode());
        }
        statement.bindLong(11, entity.getIsGet());
        statement.bindLong(12, entity.getStatus());
        statement.bindLong(13, entity.getReminderDay());
        statement.bindDouble(14, entity.getTotal());
        statement.bindLong(15, entity.getBank());
        statement.bindLong(16, entity.getCheckBookId());
        // The model's own id selects the row, and the same number is written back at position 1,
        // so the key itself never changes. Example: getCheckId() of 42 binds 42 at both position 1
        // and position 17, which updates row 42 in place.
        statement.bindLong(17, entity.getCheckId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from checks";
        return _query;
      }
    };
  }

  // Reports that no type converters are needed, because every column is bound and read through
  // plain long, double and string calls.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts the whole list in one transaction. If any row fails, endTransaction runs without the
  // success mark and none of the rows stay. An empty list commits an empty transaction.
  @Override
  public void insertAll(final List<CheckModel> checks) {
    // Throws if the current thread is already inside a suspending transaction, where this blocking
    // call may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound to the same statement and executed in turn. The new row ids are not
      // collected, so this call cannot report them to the caller.
      __insertionAdapterOfCheckModel.insert(checks);
      // Reached only when every insert has succeeded. Without this mark, the endTransaction call
      // in finally rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is never left open on this
      // connection.
      __db.endTransaction();
    }
  }

  // Inserts one check and returns the row id that SQLite reports for the new row. If the insert
  // aborts, the exception propagates out and nothing is committed.
  @Override
  public long insert(final CheckModel check) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id is captured before the commit mark, but it reaches the caller only after
      // endTransaction in finally has run.
      final long _result = __insertionAdapterOfCheckModel.insertAndReturnId(check);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row whose id equals the check's id. A model whose id is not in the table
  // changes nothing and raises nothing.
  @Override
  public void update(final CheckModel check) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows it changed, and this method discards that count.
      __updateAdapterOfCheckModel.handle(check);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each model in turn under one transaction. A failure on any element also undoes the
  // updates already applied to the earlier elements.
  @Override
  public void updateAll(final List<CheckModel> checks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCheckModel.handleMultiple(checks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row that has the check's id, inside a transaction of its own. The rest of the
  // model is ignored.
  @Override
  public void delete(final CheckModel check) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCheckModel.handle(check);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every check whose status is 0, with no bank data joined. With no ORDER BY, the row
  // order is whatever SQLite yields.
  @Override
  public List<CheckModel> getAll() {
    // The status filter is written into the SQL text, so the query takes no arguments and is
    // acquired with an argument count of 0.
    final String _sql = "Select * from checks where status=0";
    // Takes a pooled query object. The release call in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the read cannot be stopped partway through.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is resolved once before the loop. getColumnIndexOrThrow throws if a column is
      // missing, so a renamed column fails at once instead of quietly reading defaults.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      // Reading reverses the write mapping: payTo fills name, counterparty fills code, type fills
      // isGet and changeDate fills total.
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      // checkNumber is a separate column from the id key, and getByCheckNumber looks rows up
      // through it.
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfIsGet = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      // The list is sized to the row count up front, so it does not regrow while it is being
      // filled.
      final List<CheckModel> _result = new ArrayList<CheckModel>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once. An empty result
      // gives an empty list, never null.
      while(_cursor.moveToNext()) {
        final CheckModel _item;
        // A new CheckModel is created for each row, so the returned objects share no state with
        // one another.
        _item = new CheckModel();
        final int _tmpCheckID;
        // id, checkNumber, type, status, reminderDay, bank_id and checkbook_id are read as ints
        // with no NULL check, so a stored NULL in any of them cannot reach the model as null.
        _tmpCheckID = _cursor.getInt(_cursorIndexOfId);
        _item.setCheckId(_tmpCheckID);
        // dueDate and saveDate are read back as doubles, matching how the adapters bind them.
        _item.setPaymentDate(_cursor.getDouble(_cursorIndexOfDueDate));
        _item.setSaveDate(_cursor.getDouble(_cursorIndexOfSaveDate));
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpName;
        // Each text column is tested for NULL first, so a stored NULL stays null in the model.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.setPhone(_tmpPhone);
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        _item.setCheckNumber(_tmpCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        _item.setAlarmTime(_tmpAlarmTime);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final int _tmpIsGet;
        _tmpIsGet = _cursor.getInt(_cursorIndexOfIsGet);
        _item.setIsGet(_tmpIsGet);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        _item.setReminderDay(_tmpReminderDay);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final int _tmpBank;
        _tmpBank = _cursor.getInt(_cursorIndexOfBank);
        // bank_id is kept here only as a number. This method loads no BankModel.
        _item.setBank(_tmpBank);
        final int _tmpCheckBookId;
        _tmpCheckBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
        _item.setCheckBookId(_tmpCheckBookId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws, so neither leaks
      // across calls.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a caller-built query and maps each row into a check-and-bank pair. It accepts any subset
  // of the known check and bank columns in the projection.
  @Override
  public List<CheckModel.CheckAndBank> getByQuery(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    // The caller owns sqLiteQuery, so unlike the fixed queries in this class it is not released
    // here.
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      // getColumnIndex returns -1 for a column absent from the projection instead of throwing,
      // which lets the caller select only some columns. Example: a query selecting only id and
      // amount leaves the other eighteen indexes at -1.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "bankID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndex(_cursor, "picName");
      // The userID column fills the bank's state property.
      final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "userID");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndex(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndex(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "amount");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndex(_cursor, "payTo");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndex(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndex(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndex(_cursor, "alarmTime");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "counterparty");
      final int _cursorIndexOfIsGet = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndex(_cursor, "reminderDay");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndex(_cursor, "changeDate");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndex(_cursor, "bank_id");
      final int _cursorIndexOfCheckBookId = CursorUtil.getColumnIndex(_cursor, "checkbook_id");
      // The list is sized to the row count, and one pair is added per row.
      final List<CheckModel.CheckAndBank> _result = new ArrayList<CheckModel.CheckAndBank>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckModel.CheckAndBank _item;
        // A pair object is made for every row, even when both of its halves end up null.
        _item = new CheckModel.CheckAndBank();
        final BankModel _tmpBank;
        // The bank stays null only when all four bank columns are absent or NULL in this row. One
        // present, non-null bank column is enough to build a BankModel. Example: a projection with
        // no banks columns gives a null bank on every row.
        if (((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId))) && ((_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)))  && ((_cursorIndexOfPicName == -1 || _cursor.isNull(_cursorIndexOfPicName))) && ((_cursorIndexOfState == -1 || _cursor.isNull(_cursorIndexOfState)))) {
          _tmpBank = null;
        } else {
          _tmpBank = new BankModel();
          // Each setter runs only for a column that exists in the projection, so absent columns
          // leave that BankModel field at its default.
          if (_cursorIndexOfId != -1) {
            final int _tmpId;
            // Once bankID is present it is read as an int with no NULL check, unlike name and
            // picName below.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _tmpBank.setId(_tmpId);
          }
          if (_cursorIndexOfName != -1) {
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _tmpBank.setName(_tmpName);
          }
          if (_cursorIndexOfPicName != -1) {
            final String _tmpIconName;
            if (_cursor.isNull(_cursorIndexOfPicName)) {
              _tmpIconName = null;
            } else {
              _tmpIconName = _cursor.getString(_cursorIndexOfPicName);
            }
            _tmpBank.setIconName(_tmpIconName);
          }
          if (_cursorIndexOfState != -1) {
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            _tmpBank.setState(_tmpState);
          }
        }
        // The bank half is set before the check half is built. Neither half depends on the other.
        _item.setBank(_tmpBank);
        final CheckModel _tmpCheckModel;
        // The check is built when at least one of its sixteen columns is present and non-null. A
        // row in which every check column is absent or NULL gives a null check.
        if (!((_cursorIndexOfId_1 == -1 || _cursor.isNull(_cursorIndexOfId_1)) && (_cursorIndexOfDueDate == -1 || _cursor.isNull(_cursorIndexOfDueDate)) && (_cursorIndexOfSaveDate == -1 || _cursor.isNull(_cursorIndexOfSaveDate)) && (_cursorIndexOfAmount == -1 || _cursor.isNull(_cursorIndexOfAmount)) && (_cursorIndexOfName_1 == -1 || _cursor.isNull(_cursorIndexOfName_1)) && (_cursorIndexOfPhone == -1 || _cursor.isNull(_cursorIndexOfPhone)) && (_cursorIndexOfCheckNumber == -1 || _cursor.isNull(_cursorIndexOfCheckNumber)) && (_cursorIndexOfDescription == -1 || _cursor.isNull(_cursorIndexOfDescription)) && (_cursorIndexOfAlarmTime == -1 || _cursor.isNull(_cursorIndexOfAlarmTime)) && (_cursorIndexOfCode == -1 || _cursor.isNull(_cursorIndexOfCode)) && (_cursorIndexOfIsGet == -1 || _cursor.isNull(_cursorIndexOfIsGet)) && (_cursorIndexOfStatus == -1 || _cursor.isNull(_cursorIndexOfStatus)) && (_cursorIndexOfReminderDay == -1 || _cursor.isNull(_cursorIndexOfReminderDay)) && (_cursorIndexOfTotal == -1 || _cursor.isNull(_cursorIndexOfTotal)) && (_cursorIndexOfBank == -1 || _cursor.isNull(_cursorIndexOfBank)) && (_cursorIndexOfCheckBookId == -1 || _cursor.isNull(_cursorIndexOfCheckBookId)))) {
          _tmpCheckModel = new CheckModel();
          // As with the bank, only columns present in the projection are copied, and the rest keep
          // CheckModel's defaults.
          if (_cursorIndexOfId_1 != -1) {
            final int _tmpCheckID;
            _tmpCheckID = _cursor.getInt(_cursorIndexOfId_1);
            _tmpCheckModel.setCheckId(_tmpCheckID);
          }
          if (_cursorIndexOfDueDate != -1) {
            // A dueDate that is present but NULL is still read through getDouble without a check,
            // so it never reaches the model as null.
            _tmpCheckModel.setPaymentDate(_cursor.getDouble(_cursorIndexOfDueDate));
          }
          if (_cursorIndexOfSaveDate != -1) {
            _tmpCheckModel.setSaveDate(_cursor.getDouble(_cursorIndexOfSaveDate));
          }
          if (_cursorIndexOfAmount != -1) {
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            _tmpCheckModel.setAmount(_tmpAmount);
          }
          // payTo is looked up under its own index name because the bank's name column is already
          // held in the other name index.
          if (_cursorIndexOfName_1 != -1) {
            final String _tmpName_1;
            if (_cursor.isNull(_cursorIndexOfName_1)) {
              _tmpName_1 = null;
            } else {
              _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
            }
            _tmpCheckModel.setName(_tmpName_1);
          }
          if (_cursorIndexOfPhone != -1) {
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _tmpCheckModel.setPhone(_tmpPhone);
          }
          if (_cursorIndexOfCheckNumber != -1) {
            final int _tmpCheckNumber;
            _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
            _tmpCheckModel.setCheckNumber(_tmpCheckNumber);
          }
          if (_cursorIndexOfDescription != -1) {
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _tmpCheckModel.setDescription(_tmpDescription);
          }
          if (_cursorIndexOfAlarmTime != -1) {
            final String _tmpAlarmTime;
            if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
              _tmpAlarmTime = null;
            } else {
              _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
            }
            _tmpCheckModel.setAlarmTime(_tmpAlarmTime);
          }
          if (_cursorIndexOfCode != -1) {
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            _tmpCheckModel.setCode(_tmpCode);
          }
          if (_cursorIndexOfIsGet != -1) {
            final int _tmpIsGet;
            _tmpIsGet = _cursor.getInt(_cursorIndexOfIsGet);
            _tmpCheckModel.setIsGet(_tmpIsGet);
          }
          if (_cursorIndexOfStatus != -1) {
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _tmpCheckModel.setStatus(_tmpStatus);
          }
          if (_cursorIndexOfReminderDay != -1) {
            final int _tmpReminderDay;
            _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
            _tmpCheckModel.setReminderDay(_tmpReminderDay);
          }
          if (_cursorIndexOfTotal != -1) {
            final double _tmpTotal;
            _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
            _tmpCheckModel.setTotal(_tmpTotal);
          }
          if (_cursorIndexOfBank != -1) {
            final int _tmpBank_1;
            _tmpBank_1 = _cursor.getInt(_cursorIndexOfBank);
            // bank_id becomes the check's bank property here. This is separate from the BankModel
            // built above from bankID, and the two can disagree under a caller-built query.
            _tmpCheckModel.setBank(_tmpBank_1);
          }
          if (_cursorIndexOfCheckBookId != -1) {
            final int _tmpCheckBookId;
            _tmpCheckBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
            _tmpCheckModel.setCheckBookId(_tmpCheckBookId);
          }
        } else {
          _tmpCheckModel = null;
        }
        // Both halves are set even when null, so callers must check each side of the pair.
        _item.setCheckModel(_tmpCheckModel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor is the only cleanup here. The query object stays with the caller, who
      // can reuse or release it.
      _cursor.close();
    }
  }

  // Returns the checks of one checkbook, each joined with its bank. Checks whose bank_id has no
  // matching banks.bankID row are dropped by the inner join.
  @Override
  public List<CheckModel.CheckAndBank> getByCheckBook(final int id) {
    // Every returned row has checkbook_id equal to the bound id, so sorting on that column leaves
    // the row order to SQLite.
    final String _sql = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id where checkbook_id =? ORDER BY checkbook_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding at the single placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The check columns are resolved first, then the four bank columns. All use
      // getColumnIndexOrThrow because the SQL text fixes the projection.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfIsGet = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      // The list is sized to the joined row count, which can be smaller than the checkbook's check
      // count when some banks are missing.
      final List<CheckModel.CheckAndBank> _result = new ArrayList<CheckModel.CheckAndBank>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckModel.CheckAndBank _item;
        _item = new CheckModel.CheckAndBank();
        final CheckModel _tmpCheckModel;
        // A joined row normally has its check columns filled, so this test yields a null check
        // only when all sixteen columns are NULL.
        if (!((_cursor.isNull(_cursorIndexOfId)) && (_cursor.isNull(_cursorIndexOfDueDate)) && (_cursor.isNull(_cursorIndexOfSaveDate)) && (_cursor.isNull(_cursorIndexOfAmount)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfPhone)) && (_cursor.isNull(_cursorIndexOfCheckNumber)) && (_cursor.isNull(_cursorIndexOfDescription)) && (_cursor.isNull(_cursorIndexOfAlarmTime)) && (_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfIsGet)) && (_cursor.isNull(_cursorIndexOfStatus)) && (_cursor.isNull(_cursorIndexOfReminderDay)) && (_cursor.isNull(_cursorIndexOfTotal)) && (_cursor.isNull(_cursorIndexOfBank)) && (_cursor.isNull(_cursorIndexOfCheckBookId)))) {
          _tmpCheckModel = new CheckModel();
          final int _tmpCheckID;
          // Unlike getByQuery, every column is known to exist, so no -1 tests are needed and each
          // field is copied unconditionally.
          _tmpCheckID = _cursor.getInt(_cursorIndexOfId);
          _tmpCheckModel.setCheckId(_tmpCheckID);
          _tmpCheckModel.setPaymentDate(_cursor.getDouble(_cursorIndexOfDueDate));
          _tmpCheckModel.setSaveDate(_cursor.getDouble(_cursorIndexOfSaveDate));
          final double _tmpAmount;
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
          _tmpCheckModel.setAmount(_tmpAmount);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpCheckModel.setName(_tmpName);
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          _tmpCheckModel.setPhone(_tmpPhone);
          final int _tmpCheckNumber;
          _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
          _tmpCheckModel.setCheckNumber(_tmpCheckNumber);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _tmpCheckModel.setDescription(_tmpDescription);
          final String _tmpAlarmTime;
          if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
            _tmpAlarmTime = null;
          } else {
            _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
          }
          _tmpCheckModel.setAlarmTime(_tmpAlarmTime);
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _tmpCheckModel.setCode(_tmpCode);
          final int _tmpIsGet;
          _tmpIsGet = _cursor.getInt(_cursorIndexOfIsGet);
          _tmpCheckModel.setIsGet(_tmpIsGet);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _tmpCheckModel.setStatus(_tmpStatus);
          final int _tmpReminderDay;
          _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
          _tmpCheckModel.setReminderDay(_tmpReminderDay);
          final double _tmpTotal;
          _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
          _tmpCheckModel.setTotal(_tmpTotal);
          final int _tmpBank;
          _tmpBank = _cursor.getInt(_cursorIndexOfBank);
          _tmpCheckModel.setBank(_tmpBank);
          final int _tmpCheckBookId;
          _tmpCheckBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
          _tmpCheckModel.setCheckBookId(_tmpCheckBookId);
        } else {
          _tmpCheckModel = null;
        }
        // The check half is set first here, the reverse of getByQuery. The order has no effect on
        // the result.
        _item.setCheckModel(_tmpCheckModel);
        final BankModel _tmpBank_1;
        // The bank follows the same rule: it is null only when bankID, name, picName and userID
        // are all NULL.
        if (!((_cursor.isNull(_cursorIndexOfId_1)) && (_cursor.isNull(_cursorIndexOfName_1)) && (_cursor.isNull(_cursorIndexOfPicName)) && (_cursor.isNull(_cursorIndexOfState)))) {
          _tmpBank_1 = new BankModel();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId_1);
          _tmpBank_1.setId(_tmpId);
          final String _tmpName_1;
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          }
          _tmpBank_1.setName(_tmpName_1);
          final String _tmpIconName;
          if (_cursor.isNull(_cursorIndexOfPicName)) {
            _tmpIconName = null;
          } else {
            _tmpIconName = _cursor.getString(_cursorIndexOfPicName);
          }
          _tmpBank_1.setIconName(_tmpIconName);
          final int _tmpState;
          // userID is read as an int into the bank's state, with no NULL check.
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          _tmpBank_1.setState(_tmpState);
        } else {
          _tmpBank_1 = null;
        }
        _item.setBank(_tmpBank_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to the pool after the cursor is closed.
      _statement.release();
    }
  }

  // Returns the checks whose checkbook_id equals the argument, with no join and no filter on the
  // status column. Every returned row shares the sort key, so the order is left to SQLite.
  @Override
  public List<CheckModel> getByStatus(final int status) {
    final String _sql = "SELECT   *  FROM checks  where checkbook_id =? ORDER BY checkbook_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single argument is bound to the checkbook_id placeholder.
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfIsGet = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      // Rows map straight into CheckModel objects using the same column-to-property mapping as
      // getAll.
      final List<CheckModel> _result = new ArrayList<CheckModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckModel _item;
        _item = new CheckModel();
        final int _tmpCheckID;
        _tmpCheckID = _cursor.getInt(_cursorIndexOfId);
        _item.setCheckId(_tmpCheckID);
        _item.setPaymentDate(_cursor.getDouble(_cursorIndexOfDueDate));
        _item.setSaveDate(_cursor.getDouble(_cursorIndexOfSaveDate));
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.setPhone(_tmpPhone);
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        _item.setCheckNumber(_tmpCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        _item.setAlarmTime(_tmpAlarmTime);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final int _tmpIsGet;
        _tmpIsGet = _cursor.getInt(_cursorIndexOfIsGet);
        _item.setIsGet(_tmpIsGet);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        _item.setReminderDay(_tmpReminderDay);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final int _tmpBank;
        _tmpBank = _cursor.getInt(_cursorIndexOfBank);
        _item.setBank(_tmpBank);
        final int _tmpCheckBookId;
        _tmpCheckBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
        _item.setCheckBookId(_tmpCheckBookId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks a check up by its checkNumber column and returns only the first matching row, or null
  // when none match. If several checks share the number, the query does not fix which of them
  // comes first.
  @Override
  public CheckModel getByCheckNumber(final int checkNumberId) {
    final String _sql = "SELECT * FROM checks WHERE checkNumber=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // checkNumberId is compared with the checkNumber column, not with the id key.
    _statement.bindLong(_argIndex, checkNumberId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfIsGet = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final CheckModel _result;
      // moveToFirst is false on an empty cursor, which leads to the null result below. Any rows
      // after the first are never read.
      if(_cursor.moveToFirst()) {
        _result = new CheckModel();
        final int _tmpCheckID;
        _tmpCheckID = _cursor.getInt(_cursorIndexOfId);
        _result.setCheckId(_tmpCheckID);
        _result.setPaymentDate(_cursor.getDouble(_cursorIndexOfDueDate));
        _result.setSaveDate(_cursor.getDouble(_cursorIndexOfSaveDate));
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _result.setPhone(_tmpPhone);
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        _result.setCheckNumber(_tmpCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        _result.setAlarmTime(_tmpAlarmTime);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final int _tmpIsGet;
        _tmpIsGet = _cursor.getInt(_cursorIndexOfIsGet);
        _result.setIsGet(_tmpIsGet);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        _result.setReminderDay(_tmpReminderDay);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final int _tmpBank;
        _tmpBank = _cursor.getInt(_cursorIndexOfBank);
        _result.setBank(_tmpBank);
        final int _tmpCheckBookId;
        _tmpCheckBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
        _result.setCheckBookId(_tmpCheckBookId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the check with the given id, or null if there is none. id is the same key that update
  // and delete match on.
  @Override
  public CheckModel getById(final int id) {
    final String _sql = "Select * from checks where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a long at the only placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfIsGet = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final CheckModel _result;
      // At most one row can match a key lookup, so reading only the first row loses nothing.
      if(_cursor.moveToFirst()) {
        _result = new CheckModel();
        final int _tmpCheckID;
        _tmpCheckID = _cursor.getInt(_cursorIndexOfId);
        _result.setCheckId(_tmpCheckID);
        _result.setPaymentDate(_cursor.getDouble(_cursorIndexOfDueDate));
        _result.setSaveDate(_cursor.getDouble(_cursorIndexOfSaveDate));
        final double _tmpAmount;
        _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
        _result.setAmount(_tmpAmount);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _result.setPhone(_tmpPhone);
        final int _tmpCheckNumber;
        _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
        _result.setCheckNumber(_tmpCheckNumber);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpAlarmTime;
        if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
          _tmpAlarmTime = null;
        } else {
          _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        }
        _result.setAlarmTime(_tmpAlarmTime);
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _result.setCode(_tmpCode);
        final int _tmpIsGet;
        _tmpIsGet = _cursor.getInt(_cursorIndexOfIsGet);
        _result.setIsGet(_tmpIsGet);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final int _tmpReminderDay;
        _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
        _result.setReminderDay(_tmpReminderDay);
        final double _tmpTotal;
        _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final int _tmpBank;
        _tmpBank = _cursor.getInt(_cursorIndexOfBank);
        _result.setBank(_tmpBank);
        final int _tmpCheckBookId;
        _tmpCheckBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
        _result.setCheckBookId(_tmpCheckBookId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns joined check-and-bank rows whose status equals the first argument and whose dueDate
  // lies between min and max inclusive, earliest due date first. Example: min 100 and max 200
  // include dueDate values 100, 150 and 200, but not 200.5.
  @Override
  public List<CheckModel.CheckAndBank> getByBankAndDateRange(final int status, final long min,
      final long max) {
    // The first placeholder is compared with the status column. No bank column appears in the
    // filter; the banks table only supplies the paired BankModel.
    final String _sql = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where   status=? and dueDate BETWEEN ? AND ? ORDER BY dueDate  ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    // min and max are bound as longs while dueDate is stored as a double, and SQLite compares the
    // two as numbers.
    _statement.bindLong(_argIndex, min);
    _argIndex = 3;
    _statement.bindLong(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfIsGet = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      // Rows arrive already sorted by dueDate, and the loop keeps that order in the list.
      final List<CheckModel.CheckAndBank> _result = new ArrayList<CheckModel.CheckAndBank>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckModel.CheckAndBank _item;
        _item = new CheckModel.CheckAndBank();
        final CheckModel _tmpCheckModel;
        // The check half is null only if all sixteen check columns are NULL, which the inner join
        // makes unlikely.
        if (!((_cursor.isNull(_cursorIndexOfId)) && (_cursor.isNull(_cursorIndexOfDueDate)) && (_cursor.isNull(_cursorIndexOfSaveDate)) && (_cursor.isNull(_cursorIndexOfAmount)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfPhone)) && (_cursor.isNull(_cursorIndexOfCheckNumber)) && (_cursor.isNull(_cursorIndexOfDescription)) && (_cursor.isNull(_cursorIndexOfAlarmTime)) && (_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfIsGet)) && (_cursor.isNull(_cursorIndexOfStatus)) && (_cursor.isNull(_cursorIndexOfReminderDay)) && (_cursor.isNull(_cursorIndexOfTotal)) && (_cursor.isNull(_cursorIndexOfBank)) && (_cursor.isNull(_cursorIndexOfCheckBookId)))) {
          _tmpCheckModel = new CheckModel();
          final int _tmpCheckID;
          _tmpCheckID = _cursor.getInt(_cursorIndexOfId);
          _tmpCheckModel.setCheckId(_tmpCheckID);
          _tmpCheckModel.setPaymentDate(_cursor.getDouble(_cursorIndexOfDueDate));
          _tmpCheckModel.setSaveDate(_cursor.getDouble(_cursorIndexOfSaveDate));
          final double _tmpAmount;
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
          _tmpCheckModel.setAmount(_tmpAmount);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpCheckModel.setName(_tmpName);
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          _tmpCheckModel.setPhone(_tmpPhone);
          final int _tmpCheckNumber;
          _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
          _tmpCheckModel.setCheckNumber(_tmpCheckNumber);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _tmpCheckModel.setDescription(_tmpDescription);
          final String _tmpAlarmTime;
          if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
            _tmpAlarmTime = null;
          } else {
            _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
          }
          _tmpCheckModel.setAlarmTime(_tmpAlarmTime);
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _tmpCheckModel.setCode(_tmpCode);
          final int _tmpIsGet;
          _tmpIsGet = _cursor.getInt(_cursorIndexOfIsGet);
          _tmpCheckModel.setIsGet(_tmpIsGet);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _tmpCheckModel.setStatus(_tmpStatus);
          final int _tmpReminderDay;
          _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
          _tmpCheckModel.setReminderDay(_tmpReminderDay);
          final double _tmpTotal;
          _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
          _tmpCheckModel.setTotal(_tmpTotal);
          final int _tmpBank;
          _tmpBank = _cursor.getInt(_cursorIndexOfBank);
          _tmpCheckModel.setBank(_tmpBank);
          final int _tmpCheckBookId;
          _tmpCheckBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
          _tmpCheckModel.setCheckBookId(_tmpCheckBookId);
        } else {
          _tmpCheckModel = null;
        }
        _item.setCheckModel(_tmpCheckModel);
        final BankModel _tmpBank_1;
        // The bank half is built from the four bank columns and is null only when all four are
        // NULL.
        if (!((_cursor.isNull(_cursorIndexOfId_1)) && (_cursor.isNull(_cursorIndexOfName_1)) && (_cursor.isNull(_cursorIndexOfPicName)) && (_cursor.isNull(_cursorIndexOfState)))) {
          _tmpBank_1 = new BankModel();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId_1);
          _tmpBank_1.setId(_tmpId);
          final String _tmpName_1;
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          }
          _tmpBank_1.setName(_tmpName_1);
          final String _tmpIconName;
          if (_cursor.isNull(_cursorIndexOfPicName)) {
            _tmpIconName = null;
          } else {
            _tmpIconName = _cursor.getString(_cursorIndexOfPicName);
          }
          _tmpBank_1.setIconName(_tmpIconName);
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          _tmpBank_1.setState(_tmpState);
        } else {
          _tmpBank_1 = null;
        }
        _item.setBank(_tmpBank_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Has the same shape as the previous method, but filters on type, the column behind isGet,
  // instead of status, and keeps only rows whose status is '0'.
  @Override
  public List<CheckModel.CheckAndBank> getByStatusAndDateRange(final int type, final long min,
      final long max) {
    // The literal '0' fixes the status filter, so only the type and the date bounds vary between
    // calls.
    final String _sql = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where type=? and status='0' and dueDate BETWEEN ? AND ? ORDER BY dueDate  ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The argument named type is bound to the first placeholder, which is compared with the type
    // column.
    _statement.bindLong(_argIndex, type);
    _argIndex = 2;
    _statement.bindLong(_argIndex, min);
    _argIndex = 3;
    _statement.bindLong(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dueDate");
      final int _cursorIndexOfSaveDate = CursorUtil.getColumnIndexOrThrow(_cursor, "saveDate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "payTo");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfCheckNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumber");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmTime");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "counterparty");
      final int _cursorIndexOfIsGet = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfReminderDay = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderDay");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
      final int _cursorIndexOfBank = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfCheckBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbook_id");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      // Each row still yields a pair, and the order follows dueDate as sorted by the query.
      final List<CheckModel.CheckAndBank> _result = new ArrayList<CheckModel.CheckAndBank>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckModel.CheckAndBank _item;
        _item = new CheckModel.CheckAndBank();
        final CheckModel _tmpCheckModel;
        if (!((_cursor.isNull(_cursorIndexOfId)) && (_cursor.isNull(_cursorIndexOfDueDate)) && (_cursor.isNull(_cursorIndexOfSaveDate)) && (_cursor.isNull(_cursorIndexOfAmount)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfPhone)) && (_cursor.isNull(_cursorIndexOfCheckNumber)) && (_cursor.isNull(_cursorIndexOfDescription)) && (_cursor.isNull(_cursorIndexOfAlarmTime)) && (_cursor.isNull(_cursorIndexOfCode)) && (_cursor.isNull(_cursorIndexOfIsGet)) && (_cursor.isNull(_cursorIndexOfStatus)) && (_cursor.isNull(_cursorIndexOfReminderDay)) && (_cursor.isNull(_cursorIndexOfTotal)) && (_cursor.isNull(_cursorIndexOfBank)) && (_cursor.isNull(_cursorIndexOfCheckBookId)))) {
          _tmpCheckModel = new CheckModel();
          final int _tmpCheckID;
          _tmpCheckID = _cursor.getInt(_cursorIndexOfId);
          _tmpCheckModel.setCheckId(_tmpCheckID);
          _tmpCheckModel.setPaymentDate(_cursor.getDouble(_cursorIndexOfDueDate));
          _tmpCheckModel.setSaveDate(_cursor.getDouble(_cursorIndexOfSaveDate));
          final double _tmpAmount;
          _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
          _tmpCheckModel.setAmount(_tmpAmount);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _tmpCheckModel.setName(_tmpName);
          final String _tmpPhone;
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpPhone = null;
          } else {
            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
          }
          _tmpCheckModel.setPhone(_tmpPhone);
          final int _tmpCheckNumber;
          _tmpCheckNumber = _cursor.getInt(_cursorIndexOfCheckNumber);
          _tmpCheckModel.setCheckNumber(_tmpCheckNumber);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          _tmpCheckModel.setDescription(_tmpDescription);
          final String _tmpAlarmTime;
          if (_cursor.isNull(_cursorIndexOfAlarmTime)) {
            _tmpAlarmTime = null;
          } else {
            _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
          }
          _tmpCheckModel.setAlarmTime(_tmpAlarmTime);
          final String _tmpCode;
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCode = null;
          } else {
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
          }
          _tmpCheckModel.setCode(_tmpCode);
          final int _tmpIsGet;
          _tmpIsGet = _cursor.getInt(_cursorIndexOfIsGet);
          _tmpCheckModel.setIsGet(_tmpIsGet);
          final int _tmpStatus;
          _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
          _tmpCheckModel.setStatus(_tmpStatus);
          final int _tmpReminderDay;
          _tmpReminderDay = _cursor.getInt(_cursorIndexOfReminderDay);
          _tmpCheckModel.setReminderDay(_tmpReminderDay);
          final double _tmpTotal;
          _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
          _tmpCheckModel.setTotal(_tmpTotal);
          final int _tmpBank;
          _tmpBank = _cursor.getInt(_cursorIndexOfBank);
          _tmpCheckModel.setBank(_tmpBank);
          final int _tmpCheckBookId;
          _tmpCheckBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
          _tmpCheckModel.setCheckBookId(_tmpCheckBookId);
        } else {
          _tmpCheckModel = null;
        }
        _item.setCheckModel(_tmpCheckModel);
        final BankModel _tmpBank_1;
        if (!((_cursor.isNull(_cursorIndexOfId_1)) && (_cursor.isNull(_cursorIndexOfName_1)) && (_cursor.isNull(_cursorIndexOfPicName)) && (_cursor.isNull(_cursorIndexOfState)))) {
          _tmpBank_1 = new BankModel();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId_1);
          _tmpBank_1.setId(_tmpId);
          final String _tmpName_1;
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpName_1 = null;
          } else {
            _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
          }
          _tmpBank_1.setName(_tmpName_1);
          final String _tmpIconName;
          if (_cursor.isNull(_cursorIndexOfPicName)) {
            _tmpIconName = null;
          } else {
            _tmpIconName = _cursor.getString(_cursorIndexOfPicName);
          }
          _tmpBank_1.setIconName(_tmpIconName);
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          _tmpBank_1.setState(_tmpState);
        } else {
          _tmpBank_1 = null;
        }
        _item.setBank(_tmpBank_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the sum of amount over the rows of the given type with status '0'. The argument is
  // bound against the type column.
  @Override
  public long countByStatus(final int status) {
    final String _sql = "SELECT SUM(amount) FROM checks Where type=? and status='0'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // SUM always yields one row. When nothing matches, that row holds NULL, and getLong does
        // not return it as null. amount is summed as a double and getLong drops the fraction:
        // amounts 1000.5 and 250.25 give 1250.75, which is read as 1250.
        _result = _cursor.getLong(0);
      } else {
        // Covers a cursor with no rows at all, which an aggregate without GROUP BY does not
        // produce.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, the same cleanup order as the
      // list reads.
      _statement.release();
    }
  }

  // Adds a dueDate window, inclusive at both ends, to the countByStatus filter and returns the
  // summed amount as a long. The fraction is cut off the same way as in countByStatus.
  @Override
  public long sumAmountByDateRange(final int status, final long min, final long max) {
    final String _sql = "SELECT SUM(amount) FROM checks Where type=? and status='0' and dueDate BETWEEN ? AND ? ORDER BY dueDate  ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The argument named status is bound to the type placeholder, followed by the lower and upper
    // dueDate bounds.
    _statement.bindLong(_argIndex, status);
    _argIndex = 2;
    _statement.bindLong(_argIndex, min);
    _argIndex = 3;
    _statement.bindLong(_argIndex, max);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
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

  // Runs a caller-built query and returns column 0 of its first row as a long, or 0 when the query
  // yields no rows. The value to read must come first in the projection, because only index 0 is
  // read.
  @Override
  public long sumAmountQuery(final SupportSQLiteQuery sqLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, sqLiteQuery, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Any further columns or rows in the result are ignored.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The query object is left for the caller, as in getByQuery.
      _cursor.close();
    }
  }
}
