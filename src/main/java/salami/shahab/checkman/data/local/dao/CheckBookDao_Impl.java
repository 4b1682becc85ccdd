/*
 * Stores checkbook rows in SQLite through Room and reads them back, either alone or joined with
 * the bank each one points to. The constructor builds the insert, delete and update adapters and
 * two reusable statements once, and the write methods reuse them. Each write runs a single
 * statement inside a transaction on the shared RoomDatabase. Each read acquires a pooled
 * RoomSQLiteQuery, binds its arguments, runs it through DBUtil.query and maps cursor columns by
 * name into CheckBook, BankModel and CheckBookAndBank objects, then closes the cursor and releases
 * the query. findCheckbookAndBankById wraps the same mapping in a Flow that runs it again whenever
 * the checkBooks or banks table changes.
 */
package salami.shahab.checkman.data.local.dao;

import android.database.Cursor;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import salami.shahab.checkman.data.local.model.BankModel;
import salami.shahab.checkman.data.local.model.CheckBook;
import salami.shahab.checkman.data.local.model.CheckBookAndBank;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CheckBookDao_Impl implements CheckBookDao {
  // Database that every adapter, shared statement and transaction in this class runs against; all
  // of them are bound to it in the constructor.
  private final RoomDatabase __db;

  // Writes a full CheckBook row; reused by add for every element of its varargs array.
  private final EntityInsertionAdapter<CheckBook> __insertionAdapterOfCheckBook;

  private final EntityDeletionOrUpdateAdapter<CheckBook> __deletionAdapterOfCheckBook;

  private final EntityDeletionOrUpdateAdapter<CheckBook> __updateAdapterOfCheckBook;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllCheckBanks;

  // Builds all adapters and shared statements up front, so each later call only binds values and
  // executes, without building SQL text again.
  public CheckBookDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCheckBook = new EntityInsertionAdapter<CheckBook>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a checkbookID of 0 into NULL, so an unsaved CheckBook with id 0 gets
        // its key from SQLite when that column is the integer primary key, while an id such as 7
        // is written as 7. OR ABORT makes a constraint conflict, such as a duplicate id, throw
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `checkBooks` (`checkbookID`,`title`,`bank_id`,`account_number`,`bank_branch_name`,`bank_branch_code`,`checkNumberStart`,`check_counts`,`isArchive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CheckBook value) {
        // Bind positions 1 to 9 must follow the column order in the INSERT text above; moving a
        // column in one without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getCheckbookID());
        // Text columns are bound with bindString, which on Android rejects null, so title, account
        // number, branch name and branch code must be set before insert or update.
        stmt.bindString(2, value.getTitle());
        stmt.bindLong(3, value.getBank_id());
        stmt.bindString(4, value.getAccountNumber());
        stmt.bindString(5, value.getBankBranchName());
        stmt.bindString(6, value.getBankBranchCode());
        stmt.bindLong(7, value.getCheckNumberStart());
        stmt.bindLong(8, value.getCheckCounts());
        stmt.bindLong(9, value.getIsArchive());
      }
    };
    // Deletes by primary key only; the other fields of the passed CheckBook are ignored, and an id
    // that matches no row deletes nothing without an error.
    this.__deletionAdapterOfCheckBook = new EntityDeletionOrUpdateAdapter<CheckBook>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `checkBooks` WHERE `checkbookID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CheckBook value) {
        stmt.bindLong(1, value.getCheckbookID());
      }
    };
    // Overwrites all nine columns of the row whose key equals the object's current checkbookID.
    this.__updateAdapterOfCheckBook = new EntityDeletionOrUpdateAdapter<CheckBook>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `checkBooks` SET `checkbookID` = ?,`title` = ?,`bank_id` = ?,`account_number` = ?,`bank_branch_name` = ?,`bank_branch_code` = ?,`checkNumberStart` = ?,`check_counts` = ?,`isArchive` = ? WHERE `checkbookID` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CheckBook value) {
        stmt.bindLong(1, value.getCheckbookID());
        stmt.bindString(2, value.getTitle());
        stmt.bindLong(3, value.getBank_id());
        stmt.bindString(4, value.getAccountNumber());
        stmt.bindString(5, value.getBankBranchName());
        stmt.bindString(6, value.getBankBranchCode());
        stmt.bindLong(7, value.getCheckNumberStart());
        stmt.bindLong(8, value.getCheckCounts());
        stmt.bindLong(9, value.getIsArchive());
        // The tenth parameter fills the WHERE clause with the same id bound to position 1, so the
        // key itself never changes through this statement.
        stmt.bindLong(10, value.getCheckbookID());
      }
    };
    // Has no WHERE clause, so running it removes every row of checkBooks.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Delete from checkBooks";
        return _query;
      }
    };
    // Acts on the checks table, not checkBooks: it sets bank_id on every check whose checkbook_id
    // matches.
    this.__preparedStmtOfUpdateAllCheckBanks = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE checks set bank_id=? where checkbook_id=?";
        return _query;
      }
    };
  }

  @Override
  public void add(final CheckBook... checkBook) {
    // Throws if called from inside a suspending Room transaction, where this blocking call is not
    // allowed on the current thread.
    __db.assertNotSuspendingTransaction();
    // All elements of the varargs array are inserted in one transaction. For example, add(a, b)
    // where b hits a conflict throws before setTransactionSuccessful, so endTransaction rolls back
    // and a is not kept either.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCheckBook.insert(checkBook);
      // The transaction commits only if this line is reached before endTransaction; any exception
      // thrown earlier skips it and the work is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CheckBook checkBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows removed is discarded, so the caller cannot tell whether the id existed.
      __deletionAdapterOfCheckBook.handle(checkBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CheckBook checkBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the count of changed rows is not returned, so an update of an absent id
      // passes without any sign.
      __updateAdapterOfCheckBook.handle(checkBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement when it is free, and release in the outer finally
    // returns it even if the delete throws. Without that, later calls would keep building new
    // statements.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Callers pass the checkbook first and the bank second, but the SQL needs them the other way
  // around, as the binds below show.
  @Override
  public void updateAllCheckBanks(final int checkbookID, final int bankID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllCheckBanks.acquire();
    int _argIndex = 1;
    // bankID fills the SET placeholder and checkbookID fills the WHERE placeholder. For example,
    // updateAllCheckBanks(5, 2) runs UPDATE checks SET bank_id=2 WHERE checkbook_id=5. Swapping
    // the two binds would rewrite the wrong checks.
    _stmt.bindLong(_argIndex, bankID);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, checkbookID);
    // The values are bound before the try block, so the release in the finally clause also covers
    // a failure during execution or commit.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAllCheckBanks.release(_stmt);
    }
  }

  @Override
  public CheckBookAndBank readCheckbookAndBank(final int checkbookID) {
    // The inner join drops a checkbook whose bank_id matches no bankID in banks, so such a
    // checkbook makes this method return null. SQLite matches table names without regard to case,
    // so checkbooks refers to the checkBooks table.
    final String _sql = "SELECT  checkbooks.*,banks.*  FROM checkBooks INNER JOIN banks ON bankID = bank_id where checkbookID=?";
    // The second argument is the number of placeholders in the SQL, here one, for checkbookID.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkbookID);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal; the cursor must
    // be closed in the finally clause.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not by position; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing, so renaming a column in the schema fails
      // here at run time.
      final int _cursorIndexOfCheckbookID = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbookID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfBankBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_branch_name");
      final int _cursorIndexOfBankBranchCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_branch_code");
      final int _cursorIndexOfCheckNumberStart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumberStart");
      final int _cursorIndexOfCheckCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "check_counts");
      final int _cursorIndexOfIsArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchive");
      final int _cursorIndexOfBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final CheckBookAndBank _result;
      // Only the first row is read; with no matching row the method returns null rather than an
      // empty wrapper.
      if(_cursor.moveToFirst()) {
        final CheckBook _tmpCheckBook;
        // A CheckBook is built unless all nine of its columns are NULL; if even one has a value,
        // every field is read and set.
        if (! (_cursor.isNull(_cursorIndexOfCheckbookID) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBankId) && _cursor.isNull(_cursorIndexOfAccountNumber) && _cursor.isNull(_cursorIndexOfBankBranchName) && _cursor.isNull(_cursorIndexOfBankBranchCode) && _cursor.isNull(_cursorIndexOfCheckNumberStart) && _cursor.isNull(_cursorIndexOfCheckCounts) && _cursor.isNull(_cursorIndexOfIsArchive))) {
          _tmpCheckBook = new CheckBook();
          final int _tmpCheckbookID;
          _tmpCheckbookID = _cursor.getInt(_cursorIndexOfCheckbookID);
          _tmpCheckBook.setCheckbookID(_tmpCheckbookID);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          _tmpCheckBook.setTitle(_tmpTitle);
          final int _tmpBank_id;
          _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
          _tmpCheckBook.setBank_id(_tmpBank_id);
          final String _tmpAccountNumber;
          _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
          _tmpCheckBook.setAccountNumber(_tmpAccountNumber);
          final String _tmpBankBranchName;
          _tmpBankBranchName = _cursor.getString(_cursorIndexOfBankBranchName);
          _tmpCheckBook.setBankBranchName(_tmpBankBranchName);
          final String _tmpBankBranchCode;
          _tmpBankBranchCode = _cursor.getString(_cursorIndexOfBankBranchCode);
          _tmpCheckBook.setBankBranchCode(_tmpBankBranchCode);
          final int _tmpCheckNumberStart;
          _tmpCheckNumberStart = _cursor.getInt(_cursorIndexOfCheckNumberStart);
          _tmpCheckBook.setCheckNumberStart(_tmpCheckNumberStart);
          final int _tmpCheckCounts;
          _tmpCheckCounts = _cursor.getInt(_cursorIndexOfCheckCounts);
          _tmpCheckBook.setCheckCounts(_tmpCheckCounts);
          final int _tmpIsArchive;
          _tmpIsArchive = _cursor.getInt(_cursorIndexOfIsArchive);
          _tmpCheckBook.setIsArchive(_tmpIsArchive);
        }  else  {
          _tmpCheckBook = null;
        }
        final BankModel _tmpBank;
        // The bank part follows the same rule over its five columns. Unlike the checkbook strings,
        // name and picName are checked one at a time below, so each may come back as null.
        if (! (_cursor.isNull(_cursorIndexOfBankID) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPicName) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfUserID))) {
          final int _tmp_bankID;
          _tmp_bankID = _cursor.getInt(_cursorIndexOfBankID);
          final String _tmp_name;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmp_name = null;
          } else {
            _tmp_name = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmp_picName;
          if (_cursor.isNull(_cursorIndexOfPicName)) {
            _tmp_picName = null;
          } else {
            _tmp_picName = _cursor.getString(_cursorIndexOfPicName);
          }
          final boolean _tmp_isActive;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
          // isActive is stored as an integer; any non-zero value maps to true, so 1 gives true and
          // 0 gives false.
          _tmp_isActive = _tmp != 0;
          final int _tmp_userID;
          _tmp_userID = _cursor.getInt(_cursorIndexOfUserID);
          _tmpBank = new BankModel(_tmp_bankID,_tmp_name,_tmp_picName,_tmp_isActive,_tmp_userID);
        }  else  {
          _tmpBank = null;
        }
        // When a row exists the wrapper is always created, even if both of its parts were left
        // null.
        _result = new CheckBookAndBank();
        _result.setCheckBook(_tmpCheckBook);
        _result.setBank(_tmpBank);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<CheckBookAndBank> findCheckbookAndBankById(final int checkbookID) {
    // Same join and filter as readCheckbookAndBank. The query is acquired and bound once and
    // reused for every value the Flow emits.
    final String _sql = "SELECT checkbooks.*,banks.*  FROM checkBooks INNER JOIN banks ON bankID = bank_id where checkbookID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkbookID);
    // Room watches the checkBooks and banks tables and runs the Callable again after any change to
    // either, emitting a new result each time. It emits null while no joined row matches the id.
    // The false argument means the query is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"checkBooks",
        "banks"}, new Callable<CheckBookAndBank>() {
      @Override
      @Nullable
      public CheckBookAndBank call() throws Exception {
        // Runs each time the Flow collects or the watched tables change; the mapping below is the
        // same as in readCheckbookAndBank.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCheckbookID = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbookID");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
          final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
          final int _cursorIndexOfBankBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_branch_name");
          final int _cursorIndexOfBankBranchCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_branch_code");
          final int _cursorIndexOfCheckNumberStart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumberStart");
          final int _cursorIndexOfCheckCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "check_counts");
          final int _cursorIndexOfIsArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchive");
          final int _cursorIndexOfBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final CheckBookAndBank _result;
          if(_cursor.moveToFirst()) {
            final CheckBook _tmpCheckBook;
            if (! (_cursor.isNull(_cursorIndexOfCheckbookID) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBankId) && _cursor.isNull(_cursorIndexOfAccountNumber) && _cursor.isNull(_cursorIndexOfBankBranchName) && _cursor.isNull(_cursorIndexOfBankBranchCode) && _cursor.isNull(_cursorIndexOfCheckNumberStart) && _cursor.isNull(_cursorIndexOfCheckCounts) && _cursor.isNull(_cursorIndexOfIsArchive))) {
              _tmpCheckBook = new CheckBook();
              final int _tmpCheckbookID;
              _tmpCheckbookID = _cursor.getInt(_cursorIndexOfCheckbookID);
              _tmpCheckBook.setCheckbookID(_tmpCheckbookID);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _tmpCheckBook.setTitle(_tmpTitle);
              final int _tmpBank_id;
              _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
              _tmpCheckBook.setBank_id(_tmpBank_id);
              final String _tmpAccountNumber;
              _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
              _tmpCheckBook.setAccountNumber(_tmpAccountNumber);
              final String _tmpBankBranchName;
              _tmpBankBranchName = _cursor.getString(_cursorIndexOfBankBranchName);
              _tmpCheckBook.setBankBranchName(_tmpBankBranchName);
              final String _tmpBankBranchCode;
              _tmpBankBranchCode = _cursor.getString(_cursorIndexOfBankBranchCode);
              _tmpCheckBook.setBankBranchCode(_tmpBankBranchCode);
              final int _tmpCheckNumberStart;
              _tmpCheckNumberStart = _cursor.getInt(_cursorIndexOfCheckNumberStart);
              _tmpCheckBook.setCheckNumberStart(_tmpCheckNumberStart);
              final int _tmpCheckCounts;
              _tmpCheckCounts = _cursor.getInt(_cursorIndexOfCheckCounts);
              _tmpCheckBook.setCheckCounts(_tmpCheckCounts);
              final int _tmpIsArchive;
              _tmpIsArchive = _cursor.getInt(_cursorIndexOfIsArchive);
              _tmpCheckBook.setIsArchive(_tmpIsArchive);
            }  else  {
              _tmpCheckBook = null;
            }
            final BankModel _tmpBank;
            if (! (_cursor.isNull(_cursorIndexOfBankID) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPicName) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfUserID))) {
              final int _tmp_bankID;
              _tmp_bankID = _cursor.getInt(_cursorIndexOfBankID);
              final String _tmp_name;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmp_name = null;
              } else {
                _tmp_name = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmp_picName;
              if (_cursor.isNull(_cursorIndexOfPicName)) {
                _tmp_picName = null;
              } else {
                _tmp_picName = _cursor.getString(_cursorIndexOfPicName);
              }
              final boolean _tmp_isActive;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsActive);
              _tmp_isActive = _tmp != 0;
              final int _tmp_userID;
              _tmp_userID = _cursor.getInt(_cursorIndexOfUserID);
              _tmpBank = new BankModel(_tmp_bankID,_tmp_name,_tmp_picName,_tmp_isActive,_tmp_userID);
            }  else  {
              _tmpBank = null;
            }
            _result = new CheckBookAndBank();
            _result.setCheckBook(_tmpCheckBook);
            _result.setBank(_tmpBank);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query stays acquired because the next run of this
          // Callable uses it again.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when the Callable is garbage collected, after
      // nothing refers to the Flow any more, so the exact time depends on the collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CheckBookAndBank> readAllCheckbookAndBank(final int isArchive) {
    // Returns joined rows whose isArchive equals the argument exactly; checkbooks without a
    // matching bank are left out by the inner join.
    final String _sql = "SELECT  checkbooks.*,banks.*  FROM checkBooks INNER JOIN banks ON bankID = bank_id Where isArchive=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isArchive);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCheckbookID = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbookID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfBankBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_branch_name");
      final int _cursorIndexOfBankBranchCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_branch_code");
      final int _cursorIndexOfCheckNumberStart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumberStart");
      final int _cursorIndexOfCheckCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "check_counts");
      final int _cursorIndexOfIsArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchive");
      final int _cursorIndexOfBankID = CursorUtil.getColumnIndexOrThrow(_cursor, "bankID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      // The list is sized from the row count. With no rows it is returned empty, not null.
      final List<CheckBookAndBank> _result = new ArrayList<CheckBookAndBank>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, in the order
      // SQLite returns them; the SQL has no ORDER BY.
      while(_cursor.moveToNext()) {
        final CheckBookAndBank _item;
        final CheckBook _tmpCheckBook;
        // The same all-columns-NULL test as the single-row reads, applied again to each row.
        if (! (_cursor.isNull(_cursorIndexOfCheckbookID) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBankId) && _cursor.isNull(_cursorIndexOfAccountNumber) && _cursor.isNull(_cursorIndexOfBankBranchName) && _cursor.isNull(_cursorIndexOfBankBranchCode) && _cursor.isNull(_cursorIndexOfCheckNumberStart) && _cursor.isNull(_cursorIndexOfCheckCounts) && _cursor.isNull(_cursorIndexOfIsArchive))) {
          _tmpCheckBook = new CheckBook();
          final int _tmpCheckbookID;
          _tmpCheckbookID = _cursor.getInt(_cursorIndexOfCheckbookID);
          _tmpCheckBook.setCheckbookID(_tmpCheckbookID);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          _tmpCheckBook.setTitle(_tmpTitle);
          final int _tmpBank_id;
          _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
          _tmpCheckBook.setBank_id(_tmpBank_id);
          final String _tmpAccountNumber;
          _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
          _tmpCheckBook.setAccountNumber(_tmpAccountNumber);
          final String _tmpBankBranchName;
          _tmpBankBranchName = _cursor.getString(_cursorIndexOfBankBranchName);
          _tmpCheckBook.setBankBranchName(_tmpBankBranchName);
          final String _tmpBankBranchCode;
          _tmpBankBranchCode = _cursor.getString(_cursorIndexOfBankBranchCode);
          _tmpCheckBook.setBankBranchCode(_tmpBankBranchCode);
          final int _tmpCheckNumberStart;
          _tmpCheckNumberStart = _cursor.getInt(_cursorIndexOfCheckNumberStart);
          _tmpCheckBook.setCheckNumberStart(_tmpCheckNumberStart);
          final int _tmpCheckCounts;
          _tmpCheckCounts = _cursor.getInt(_cursorIndexOfCheckCounts);
          _tmpCheckBook.setCheckCounts(_tmpCheckCounts);
          final int _tmpIsArchive;
          _tmpIsArchive = _cursor.getInt(_cursorIndexOfIsArchive);
          _tmpCheckBook.setIsArchive(_tmpIsArchive);
        }  else  {
          _tmpCheckBook = null;
        }
        final BankModel _tmpBank;
        if (! (_cursor.isNull(_cursorIndexOfBankID) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPicName) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfUserID))) {
          final int _tmp_bankID;
          _tmp_bankID = _cursor.getInt(_cursorIndexOfBankID);
          final String _tmp_name;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmp_name = null;
          } else {
            _tmp_name = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmp_picName;
          if (_cursor.isNull(_cursorIndexOfPicName)) {
            _tmp_picName = null;
          } else {
            _tmp_picName = _cursor.getString(_cursorIndexOfPicName);
          }
          final boolean _tmp_isActive;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
          _tmp_isActive = _tmp != 0;
          final int _tmp_userID;
          _tmp_userID = _cursor.getInt(_cursorIndexOfUserID);
          _tmpBank = new BankModel(_tmp_bankID,_tmp_name,_tmp_picName,_tmp_isActive,_tmp_userID);
        }  else  {
          _tmpBank = null;
        }
        _item = new CheckBookAndBank();
        _item.setCheckBook(_tmpCheckBook);
        _item.setBank(_tmpBank);
        // One wrapper is added for every cursor row, so the list size always equals the number of
        // joined rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CheckBook> getAll() {
    // Reads every checkbook row, whatever its archive flag and whether or not its bank exists,
    // with no join.
    final String _sql = "SELECT * FROM checkBooks";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCheckbookID = CursorUtil.getColumnIndexOrThrow(_cursor, "checkbookID");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_id");
      final int _cursorIndexOfAccountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "account_number");
      final int _cursorIndexOfBankBranchName = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_branch_name");
      final int _cursorIndexOfBankBranchCode = CursorUtil.getColumnIndexOrThrow(_cursor, "bank_branch_code");
      final int _cursorIndexOfCheckNumberStart = CursorUtil.getColumnIndexOrThrow(_cursor, "checkNumberStart");
      final int _cursorIndexOfCheckCounts = CursorUtil.getColumnIndexOrThrow(_cursor, "check_counts");
      final int _cursorIndexOfIsArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchive");
      // There is no all-NULL check here, so a CheckBook object is created for every row.
      final List<CheckBook> _result = new ArrayList<CheckBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CheckBook _item;
        _item = new CheckBook();
        final int _tmpCheckbookID;
        _tmpCheckbookID = _cursor.getInt(_cursorIndexOfCheckbookID);
        _item.setCheckbookID(_tmpCheckbookID);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final int _tmpBank_id;
        _tmpBank_id = _cursor.getInt(_cursorIndexOfBankId);
        _item.setBank_id(_tmpBank_id);
        final String _tmpAccountNumber;
        _tmpAccountNumber = _cursor.getString(_cursorIndexOfAccountNumber);
        _item.setAccountNumber(_tmpAccountNumber);
        final String _tmpBankBranchName;
        _tmpBankBranchName = _cursor.getString(_cursorIndexOfBankBranchName);
        _item.setBankBranchName(_tmpBankBranchName);
        final String _tmpBankBranchCode;
        _tmpBankBranchCode = _cursor.getString(_cursorIndexOfBankBranchCode);
        _item.setBankBranchCode(_tmpBankBranchCode);
        final int _tmpCheckNumberStart;
        _tmpCheckNumberStart = _cursor.getInt(_cursorIndexOfCheckNumberStart);
        _item.setCheckNumberStart(_tmpCheckNumberStart);
        final int _tmpCheckCounts;
        _tmpCheckCounts = _cursor.getInt(_cursorIndexOfCheckCounts);
        _item.setCheckCounts(_tmpCheckCounts);
        final int _tmpIsArchive;
        _tmpIsArchive = _cursor.getInt(_cursorIndexOfIsArchive);
        _item.setIsArchive(_tmpIsArchive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int checkbookCount() {
    // COUNT(*) returns a single row even for an empty table, so the result is 0 there; the else
    // branch also falls back to 0.
    final String _sql = "SELECT COUNT(*) from checkBooks ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is used directly because the query returns exactly one unnamed column.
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

  @Override
  public int usedChecks(final int checkbookID) {
    // Counts rows in the checks table that point to the given checkbook; an id with no checks, or
    // an id that does not exist, gives 0.
    final String _sql = "SELECT COUNT(*) from checks where checkbook_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, checkbookID);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  // This DAO needs no type converters, so the list is empty.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
