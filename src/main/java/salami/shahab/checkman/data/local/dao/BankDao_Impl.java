/*
 * Implements BankDao over the banks table. Three statement adapters, built once in the
 * constructor, bind a BankModel into INSERT, DELETE and UPDATE statements. Each write method runs
 * its adapter inside a transaction, either blocking or through CoroutinesRoom.execute for the
 * suspend methods. The list reads differ only in their SQL and go through __queryList, getBankById
 * reads a single row, and both map rows through __readBankModel, which finds columns by name.
 */
package salami.shahab.checkman.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import salami.shahab.checkman.data.local.model.BankModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BankDao_Impl implements BankDao {
  // The database that every adapter, transaction and query in this class runs on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BankModel> __insertionAdapterOfBankModel;

  private final EntityDeletionOrUpdateAdapter<BankModel> __deletionAdapterOfBankModel;

  private final EntityDeletionOrUpdateAdapter<BankModel> __updateAdapterOfBankModel;

  public BankDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns a bankID of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id. A
    // model with bankID 0 gets a fresh id, while one with bankID 5 is inserted as 5, and OR ABORT
    // fails the statement if row 5 already exists.
    this.__insertionAdapterOfBankModel = new EntityInsertionAdapter<BankModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `banks` (`bankID`,`name`,`picName`,`isActive`,`userID`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BankModel entity) {
        // The bind indexes 1 to 5 follow the column order of the INSERT; null names become SQL
        // NULL, and isActive is stored as 1 or 0.
        statement.bindLong(1, entity.getBankID());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getPicName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPicName());
        }
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getUserID());
      }
    };
    // Matches on bankID alone, so the other fields of the model are ignored. With foreign keys on,
    // the delete cascades to the bank's checkBooks and checks rows.
    this.__deletionAdapterOfBankModel = new EntityDeletionOrUpdateAdapter<BankModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `banks` WHERE `bankID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BankModel entity) {
        statement.bindLong(1, entity.getBankID());
      }
    };
    // Rewrites every column of the row whose bankID equals the model's bankID; index 1 and index 6
    // bind the same id. A model whose id is absent updates no row and raises no error.
    this.__updateAdapterOfBankModel = new EntityDeletionOrUpdateAdapter<BankModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `banks` SET `bankID` = ?,`name` = ?,`picName` = ?,`isActive` = ?,`userID` = ? WHERE `bankID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BankModel entity) {
        statement.bindLong(1, entity.getBankID());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getPicName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPicName());
        }
        final int _tmp = entity.isActive() ? 1 : 0;
        statement.bindLong(4, _tmp);
        statement.bindLong(5, entity.getUserID());
        statement.bindLong(6, entity.getBankID());
      }
    };
  }

  @Override
  public void addAllDirect(final List<BankModel> bankModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBankModel.insert(bankModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addAll(final List<BankModel> bankModels,
      final Continuation<? super Unit> $completion) {
    // The true argument runs the block as a transaction; like addAllDirect, it is all or nothing
    // for the list.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBankModel.insert(bankModels);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object add(final BankModel bank, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id of the new row, which for a model with bankID 0 is the id SQLite
          // just assigned.
          final Long _result = __insertionAdapterOfBankModel.insertAndReturnId(bank);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final BankModel bank, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfBankModel.handle(bank);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final BankModel bankModel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfBankModel.handle(bankModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object readAll(final Continuation<? super List<BankModel>> $completion) {
    // Has no ORDER BY, so the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM banks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object getActiveBanksForSelection(
      final Continuation<? super List<BankModel>> $completion) {
    // Active banks only (isActive is stored as 1). Rows with a higher userID come first, then
    // names in ascending order; for example, userID 1 named B comes before userID 0 named A, and a
    // NULL name sorts first within its userID.
    final String _sql = "SELECT * FROM banks WHERE isActive = 1 ORDER BY userID DESC, name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object getAllBanksManagement(final Continuation<? super List<BankModel>> $completion) {
    // Lists active banks before inactive ones, then orders by userID descending and name
    // ascending, as in the selection query.
    final String _sql = "SELECT * FROM banks ORDER BY isActive DESC, userID DESC, name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object getBankById(final int bankId, final Continuation<? super BankModel> $completion) {
    // Returns null when no row matches. bankID is the primary key, so moveToFirst reads the only
    // possible row.
    final String _sql = "SELECT * FROM banks Where bankID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bankId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BankModel>() {
      @Override
      public BankModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BankModel _result;
          if (_cursor.moveToFirst()) {
            _result = __readBankModel(_cursor);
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

  // The list queries differ only in their SQL; each row is read by column name.
  private Object __queryList(final RoomSQLiteQuery _statement,
      final Continuation<? super List<BankModel>> $completion) {
    // The cancellation signal lets a cancelled coroutine stop the running query. The false
    // argument runs the read outside a transaction, and the statement is released in the finally
    // block after a single use.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BankModel>>() {
      @Override
      @NonNull
      public List<BankModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BankModel> _result = new ArrayList<BankModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__readBankModel(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  private BankModel __readBankModel(@NonNull final Cursor _cursor) {
    // getColumnIndexOrThrow throws if a column is missing, so queries that use this method must
    // select every banks column. Any nonzero isActive value reads back as true.
    final int _cursorIndexOfBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
    final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
    final int _tmpBankID = _cursor.getInt(_cursorIndexOfBankID);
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
    final boolean _tmpIsActive = _cursor.getInt(_cursorIndexOfIsActive) != 0;
    final int _tmpUserID = _cursor.getInt(_cursorIndexOfUserID);
    return new BankModel(_tmpBankID, _tmpName, _tmpPicName, _tmpIsActive, _tmpUserID);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // BankModel needs no type converters, so this list is empty.
    return Collections.emptyList();
  }
}
