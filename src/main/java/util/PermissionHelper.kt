/*
 * Maps the screens' numeric request codes to permissions: checks look a permission up by code, and
 * requests look the code up in reverse from the permission.
 */
package util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runtime permissions by the codes the screens use (4: contacts). */
object PermissionHelper {
    private val permissions = mapOf(4 to Manifest.permission.READ_CONTACTS)

    /**
     * getValue throws NoSuchElementException for a code with no entry, which is any code other
     * than 4.
     */
    @JvmStatic
    fun hasPermission(code: Int, activity: Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, permissions.getValue(code)) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun requestPermission(activity: Activity, permission: String) {
        // A permission missing from the map is still requested, under request code 0.
        val code = permissions.entries.firstOrNull { it.value == permission }?.key ?: 0
        ActivityCompat.requestPermissions(activity, arrayOf(permission), code)
    }
}
