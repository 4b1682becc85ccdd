/*
 * Serialization error that carries a message, given either directly or built from a field index.
 */
package serialization;

public final class UnknownFieldException extends SerializationException {

    public UnknownFieldException(String message) {
        super(message);
    }

    /**
     * Builds the message from the index; for example, 3 yields "An unknown field for index 3".
     */
    public UnknownFieldException(int index) {
        this("An unknown field for index " + index);
    }
}
