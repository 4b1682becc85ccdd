/*
 * Pairs one check book with its bank and an integer count in package-private fields, so
 * same-package code can fill them directly as well as through the setters.
 */
package salami.shahab.checkman.DataBase.roomDatabases.model;

public class CheckBookAndBank {
    BankModel bank;

    CheckBook checkBook;

    int count;

    public BankModel getBank() {
        return bank;
    }

    public CheckBook getCheckBook() {
        return checkBook;
    }

    public int getCount() {
        return count;
    }

    public void setBank(BankModel bank) {
        this.bank = bank;
    }

    public void setCheckBook(CheckBook checkBook) {
        this.checkBook = checkBook;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
