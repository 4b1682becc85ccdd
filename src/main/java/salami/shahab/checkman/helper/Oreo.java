/*
 * Singleton of Android version checks used to pick API-specific behaviour; each method compares
 * Build.VERSION.SDK_INT with a platform version code. The private constructor leaves instance as
 * the only object. getPendingIntentFlags adds FLAG_MUTABLE from Android 12, where PendingIntents
 * must state their mutability. runBeforeOreo invokes a Kotlin lambda only on versions below
 * Android 8.0.
 */
package salami.shahab.checkman.helper;

import android.app.PendingIntent;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Oreo {
    private Oreo() {
    }

    public static final Oreo instance = new Oreo();

    public final boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public final boolean isOreoMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    public final boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    public final boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public final boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public final int getPendingIntentFlags() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public final void runBeforeOreo(Function0<Unit> action) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            action.invoke();
        }
    }
}
