/*
 * Collects a message, a button label, a listener and cancelability through setters; show then
 * builds a one-button dialog from them, and the button runs the listener.
 */
package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Asks the user for a permission: a message and one button that runs the listener. */
class PermissionDialogBuilder(private val activity: Activity) {
    private var cancelable = true
    private var message: String? = null
    private var positiveText: String? = null
    private var listener: (() -> Unit)? = null

    fun setCancelable(cancelable: Boolean) { this.cancelable = cancelable }

    fun setMessage(message: String) { this.message = message }

    fun setPositiveText(text: String) { positiveText = text }

    fun setListener(listener: () -> Unit) { this.listener = listener }

    /**
     * With no label set, the button reads the platform's OK string; cancelling the dialog never
     * runs the listener.
     */
    fun show(): AlertDialog = AlertDialog.Builder(activity)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveText ?: activity.getString(android.R.string.ok)) { _, _ -> listener?.invoke() }
        .show()
}
