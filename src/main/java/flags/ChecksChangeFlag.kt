package flags

import android.content.Context

/** Marks that the stored cheques changed (added, edited, archived or deleted). */
object ChecksChangeFlag {
    private const val PREFS = "checks_change_flag"
    private const val KEY = "checks_changed"

    fun setChecksChanged(context: Context, changed: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, changed).apply()
    }
}
