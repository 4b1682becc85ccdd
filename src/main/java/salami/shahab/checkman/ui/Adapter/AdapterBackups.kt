/*
 * Lists backup files and lets each row delete, restore, share or hand off its file. Deletion, and
 * a restore that finds the file gone, call onChange so the owner can rebuild the list and pass it
 * back through updateList. Saving is passed out through onSelectFile. A restore tears down the
 * database instance and copies the chosen file over the database on a background thread. It then
 * returns to the main thread to report, reload the database and, on success, restart the app.
 */
package salami.shahab.checkman.ui.Adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import database.DatabaseManager

import dialog.AlertDialogBuilder
import dialog.ProcessingDialog
import restart.AppRestarter

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.helper.View.AATextView
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert

import app.util2.UiUtils

@SuppressLint("inflateparam")
class AdapterBackups(
    private var list: List<BackupModel>,
    private val activity: FragmentActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Invoked after a delete, or when a restore finds its file missing. The adapter's own list is
     * not changed here, so the rows stay until updateList is called.
     */
    var onChange: (() -> Unit)? = null
    /**
     * Receives the row's file, which may be null, when its save icon is tapped.
     */
    var onSelectFile: ((File?) -> Unit)? = null


    private fun populateList() {
        onChange?.invoke()
    }

    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item at the holder's adapter position rather than at the position argument.
        val i = list[viewHolder.adapterPosition]
        viewHolder as ViewHolderBackups
        viewHolder.txtDate.text = i.date
        viewHolder.txtName.text = i.name
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with no parent, so the root view's layout params from the XML are not applied.
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_backups, null)
        return ViewHolderBackups(v)
    }

    @SuppressLint("RecyclerView")
    inner class ViewHolderBackups(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtName: AATextView = itemView.findViewById(R.id.txtName)
        var txtDate: AATextView = itemView.findViewById(R.id.txtDate)
        var alertProcessing: ProcessingDialog? = null

        init {
            val remove = itemView.findViewById<View>(R.id.imgRemove)
            val share = itemView.findViewById<View>(R.id.img_share)
            val save = itemView.findViewById<View>(R.id.img_save)

            remove.setOnClickListener {
                removeBackup()
            }
            itemView.setOnClickListener {
                restoreBackup()
            }
            share.setOnClickListener {
                shareBackUp()
            }
            save.setOnClickListener {
                saveBackup()
            }

        }

        private fun removeBackup() {

            val builder = AlertDialogBuilder(activity)

            builder.setMessage(activity.getString(R.string.are_your_shure))
            builder.setPositiveText(activity.getString(R.string.remove))
            builder.setOnConfirm {
                // Deletes the file on disk only; the row stays until the owner supplies a new
                // list. A row with no file throws on the !!.
                list[adapterPosition].file!!.delete()
                populateList()
                UiUtils.showToast(R.string.removed_backup, activity)

            }
            builder.show()

        }

        private fun restoreBackup() {
            // A row with no file throws here. A file that has since vanished shows a message and
            // calls onChange instead of opening the dialog.
            val file = list[adapterPosition].file!!
            if (file.exists()) {
                val alert = DialogFragmentAlert()
                alert.setTitle(activity.resources.getString(R.string.dialog_restore_title))
                alert.setDesc(activity.resources.getString(R.string.dialog_restore_desc))
                alert.setListener(object : DialogFragmentAlert.ClickListener {
                    override fun onClickNever(view: View) {}
                    override fun onClickNegative(view: View) {
                    }

                    override fun onClickPositive(view: View) {
                        restoreBackupDatabase(file)
                    }
                })
                alert.show(activity.supportFragmentManager, "dialog")
            } else {
                UiUtils.showMessage(
                    activity.resources.getString(R.string.no_backup),
                    activity
                )

                populateList()
            }

        }

        fun restoreBackupDatabase(backupDatabaseFile: File?) {

            Thread {
                // The database instance is dropped before its file is overwritten, and it is
                // reloaded afterwards on the main thread.
                AppDatabase.destroyInstance()
                val databaseFile = activity.getDatabasePath(AppDatabase.DATABASE_NAME)
                var failure: Exception? = null

                // Copies the backup over the app's database file
                if (backupDatabaseFile != null && backupDatabaseFile.exists()) {
                    // Copying into a sibling .tmp file and then renaming it means a copy that
                    // throws midway never reaches the live database path. On any failure the temp
                    // file is deleted and the error is kept for the report.
                    val tmpFile = File(databaseFile.path + ".tmp")
                    try {
                        FileInputStream(backupDatabaseFile).channel.use { src ->
                            FileOutputStream(tmpFile).channel.use { dst ->
                                // FileOutputStream truncates the temporary file first, so afterwards
                                // it holds exactly the backup's bytes before replacing the database file.
                                dst.transferFrom(src, 0, src.size())
                            }
                        }
                        if (!tmpFile.renameTo(databaseFile)) throw IOException("Could not replace database file")

                    } catch (e: Exception) {
                        e.printStackTrace()
                        tmpFile.delete()
                        failure = e
                    }
                }

                // The message, the database reload and, after a successful copy, the app's restart
                // (so every screen reads the restored database) go back to the main thread.
                val error = failure
                activity.runOnUiThread {
                    if (error != null) {
                        UiUtils.showMessage(error.toString(), activity)
                        // The database is reloaded after a failed copy too, because its instance
                        // was destroyed before the copy began.
                        DatabaseManager.reload(activity)
                        return@runOnUiThread
                    }
                    UiUtils.showMessage(
                        activity.resources.getString(R.string.restore),
                        activity
                    )
                    DatabaseManager.reload(activity)
                    AppRestarter.restart(activity)
                }
            }.start()
        }

        private fun saveBackup() {
            val file = list[absoluteAdapterPosition].file
            onSelectFile?.invoke(file)

        }

        private fun shareBackUp() {
            val file = list[adapterPosition].file
            // The authority is the package name plus ".provider", which must match the app's
            // declared FileProvider. The URI is built before the existence check, and a null file
            // throws on the !!.
            val uri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".provider",
                file!!
            )
            if (file.exists()) {
                val i = Intent(Intent.ACTION_SEND)
                // A wildcard MIME type, so the chooser offers any app that accepts a stream.
                i.type = "*/*"
                i.putExtra(Intent.EXTRA_STREAM, uri)
                try {
                    activity.startActivity(
                        Intent.createChooser(i, activity.getString(R.string.choose_for_share))
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    UiUtils.showToast(R.string.no_found, activity)
                }

            } else {
                UiUtils.showToast(R.string.no_found, activity)
            }
        }

    }


    /**
     * Replaces the whole list and redraws every row, with no per-item diffing.
     */
    fun updateList(newList: List<BackupModel>) {
        this.list = newList
        notifyDataSetChanged()
    }

    class BackupModel(var name: String, var date: String) {
        @JvmField
        var file: File? = null
    }
}
