/*
 * An ArrayList whose instance also carries a long timestamp, which callers set and read separately
 * from the elements.
 */
package salami.shahab.checkman.helper;

import java.util.ArrayList;

public class MyArrayList<E> extends ArrayList<E> {
    private int index;
    private long timestamp;

    public int getIndex() {
        return index;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
