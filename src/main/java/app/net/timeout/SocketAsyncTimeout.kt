/*
 * Lets a pending timeout abort I/O on a socket: when timedOut runs it closes the socket, which
 * unblocks any read or write waiting on it. Failures while closing are logged rather than thrown,
 * and newTimeoutException reports the expiry as a SocketTimeoutException.
 */
package app.net.timeout

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class SocketAsyncTimeout(
    private val socket: Socket,
) : Timeout() {
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            TimeoutLogger.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only assertion errors matching isSocketNameError are logged and swallowed; any other
            // AssertionError still propagates.
            if (e.isSocketNameError()) {
                TimeoutLogger.logger().log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }

    /**
     * The original IOException, when present, becomes the cause so its stack trace is kept.
     */
    override fun newTimeoutException(cause: IOException?): IOException {
        val e = SocketTimeoutException("timeout")
        if (cause != null) {
            e.initCause(cause)
        }
        return e
    }
}
