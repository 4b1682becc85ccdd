/*
 * Holds one check book's bank name, title, first and serial numbers, three counts and a state that
 * starts at 0, exposed through plain getters and setters. The two static ints belong to the class,
 * not to any one book, and nothing here reads or changes them.
 */
package salami.shahab.checkman.DataBase.roomDatabases.model;

public class CheckBook {

    /**
     * Static and mutable, so one change is seen by all callers in the process.
     */
    public static int counter = 0;

    public static int defaultCount = 1;

    private int bookId;

    private String bankName;
    private String title;
    /**
     * Kept as strings, so leading zeros survive and no int range limits them.
     */
    private String firstNumber;
    private String serialNumber;

    private int checkCount;
    private int remaining;
    private int leafCount;
    private int state = 0;

    public CheckBook() {
    }

    public String getBankName() {
        return bankName;
    }

    public String getFirstNumber() {
        return firstNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getCheckCount() {
        return checkCount;
    }

    public int getRemaining() {
        return remaining;
    }

    public int getLeafCount() {
        return leafCount;
    }

    public int getBookId() {
        return bookId;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setFirstNumber(String firstNumber) {
        this.firstNumber = firstNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * The parameter is named leaves, but the value goes to checkCount, not leafCount.
     */
    public void setCheckCount(int leaves) {
        this.checkCount = leaves;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public void setLeafCount(int leafCount) {
        this.leafCount = leafCount;
    }


    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
