/*
 * Contract for CheckBook storage: varargs insert, update, delete, a total count, lookups pairing
 * books with their banks, and a count of checks per book.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import java.util.List;

import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBook;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBookAndBank;

public interface DaoCheckBook {

    void update(CheckBook checkBook);

    void insertAll(CheckBook... checkbooks);

    void delete(CheckBook checkBook);

    int count();

    List<CheckBookAndBank> getByArchive(int isArchive);

    CheckBookAndBank getById(int id);

    int countChecks(int checkbook_id);
}
