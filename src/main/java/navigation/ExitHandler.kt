package navigation

import android.app.Activity

/**
 * Leaves a screen that was opened on its own (e.g. from a notification) for the app's launcher screen.
 */
object ExitHandler {
    fun onExit(activity: Activity) {
        if (!activity.isTaskRoot) return
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { activity.startActivity(it) }
    }
}
