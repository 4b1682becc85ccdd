package logging

import android.util.Log
import timber.log.Timber

/**
 * [Timber.Tree] which additionally includes the full call-site so that logs can be cross-referenced to source code.
 */
class ChequeLogTree(
    private val includeCallSite: Boolean,
) : Timber.DebugTree() {
    /**
     * Keeps only the latest 1000 entries. Older ones are overwritten, which bounds memory.
     */
    private val buffer = RingBuffer(1000)

    /**
     * Save all messages at or above DEBUG to a separate buffer.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Every priority, verbose included, still reaches the normal DebugTree output. Only the
        // buffer filters.
        super.log(priority, tag, message, t)
        // exclude verbose messages
        if (priority >= Log.DEBUG) {
            buffer.add(
                LogEntry(
                    priority = priority, tag = tag, message = message
                )
            )
        }
    }

    /**
     * Extract the tag which should be used for the message from the [element], optionally extended with the
     * method name and line number of the call site.
     */
    override fun createStackElementTag(element: StackTraceElement): String? =
        if (includeCallSite) {
            "Cheque/${super.createStackElementTag(element)}/${element.methodName}/${element.lineNumber}"
        } else {
            // Without the call site, the tag is DebugTree's own tag for the element.
            super.createStackElementTag(element)
        }
}
