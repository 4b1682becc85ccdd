/*
 * Sends every log call to Timber through one private helper, which picks a tagged or untagged tree
 * and passes on the priority, throwable, message and format arguments. All the level methods and
 * their aliases funnel into that helper. The companion object is itself an untagged Logger, so
 * static calls, instance and root log without a tag, while tag, withTag and tagged return a new
 * Logger bound to that tag.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's log: every call goes through Timber to the trees planted at start ([ChequeLogTree]).
 * Use it statically (`Logger.info(..)`), through [instance], or with a tag (`Logger.tag("x").debug(..)`).
 */
open class Logger(private val tag: String? = null) {

    /**
     * Timber.tag applies to the next log call only, so it is set again right before each call.
     */
    private fun at(priority: Int, t: Throwable?, message: String?, args: Array<out Any?>) {
        val tree = if (tag != null) Timber.tag(tag) else Timber.asTree()
        // The arguments are spread back into varargs so that Timber formats the message with them.
        tree.log(priority, t, message, *args)
    }

    fun verbose(message: String?, vararg args: Any?) = at(Log.VERBOSE, null, message, args)
    fun debug(message: String?, vararg args: Any?) = at(Log.DEBUG, null, message, args)
    fun info(message: String?, vararg args: Any?) = at(Log.INFO, null, message, args)
    /**
     * notice has no level of its own and logs at INFO.
     */
    fun notice(message: String?, vararg args: Any?) = at(Log.INFO, null, message, args)
    fun warn(message: String?, vararg args: Any?) = at(Log.WARN, null, message, args)
    fun warn(t: Throwable?, message: String?, vararg args: Any?) = at(Log.WARN, t, message, args)
    fun error(message: String?, vararg args: Any?) = at(Log.ERROR, null, message, args)
    fun error(t: Throwable?, message: String?, vararg args: Any?) = at(Log.ERROR, t, message, args)
    /**
     * exception is the same call as error with a throwable.
     */
    fun exception(t: Throwable?, message: String?, vararg args: Any?) = at(Log.ERROR, t, message, args)

    fun d(message: String?, vararg args: Any?) = debug(message, *args)
    fun d(t: Throwable?, message: String?, vararg args: Any?) = at(Log.DEBUG, t, message, args)
    fun i(message: String?, vararg args: Any?) = info(message, *args)
    fun w(message: String?, vararg args: Any?) = warn(message, *args)

    fun log(message: String?, vararg args: Any?) = debug(message, *args)
    fun print(message: String?) = debug(message)
    fun logDebug(message: String?) = debug(message)
    fun logInfo(message: String?) = info(message)
    fun logEvent(message: String?) = info(message)
    fun logError(message: String?, vararg args: Any?) = error(message, *args)
    /**
     * With no message, the throwable alone is logged at ERROR.
     */
    fun logError(t: Throwable?) = at(Log.ERROR, t, null, emptyArray())
    fun logException(t: Throwable?) = at(Log.ERROR, t, null, emptyArray())

    fun withTag(tag: String): Logger = Logger(tag)
    fun tagged(tag: String): Logger = Logger(tag)

    /**
     * The companion extends Logger with no tag, which is what makes Logger.info(..) work on the
     * class name.
     */
    companion object : Logger() {
        val instance: Logger get() = this
        val root: Logger get() = this

        fun tag(tag: String): Logger = Logger(tag)

        fun plant(tree: Timber.Tree) = Timber.plant(tree)
    }
}
