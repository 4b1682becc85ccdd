/*
 * Contract for storing and reading BankModel records: single and bulk insert, update, delete, full
 * listing and lookup by id.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import java.util.List;

import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;

public interface DaoBank {
    void delete(BankModel banks);

    List<BankModel> getAll();

    Long insert(BankModel bankModel);

    void insertAll(List<BankModel> banks);

    void update(BankModel bankModel);

    BankModel getById(int bankID);
}
