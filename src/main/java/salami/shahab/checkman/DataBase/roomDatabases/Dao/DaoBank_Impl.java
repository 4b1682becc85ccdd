/*
 * Implements DaoBank with fixed SQL against the banks table, all run through the single u_2 held
 * in __db. The constructor builds three write adapters once; each pairs the SQL string returned by
 * e() with an i() override that copies BankModel fields into numbered statement parameters. Every
 * write method calls __db.d() and __db.e(), hands the model or list to its adapter, calls
 * __db.C(), and calls __db.j() in a finally block. The two reads build an x_2 statement and open a
 * Cursor through b_2.b. They map the bankID, name, picName and userID columns into new BankModel
 * objects, then close the cursor and call _statement.i() in finally.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import r0.h_2;
import r0.i_2;
import r0.u_2;
import r0.x_2;

import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;

import t0.a_2;
import t0.b_2;

import v0.n_2;

public final class DaoBank_Impl implements DaoBank {
    /**
     * Shared by the three adapters and both readers; every DaoBank method here calls __db.d()
     * before using it.
     */
    private final u_2 __db;

    private final i_2 __insertionAdapterOfBankModel;

    private final h_2 __deletionAdapterOfBankModel;

    /**
     * Binds bankID twice, as the new value and in the WHERE clause; both come from getBankId, so
     * an update never changes a row's id.
     */
    private final h_2 __updateAdapterOfBankModel;

    public DaoBank_Impl(u_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfBankModel = new i_2(__db) {
            @Override
            public String e() {
                // nullif(?, 0) turns an id of 0 into NULL, so a model with bankId 0 is written
                // with a NULL bankID while bankId 7 is written as 7; OR ABORT stops the statement
                // on a constraint violation.
                return "INSERT OR ABORT INTO `banks` (`bankID`,`name`,`picName`,`userID`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void i(n_2 stmt, Object item) {
                BankModel value = (BankModel) item;
                stmt.d0(1, value.getBankId());
                // A null name takes the E branch instead of being passed to u; each nullable
                // String is checked on its own, while the int fields are bound directly.
                if (value.getName() == null) {
                    stmt.E(2);
                } else {
                    stmt.u(2, value.getName());
                }
                if (value.getPicName() == null) {
                    stmt.E(3);
                } else {
                    stmt.u(3, value.getPicName());
                }
                stmt.d0(4, value.getUserId());
            }
        };
        this.__deletionAdapterOfBankModel = new h_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM `banks` WHERE `bankID` = ?";
            }

            @Override
            public void i(n_2 stmt, Object item) {
                BankModel value = (BankModel) item;
                stmt.d0(1, value.getBankId());
            }
        };
        this.__updateAdapterOfBankModel = new h_2(__db) {
            @Override
            public String e() {
                return "UPDATE OR ABORT `banks` SET `bankID` = ?,`name` = ?,`picName` = ?,`userID` = ? WHERE `bankID` = ?";
            }

            @Override
            public void i(n_2 stmt, Object item) {
                // Parameters 1 to 4 mirror the insert binding and parameter 5 fills the WHERE
                // clause, so a model whose id matches no row changes nothing.
                BankModel value = (BankModel) item;
                stmt.d0(1, value.getBankId());
                if (value.getName() == null) {
                    stmt.E(2);
                } else {
                    stmt.u(2, value.getName());
                }
                if (value.getPicName() == null) {
                    stmt.E(3);
                } else {
                    stmt.u(3, value.getPicName());
                }
                stmt.d0(4, value.getUserId());
                stmt.d0(5, value.getBankId());
            }
        };
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<BankModel> banks) {
        // d() and e() run before the try, so if either throws, j() is not called; once inside, j()
        // always runs and C() is reached only if the adapter call returned without throwing.
        this.__db.d();
        this.__db.e();
        try {
            // The whole list goes to the adapter in one call, so if it throws partway, C() is
            // skipped for the entire batch.
            this.__insertionAdapterOfBankModel.j(banks);
            this.__db.C();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public BankModel getById(int bankID) {
        final String _sql = "SELECT * FROM banks Where bankID=?";
        final x_2 _statement = x_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.d0(_argIndex, bankID);
        this.__db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBankId = a_2.e(_cursor, "bankID");
            final int _cursorIndexOfName = a_2.e(_cursor, "name");
            final int _cursorIndexOfPicName = a_2.e(_cursor, "picName");
            final int _cursorIndexOfUserId = a_2.e(_cursor, "userID");
            final BankModel _result;
            // Only the first matching row is mapped; with no row, moveToFirst is false and null is
            // returned, so callers must handle a missing bank.
            if (_cursor.moveToFirst()) {
                _result = new BankModel();
                final int _tmpBankId;
                // bankID and userID are read with getInt and no null check, unlike name and
                // picName, which keep NULL as a Java null.
                _tmpBankId = _cursor.getInt(_cursorIndexOfBankId);
                _result.setBankId(_tmpBankId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
                final String _tmpPicName;
                if (_cursor.isNull(_cursorIndexOfPicName)) {
                    _tmpPicName = null;
                } else {
                    _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
                }
                _result.setPicName(_tmpPicName);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _result.setUserId(_tmpUserId);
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
    public Long insert(BankModel bankModel) {
        this.__db.d();
        this.__db.e();
        try {
            // The adapter's result for the single row is returned only after C(); if the adapter
            // throws, nothing is returned and j() still runs.
            final Long _result = this.__insertionAdapterOfBankModel.m(bankModel);
            this.__db.C();
            return _result;
        } finally {
            this.__db.j();
        }
    }

    @Override
    public List<BankModel> getAll() {
        final String _sql = "SELECT * FROM banks";
        final x_2 _statement = x_2.c(_sql, 0);
        this.__db.d();
        final Cursor _cursor = b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBankId = a_2.e(_cursor, "bankID");
            final int _cursorIndexOfName = a_2.e(_cursor, "name");
            final int _cursorIndexOfPicName = a_2.e(_cursor, "picName");
            final int _cursorIndexOfUserId = a_2.e(_cursor, "userID");
            // Presized from the cursor's row count; an empty table yields an empty list, never
            // null.
            final List<BankModel> _result = new ArrayList<BankModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BankModel _item;
                _item = new BankModel();
                final int _tmpBankId;
                _tmpBankId = _cursor.getInt(_cursorIndexOfBankId);
                _item.setBankId(_tmpBankId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final String _tmpPicName;
                if (_cursor.isNull(_cursorIndexOfPicName)) {
                    _tmpPicName = null;
                } else {
                    _tmpPicName = _cursor.getString(_cursorIndexOfPicName);
                }
                _item.setPicName(_tmpPicName);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public void delete(BankModel banks) {
        this.__db.d();
        this.__db.e();
        try {
            this.__deletionAdapterOfBankModel.j(banks);
            this.__db.C();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void update(BankModel bankModel) {
        this.__db.d();
        this.__db.e();
        try {
            this.__updateAdapterOfBankModel.j(bankModel);
            this.__db.C();
        } finally {
            this.__db.j();
        }
    }
}
