package dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ProgressBar

/**
 * A wait dialog with a title, a description and a spinner; it can't be cancelled by the user.
 */
class ProcessingDialog(context: Context, title: String, description: String) {
    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(description)
        .setView(ProgressBar(context))
        .setCancelable(false)
        .create()

    fun show() = dialog.show()

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
