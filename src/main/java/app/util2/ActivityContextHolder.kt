/*
 * Holds the given activity and the application context taken from it when the holder is
 * constructed.
 */
package app.util2

import android.app.Activity
import android.content.Context

class ActivityContextHolder(private val activity: Activity) {
    private var context: Context
    private val key = "KEY_ADD_TEST"

    companion object {}

    init {
        this.context = (activity).applicationContext
    }
}
