/*
 * Builds a yes/no dialog. The setters store a message, a positive label and an action, and show
 * reads them only when called, so they must run before show.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import salami.shahab.checkman.R

/**
 * A yes/no question; the confirm action runs on the positive button only.
 */
class AlertDialogBuilder(private val context: Context) {
    private var message: String? = null
    private var positiveText: String = context.getString(R.string.yes)
    private var onConfirm: (() -> Unit)? = null

    fun setMessage(message: String) {
        this.message = message
    }

    fun setPositiveText(text: String) {
        positiveText = text
    }

    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    /**
     * The negative button has no listener, so it only closes the dialog.
     */
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(positiveText) { _, _ -> onConfirm?.invoke() }
        .setNegativeButton(R.string.no, null)
        .show()
}
