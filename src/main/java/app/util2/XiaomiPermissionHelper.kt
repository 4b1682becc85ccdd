package app.util2

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings

/** MIUI's own permissions (e.g. op 10021, starting activities from the background), which stock Android does not show. */
object XiaomiPermissionHelper {
    @JvmStatic fun isXiaomiDevice(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)

    /** Asks AppOpsManager.checkOpNoThrow(op, uid, package) (hidden, reached by reflection); unknown counts as granted. */
    @JvmStatic fun isGranted(context: Context, op: Int): Boolean = try {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val check = AppOpsManager::class.java.getMethod(
            "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
        )
        check.invoke(ops, op, Process.myUid(), context.packageName) as Int == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        true
    }

    /** MIUI's permission editor for this app; the app details screen where it is missing. */
    @JvmStatic fun getSettingsIntent(context: Context): Intent {
        val miui = Intent("miui.intent.action.APP_PERM_EDITOR")
            .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            .putExtra("extra_pkgname", context.packageName)
        return if (miui.resolveActivity(context.packageManager) != null) miui
        else Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }
}
