/*
 * Implements DaoCheckBook with fixed SQL over the checkBooks table and, for lookups, an INNER JOIN
 * with banks, all run through the u_2 in __db. Insert, update and delete each go through an
 * adapter built once in the constructor; its e() gives the SQL and its i() copies CheckBook fields
 * into numbered parameters. Every write method calls __db.d() and __db.e(), runs the adapter,
 * calls __db.C(), and calls __db.j() in finally. Reads build an x_2, open a Cursor with b_2.b, and
 * close the cursor and call _statement.i() in finally. The joined readers split each row into a
 * CheckBook and a BankModel and wrap them in a CheckBookAndBank.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r0.a0_2;
import r0.h_2;
import r0.i_2;
import r0.u_2;
import r0.x_2;

import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBook;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBookAndBank;

import t0.a_2;
import t0.b_2;

import v0.n_2;

public final class DaoCheckBook_Impl implements DaoCheckBook {
    /**
     * Shared by the adapters, the prepared delete-all statement and every reader; each
     * DaoCheckBook method here calls __db.d() before using it.
     */
    private final u_2 __db;

    /**
     * Used only by insertAll, which passes the whole varargs array in one call.
     */
    private final i_2 __insertionAdapterOfCheckBook;

    private final h_2 __deletionAdapterOfCheckBook;

    private final h_2 __updateAdapterOfCheckBook;

    /**
     * Its SQL has no placeholders and no WHERE clause, so nothing is bound and it covers every
     * checkBooks row.
     */
    private final a0_2 __preparedStmtOfDeleteAll;

    public DaoCheckBook_Impl(u_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfCheckBook = new i_2(__db) {
            @Override
            public String e() {
                // nullif(?, 0) turns a book id of 0 into NULL, so a CheckBook with bookId 0 is
                // written with a NULL checkbookID while bookId 12 is written as 12; the other
                // eight columns take their values as given.
                return "INSERT OR ABORT INTO `checkBooks` (`checkbookID`,`title`,`bank_id`,`account_number`,`bank_branch_name`,`bank_branch_code`,`checkNumberStart`,`check_counts`,`isArchive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i(n_2 stmt, Object item) {
                CheckBook value = (CheckBook) item;
                stmt.d0(1, value.getBookId());
                if (value.getTitle() == null) {
                    stmt.E(2);
                } else {
                    stmt.u(2, value.getTitle());
                }
                stmt.d0(3, value.getBankId());
                // account_number is filled from getBankName, bank_branch_name from getSerialNumber
                // and bank_branch_code from getFirstNumber; the readers use the matching setters,
                // so a round trip returns each value to the same field.
                if (value.getBankName() == null) {
                    stmt.E(4);
                } else {
                    stmt.u(4, value.getBankName());
                }
                if (value.getSerialNumber() == null) {
                    stmt.E(5);
                } else {
                    stmt.u(5, value.getSerialNumber());
                }
                if (value.getFirstNumber() == null) {
                    stmt.E(6);
                } else {
                    stmt.u(6, value.getFirstNumber());
                }
                // checkNumberStart is filled from getLeafCount, check_counts from getRemaining and
                // isArchive from getState; buildChecksForBook in DataBaseHelper treats leafCount
                // as the first check number and remaining as the number of leaves.
                stmt.d0(7, value.getLeafCount());
                stmt.d0(8, value.getRemaining());
                stmt.d0(9, value.getState());
            }
        };
        this.__deletionAdapterOfCheckBook = new h_2(__db) {
            @Override
            public String e() {
                // Only checkbookID is bound, so the row is matched by getBookId alone and the
                // book's other fields play no part.
                return "DELETE FROM `checkBooks` WHERE `checkbookID` = ?";
            }

            @Override
            public void i(n_2 stmt, Object item) {
                CheckBook value = (CheckBook) item;
                stmt.d0(1, value.getBookId());
            }
        };
        this.__updateAdapterOfCheckBook = new h_2(__db) {
            @Override
            public String e() {
                // Parameters 1 to 9 repeat the insert binding and parameter 10 fills the WHERE
                // clause; both 1 and 10 come from getBookId, so every other column of that row is
                // rewritten while its id stays the same, and an id matching no row changes
                // nothing.
                return "UPDATE OR ABORT `checkBooks` SET `checkbookID` = ?,`title` = ?,`bank_id` = ?,`account_number` = ?,`bank_branch_name` = ?,`bank_branch_code` = ?,`checkNumberStart` = ?,`check_counts` = ?,`isArchive` = ? WHERE `checkbookID` = ?";
            }

            @Override
            public void i(n_2 stmt, Object item) {
                CheckBook value = (CheckBook) item;
                stmt.d0(1, value.getBookId());
                if (value.getTitle() == null) {
                    stmt.E(2);
                } else {
                    stmt.u(2, value.getTitle());
                }
                stmt.d0(3, value.getBankId());
                if (value.getBankName() == null) {
                    stmt.E(4);
                } else {
                    stmt.u(4, value.getBankName());
                }
                if (value.getSerialNumber() == null) {
                    stmt.E(5);
                } else {
                    stmt.u(5, value.getSerialNumber());
                }
                if (value.getFirstNumber() == null) {
                    stmt.E(6);
                } else {
                    stmt.u(6, value.getFirstNumber());
                }
                stmt.d0(7, value.getLeafCount());
                stmt.d0(8, value.getRemaining());
                stmt.d0(9, value.getState());
                stmt.d0(10, value.getBookId());
            }
        };
        this.__preparedStmtOfDeleteAll = new a0_2(__db) {
            @Override
            public String e() {
                final String _query = "Delete from checkBooks";
                return _query;
            }
        };
    }

    /**
     * Returns Collections.emptyList(), which is immutable, so a caller adding to it gets
     * UnsupportedOperationException.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(CheckBook... checkbooks) {
        // d() and e() run before the try, so if either throws, j() is not called; inside, j()
        // always runs and C() is reached only when l returns normally, so a throw partway through
        // the array skips C() for the whole batch.
        this.__db.d();
        this.__db.e();
        try {
            this.__insertionAdapterOfCheckBook.l(checkbooks);
            this.__db.C();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void delete(CheckBook checkBook) {
        // Same d, e, try, C, finally j order as insertAll, with the deletion adapter in place of
        // the insertion one.
        this.__db.d();
        this.__db.e();
        try {
            this.__deletionAdapterOfCheckBook.j(checkBook);
            this.__db.C();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void update(CheckBook checkBook) {
        // Same order again; the update adapter finds the row through getBookId.
        this.__db.d();
        this.__db.e();
        try {
            this.__updateAdapterOfCheckBook.j(checkBook);
            this.__db.C();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public int count() {
        // COUNT(*) without a WHERE clause counts every book whatever its isArchive value and
        // always yields one row, so the 0 in the else branch is only a fallback.
        final String _sql = "SELECT COUNT(*) from checkBooks ";
        final x_2 _statement = x_2.c(_sql, 0);
        this.__db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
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
            _statement.i();
        }
    }

    @Override
    public List<CheckBookAndBank> getByArchive(int isArchive) {
        // The INNER JOIN drops books whose bank_id matches no bankID, so the list can be shorter
        // than the number of books with this isArchive value.
        final String _sql = "SELECT  checkbooks.*,banks.*  FROM checkBooks INNER JOIN banks ON bankID = bank_id Where isArchive=?";
        final x_2 _statement = x_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.d0(_argIndex, isArchive);
        this.__db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            // All thirteen column positions, nine for the book and four for the bank, are computed
            // once before the loop and reused for every row.
            final int _cursorIndexOfCheckBookId = a_2.e(_cursor, "checkbookID");
            final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
            final int _cursorIndexOfBankId = a_2.e(_cursor, "bank_id");
            final int _cursorIndexOfAccountNumber = a_2.e(_cursor, "account_number");
            final int _cursorIndexOfBankBranchName = a_2.e(_cursor, "bank_branch_name");
            final int _cursorIndexOfBankBranchCode = a_2.e(_cursor, "bank_branch_code");
            final int _cursorIndexOfCheckNumberStart = a_2.e(_cursor, "checkNumberStart");
            final int _cursorIndexOfCheckCounts = a_2.e(_cursor, "check_counts");
            final int _cursorIndexOfIsArchive = a_2.e(_cursor, "isArchive");
            // The bank's key column bankID is distinct from the book's bank_id, so each gets its
            // own index even though the join makes their values equal.
            final int _cursorIndexOfBankId_1 = a_2.e(_cursor, "bankID");
            final int _cursorIndexOfName = a_2.e(_cursor, "name");
            final int _cursorIndexOfPicName = a_2.e(_cursor, "picName");
            final int _cursorIndexOfUserId = a_2.e(_cursor, "userID");
            // Presized from the row count; no matching books gives an empty list, never null.
            final List<CheckBookAndBank> _result = new ArrayList<CheckBookAndBank>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CheckBookAndBank _item;
                final CheckBook _tmpCheckBook;
                // A CheckBook is built unless all nine of its columns are NULL in this row; only
                // then is the book half left null.
                if (!(_cursor.isNull(_cursorIndexOfCheckBookId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBankId) && _cursor.isNull(_cursorIndexOfAccountNumber) && _cursor.isNull(_cursorIndexOfBankBranchName) && _cursor.isNull(_cursorIndexOfBankBranchCode) && _cursor.isNull(_cursorIndexOfCheckNumberStart) && _cursor.isNull(_cursorIndexOfCheckCounts) && _cursor.isNull(_cursorIndexOfIsArchive))) {
                    _tmpCheckBook = new CheckBook();
                    final int _tmpBookId;
                    // Integer columns are read with getInt without a null check, while each String
                    // column keeps NULL as a Java null.
                    _tmpBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
                    _tmpCheckBook.setBookId(_tmpBookId);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    _tmpCheckBook.setTitle(_tmpTitle);
                    final int _tmpBankId;
                    _tmpBankId = _cursor.getInt(_cursorIndexOfBankId);
                    _tmpCheckBook.setBankId(_tmpBankId);
                    final String _tmpBankName;
                    // account_number is read into bankName, matching the insert and update
                    // bindings that write getBankName there.
                    if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
                        _tmpBankName = null;
                    } else {
                        _tmpBankName = _cursor.getString(_cursorIndexOfAccountNumber);
                    }
                    _tmpCheckBook.setBankName(_tmpBankName);
                    final String _tmpSerialNumber;
                    // bank_branch_name goes to serialNumber and bank_branch_code to firstNumber,
                    // mirroring parameter positions 5 and 6 of the write adapters.
                    if (_cursor.isNull(_cursorIndexOfBankBranchName)) {
                        _tmpSerialNumber = null;
                    } else {
                        _tmpSerialNumber = _cursor.getString(_cursorIndexOfBankBranchName);
                    }
                    _tmpCheckBook.setSerialNumber(_tmpSerialNumber);
                    final String _tmpFirstNumber;
                    if (_cursor.isNull(_cursorIndexOfBankBranchCode)) {
                        _tmpFirstNumber = null;
                    } else {
                        _tmpFirstNumber = _cursor.getString(_cursorIndexOfBankBranchCode);
                    }
                    _tmpCheckBook.setFirstNumber(_tmpFirstNumber);
                    final int _tmpLeafCount;
                    // checkNumberStart becomes leafCount and check_counts becomes remaining, the
                    // two values buildChecksForBook uses as the first number and the placeholder
                    // count.
                    _tmpLeafCount = _cursor.getInt(_cursorIndexOfCheckNumberStart);
                    _tmpCheckBook.setLeafCount(_tmpLeafCount);
                    final int _tmpRemaining;
                    _tmpRemaining = _cursor.getInt(_cursorIndexOfCheckCounts);
                    _tmpCheckBook.setRemaining(_tmpRemaining);
                    final int _tmpState;
                    // isArchive is stored as state, so filtering on isArchive and reading getState
                    // later refer to the same column.
                    _tmpState = _cursor.getInt(_cursorIndexOfIsArchive);
                    _tmpCheckBook.setState(_tmpState);
                } else {
                    _tmpCheckBook = null;
                }
                final BankModel _tmpBank;
                // The BankModel follows the same rule over its four columns: it is null only when
                // bankID, name, picName and userID are all NULL.
                if (!(_cursor.isNull(_cursorIndexOfBankId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPicName) && _cursor.isNull(_cursorIndexOfUserId))) {
                    _tmpBank = new BankModel();
                    final int _tmpBankId_1;
                    _tmpBankId_1 = _cursor.getInt(_cursorIndexOfBankId_1);
                    _tmpBank.setBankId(_tmpBankId_1);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _tmpBank.setName(_tmpName);
                    final String _tmpPicName;
                    if (_cursor.isNull(_cursorIndexOfPicName)) {
                        _tmpPicName = null;
                    } else {
                        _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
                    }
                    _tmpBank.setPicName(_tmpPicName);
                    final int _tmpUserId;
                    _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                    _tmpBank.setUserId(_tmpUserId);
                } else {
                    _tmpBank = null;
                }
                // Both halves are set even when null, so callers of getCheckBook or getBank must
                // allow for a null part.
                _item = new CheckBookAndBank();
                _item.setCheckBook(_tmpCheckBook);
                _item.setBank(_tmpBank);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public CheckBookAndBank getById(int id) {
        // Same join and per-row mapping as getByArchive but filtered on checkbookID, and only the
        // first matching row is mapped.
        final String _sql = "SELECT  checkbooks.*,banks.*  FROM checkBooks INNER JOIN banks ON bankID = bank_id where checkbookID=?";
        final x_2 _statement = x_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.d0(_argIndex, id);
        this.__db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCheckBookId = a_2.e(_cursor, "checkbookID");
            final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
            final int _cursorIndexOfBankId = a_2.e(_cursor, "bank_id");
            final int _cursorIndexOfAccountNumber = a_2.e(_cursor, "account_number");
            final int _cursorIndexOfBankBranchName = a_2.e(_cursor, "bank_branch_name");
            final int _cursorIndexOfBankBranchCode = a_2.e(_cursor, "bank_branch_code");
            final int _cursorIndexOfCheckNumberStart = a_2.e(_cursor, "checkNumberStart");
            final int _cursorIndexOfCheckCounts = a_2.e(_cursor, "check_counts");
            final int _cursorIndexOfIsArchive = a_2.e(_cursor, "isArchive");
            final int _cursorIndexOfBankId_1 = a_2.e(_cursor, "bankID");
            final int _cursorIndexOfName = a_2.e(_cursor, "name");
            final int _cursorIndexOfPicName = a_2.e(_cursor, "picName");
            final int _cursorIndexOfUserId = a_2.e(_cursor, "userID");
            final CheckBookAndBank _result;
            // moveToFirst is false when the id matches no book or the book's bank_id matches no
            // bank, and null is returned then.
            if (_cursor.moveToFirst()) {
                final CheckBook _tmpCheckBook;
                if (!(_cursor.isNull(_cursorIndexOfCheckBookId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBankId) && _cursor.isNull(_cursorIndexOfAccountNumber) && _cursor.isNull(_cursorIndexOfBankBranchName) && _cursor.isNull(_cursorIndexOfBankBranchCode) && _cursor.isNull(_cursorIndexOfCheckNumberStart) && _cursor.isNull(_cursorIndexOfCheckCounts) && _cursor.isNull(_cursorIndexOfIsArchive))) {
                    _tmpCheckBook = new CheckBook();
                    final int _tmpBookId;
                    _tmpBookId = _cursor.getInt(_cursorIndexOfCheckBookId);
                    _tmpCheckBook.setBookId(_tmpBookId);
                    final String _tmpTitle;
                    if (_cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null;
                    } else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    _tmpCheckBook.setTitle(_tmpTitle);
                    final int _tmpBankId;
                    _tmpBankId = _cursor.getInt(_cursorIndexOfBankId);
                    _tmpCheckBook.setBankId(_tmpBankId);
                    final String _tmpBankName;
                    if (_cursor.isNull(_cursorIndexOfAccountNumber)) {
                        _tmpBankName = null;
                    } else {
                        _tmpBankName = _cursor.getString(_cursorIndexOfAccountNumber);
                    }
                    _tmpCheckBook.setBankName(_tmpBankName);
                    final String _tmpSerialNumber;
                    if (_cursor.isNull(_cursorIndexOfBankBranchName)) {
                        _tmpSerialNumber = null;
                    } else {
                        _tmpSerialNumber = _cursor.getString(_cursorIndexOfBankBranchName);
                    }
                    _tmpCheckBook.setSerialNumber(_tmpSerialNumber);
                    final String _tmpFirstNumber;
                    if (_cursor.isNull(_cursorIndexOfBankBranchCode)) {
                        _tmpFirstNumber = null;
                    } else {
                        _tmpFirstNumber = _cursor.getString(_cursorIndexOfBankBranchCode);
                    }
                    _tmpCheckBook.setFirstNumber(_tmpFirstNumber);
                    final int _tmpLeafCount;
                    _tmpLeafCount = _cursor.getInt(_cursorIndexOfCheckNumberStart);
                    _tmpCheckBook.setLeafCount(_tmpLeafCount);
                    final int _tmpRemaining;
                    _tmpRemaining = _cursor.getInt(_cursorIndexOfCheckCounts);
                    _tmpCheckBook.setRemaining(_tmpRemaining);
                    final int _tmpState;
                    _tmpState = _cursor.getInt(_cursorIndexOfIsArchive);
                    _tmpCheckBook.setState(_tmpState);
                } else {
                    _tmpCheckBook = null;
                }
                final BankModel _tmpBank;
                if (!(_cursor.isNull(_cursorIndexOfBankId_1) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfPicName) && _cursor.isNull(_cursorIndexOfUserId))) {
                    _tmpBank = new BankModel();
                    final int _tmpBankId_1;
                    _tmpBankId_1 = _cursor.getInt(_cursorIndexOfBankId_1);
                    _tmpBank.setBankId(_tmpBankId_1);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    _tmpBank.setName(_tmpName);
                    final String _tmpPicName;
                    if (_cursor.isNull(_cursorIndexOfPicName)) {
                        _tmpPicName = null;
                    } else {
                        _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
                    }
                    _tmpBank.setPicName(_tmpPicName);
                    final int _tmpUserId;
                    _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                    _tmpBank.setUserId(_tmpUserId);
                } else {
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
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public int countChecks(int checkbook_id) {
        // Counts rows of the checks table, not checkBooks, whose checkbook_id equals the argument;
        // COUNT(*) still returns one row, so an unknown id gives 0.
        final String _sql = "SELECT COUNT(*) from checks where checkbook_id=?";
        final x_2 _statement = x_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.d0(_argIndex, checkbook_id);
        this.__db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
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
            _statement.i();
        }
    }
}
