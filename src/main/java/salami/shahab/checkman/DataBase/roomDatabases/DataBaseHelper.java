/*
 * Builds SQL for check and check-book lists and runs it through the DAOs of one AppDatabase, taken
 * from AppDatabase.getInstance or passed in. In the query methods, a status or type code picks the
 * WHERE clause. The clause is joined with an ordering or a caller's condition, wrapped in a_2, and
 * given to getByQuery or sumAmountQuery. Other methods merge stored checks into numbered
 * placeholders for a book, attach per-book check counts, or copy a book's bank id onto fetched
 * checks.
 */
package salami.shahab.checkman.DataBase.roomDatabases;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.DataBase.QueryHelper;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBook;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBookAndBank;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.helper.MyArrayList;
import salami.shahab.checkman.helper.TinyDB;

import v0.a_2;

public class DataBaseHelper {
    private String className = getClass().getSimpleName();
    private AppDatabase database;

    public DataBaseHelper(Context context) {
        database = AppDatabase.getInstance(context);
    }

    public DataBaseHelper(AppDatabase database) {
        this.database = database;
    }

    public List getChecksByStatus(TinyDB tinyDB, int status) {
        String order = QueryHelper.orderBy(tinyDB);
        String query = "";
        // Codes 0 and 1 filter by type with status fixed at 0, and codes 2 to 5 filter by status:
        // 1 gives Where  type=1 and status=0 plus the order text, and 3 gives Where status=3 plus
        // it.
        switch (status) {
            case 0:
            case 1: {
                query = new StringBuilder().append("SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where  type=")
                        .append(status)
                        .append(" and status=0")
                        .append(order).toString();
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
                query = new StringBuilder().append("SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where status=").append(status).append(order).toString();
                break;
        }

        a_2 sqliteQuery = new a_2(query);
        return database.getCheckDao().getByQuery(sqliteQuery);
    }

    public List getChecksByTypeAndStatus(TinyDB tinyDB, int type, int status) {
        String order = QueryHelper.orderBy(tinyDB);
        String query = "";
        // The switch is on status, yet case 11 puts type into the status filter, and cases 0 and 1
        // put status into type and type into status: type 2 with status 1 gives Where type=1 and
        // status=2.
        switch (status) {
            case 11:
                query = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where  status=" + type + " " + order;
                break;

            case 0:
            case 1:
                query = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where type=" + status + " and status=" + type + " " + order;
                break;
        }

        a_2 sqliteQuery = new a_2(query);
        return database.getCheckDao().getByQuery(sqliteQuery);
    }

    public List getCheckBooksWithBanks(int isArchive) {
        List<CheckBookAndBank> list = database.getCheckBookDao().getByArchive(isArchive);
        // Runs one countChecks query per book and stores it on the same item; every row must have
        // a non-null check book.
        if (list.size()!=0) {
            for (int i = 0; i < list.size(); i++) {
                CheckBookAndBank item = list.get(i);
                int bookId = item.getCheckBook().getBookId();
                int count = database.getCheckBookDao().countChecks(bookId);
                item.setCount(count);
                list.set(i, item);
            }
        }


        return list;
    }

    public List buildChecksForBook(CheckBookAndBank book) {
        CheckBook checkbook = book.getCheckBook();
        int bookId = checkbook.getBookId();
        int bankId = checkbook.getBankId();
        // leafCount holds the first check number and remaining the number of leaves, so leafCount
        // 1000 with remaining 3 yields placeholders 1000, 1001 and 1002.
        int firstNumber = checkbook.getLeafCount();
        int remaining = checkbook.getRemaining();
        List<CheckModel.CheckAndBank> found = database.getCheckDao().getByCheckBook(bookId);
        List<CheckModel.CheckAndBank> list = new ArrayList<>();
        // one placeholder per leaf of the book, numbered from the first check number
        for (int i = 0; i < remaining; i++) {
            CheckModel.CheckAndBank c = new CheckModel.CheckAndBank();
            c.setBank(book.getBank());
            CheckModel cc = new CheckModel();
            cc.setCheckbookId(bookId);
            cc.setBankId(bankId);
            cc.setCheckNumber(firstNumber);
            c.setCheck(cc);
            list.add(c);
            firstNumber++;
        }

        // replace placeholders by the checks already stored with the same number
        if(found.size()>0){
            for (int i = 0;i<list.size();i++){

                CheckModel check = list.get(i).getCheck();
                for (int j = 0;j<found.size();j++){

                    CheckModel.CheckAndBank f = found.get(j);
                    CheckModel c = f.getCheck();
                    // The first stored check with the placeholder's number replaces it, with its
                    // checkbook id set to bookId; stored checks outside the numbered range are
                    // left out.
                    if(c.getCheckNumber()==check.getCheckNumber()){
                        c.setCheckbookId(bookId);
                        f.setCheck(c);
                        list.set(i,f);
                        break;
                    }
                }
            }
        }

        return list;
    }

    public MyArrayList getChecksWithTotal(int status, String condition) {
        String query = "", query2 = "";

        switch (status) {
            case 0:
            case 1: {
                // condition is appended verbatim after the filter and before ORDER BY, so it must
                // be SQL that continues the WHERE clause; both queries share it, so the sum covers
                // the listed rows.
                query = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where  type=" + status + " and status=0 " + condition + " ORDER BY dueDate DESC";
                query2 = "SELECT SUM(amount) FROM checks Where type=" + status + " and status=0  " + condition;
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
                query = "SELECT  checks.*,banks.*  FROM checks INNER JOIN banks ON bankID = bank_id Where status=" + status + " " + condition + " ORDER BY dueDate DESC";
                query2 = "SELECT SUM(amount) FROM checks Where  status=" + status + " " + condition;
                break;

        }

        a_2 sqliteQuery = new a_2(query);
        a_2 sqLiteQuery2 = new a_2(query2);
        List<CheckModel.CheckAndBank> list = database.getCheckDao().getByQuery(sqliteQuery);
        long sum = database.getCheckDao().sumAmountQuery(sqLiteQuery2);

        MyArrayList<CheckModel.CheckAndBank> result = new MyArrayList<>();
        result.addAll(list);
        // The sum travels back in the list's timestamp field rather than as a separate return
        // value.
        result.setTimestamp(sum);
        return result;


    }

    public void updateChecksForBook(CheckBook checkBook) {
        // Checks are fetched with getByStatus using the book's id as its argument; each gets the
        // book's bank id, and all are written in one updateAll call, skipped when none were found.
        List<CheckModel> list = database.getCheckDao().getByStatus(checkBook.getBookId());
        if (list.size()>0){
            for (int i=0;i<list.size();i++){
                CheckModel c = list.get(i);
                c.setBankId(checkBook.getBankId());
                list.set(i,c);
            }
            database.getCheckDao().updateAll(list);

        }

    }
}
