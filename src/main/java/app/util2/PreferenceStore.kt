/*
 * Reads and writes single settings by key in one private SharedPreferences file named after the
 * package. Each write uses apply, so the value changes in memory at once and the disk write
 * follows in the background.
 */
package app.util2

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings (PIN, sort, date type, money unit, ringtones, reminders, auto-backup ...),
 * kept in the app's default SharedPreferences file.
 */
class PreferenceStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmOverloads fun getInt(key: String, defaultValue: Int = 0): Int = prefs.getInt(key, defaultValue)
    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    @JvmOverloads fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = prefs.getBoolean(key, defaultValue)
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    @JvmOverloads fun getString(key: String, defaultValue: String = ""): String = prefs.getString(key, defaultValue) ?: defaultValue
    /**
     * JvmName is needed because this and the overload above share one JVM signature; Kotlin picks
     * the non-null overload when the default is a non-null String.
     */
    @JvmName("getStringOrNull") fun getString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun hasKey(key: String): Boolean = prefs.contains(key)
    fun remove(key: String) = prefs.edit().remove(key).apply()
}
