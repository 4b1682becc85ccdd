package logging

/**
 * We need a buffer that pushes out any old element to avoid using too much memory.
 */
class RingBuffer(
    requestedCapacity: Int,
) {
    // Fall back to 10 entries when the requested capacity is not positive.
    private val capacity = if (requestedCapacity <= 0) 10 else requestedCapacity
    /**
     * Slots stay null until the first pass round the buffer fills them.
     */
    private val buffer = arrayOfNulls<LogEntry>(capacity)
    private var writeIndex = 0

    /** Append a value at the write position. Previous values will be overwritten as necessary. */
    fun add(value: LogEntry) =
        synchronized(buffer) {
            buffer[writeIndex] = (value)
            // The index wraps around. With capacity 1000, index 999 goes back to 0, so the oldest
            // entry is overwritten next.
            writeIndex = (writeIndex + 1) % capacity
        }

    companion object {
        const val DEFAULT_CAPACITY = 8
    }
}
