/*
 * Contract for CheckModel storage: single and bulk insert and update, delete, lookups by id, check
 * number, status, book and date range, counts and amount sums, plus two methods taking an m_2
 * argument; several use raw List, so element types are not checked at compile time.
 */
package salami.shahab.checkman.DataBase.roomDatabases.Dao;

import java.util.List;

import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;

import v0.m_2;

public interface DaoCheck {

    List getAll();

    List<CheckModel.CheckAndBank> getByCheckBook(int bookId);

    void update(CheckModel checkModel);

    void updateAll(List<CheckModel> checks);

    void delete(CheckModel checkModel);

    CheckModel getById(int id);

    CheckModel getByCheckNumber(int checkNumber);

    long countByStatus(int status);

    List<CheckModel> getByStatus(int status);

    List<CheckModel.CheckAndBank> getByQuery(m_2 query);

    void insertAll(List checks);

    long insert(CheckModel checks);

    List getByStatusAndDateRange(int status, long start, long end);

    List getByBankAndDateRange(int type, long start, long end);

    long sumAmountByDateRange(int status, long start, long end);

    long sumAmountQuery(m_2 sQuery);
}
