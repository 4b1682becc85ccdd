package app.channel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Below API 33, posting needs no runtime permission, so this returns true on those versions.
 */
object NotificationPermission {
    /**
     * Checks if the app can post notifications.
     * Returns false if POST_NOTIFICATIONS is not granted (on API 33+).
     */
    fun canPostNotifications(context: Context): Boolean {
        // On older Androids this always returns true, so no permission needed
        return !(Build.VERSION.SDK_INT >= 33 &&
                context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED)
    }

}
