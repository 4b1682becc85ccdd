package restart

import android.app.Activity
import android.content.Intent
import android.os.Process

/**
 * Starts the app afresh from its launcher activity in a new task and ends this process, so every
 * screen and singleton reopens the (restored) database.
 */
object AppRestarter {
    fun restart(activity: Activity) {
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        activity.startActivity(Intent.makeRestartActivityTask(launch!!.component))
        activity.finishAffinity()
        Process.killProcess(Process.myPid())
    }
}
