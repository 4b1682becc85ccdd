package app.util2

import android.os.Build

object DeviceUtils {
    @JvmStatic fun isMarshmallowOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    @JvmStatic fun isAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    @JvmStatic fun isTiramisuOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** Fingerprint (M to O) or BiometricPrompt (P and later). */
    @JvmStatic fun hasBiometricSupport(): Boolean = isMarshmallowOrLater()

    /** Activity.setShowWhenLocked / setTurnScreenOn exist from O_MR1. */
    @JvmStatic fun supportsShowWhenLocked(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
}
