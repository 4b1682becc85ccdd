/*
 * Lists saved HTML report names and lets the user open, share or delete each file. Every click in
 * a row resolves the file from the row's name by appending ".html" under the app's Reports folder,
 * then dispatches on the clicked view's id. The remove button goes through a confirmation dialog
 * shown on the given FragmentManager, the share button sends a FileProvider URI through a chooser,
 * and any other clickable part opens the file in a viewer. Deletion removes the file and then the
 * matching list entry, keeping the list and the rows in step.
 */
package salami.shahab.checkman.ui.Adapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.UiUtils
import logging.Logger
import java.io.File
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert

class AdapterRecyclerReports(
    val ctx: Context,
    private val listOfFileName: MutableList<String>,
    private var fragmentManager: FragmentManager
): RecyclerView.Adapter<AdapterRecyclerReports.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_exports,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val model = listOfFileName[viewHolder.absoluteAdapterPosition]
        viewHolder.txt_name.text = model
    }

    override fun getItemCount(): Int {
        return listOfFileName.size
    }

    inner class ViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view), View.OnClickListener {
        val txt_name: TextView = view.findViewById(R.id.txt_name)
        private val img_remove: ImageButton
        private val img_share: ImageButton

        init {
            img_remove = view.findViewById(R.id.imgb_remove)
            img_share = view.findViewById(R.id.imgb_share)

            val rel = view.findViewById<View>(R.id.main)

            view.setOnClickListener(this)
            img_remove.setOnClickListener(this)
            img_share.setOnClickListener(this)
            // The row, its main container and both buttons share this holder as their listener, so
            // onClick tells them apart by view id.
            rel.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // For example, an entry "report1" maps to DIR_APP_BACK + "/Reports/report1.html".
            val name = listOfFileName[this.absoluteAdapterPosition] + ".html"
            val fpath = BaseApplication.DIR_APP_BACK + "/Reports" + File.separator + name
            val currentFile = File(fpath)

            when (view.id) {
                R.id.imgb_remove -> {
                    removeReport(currentFile)
                }

                R.id.imgb_share -> {
                    val reportFileUri = FileProvider.getUriForFile(
                        ctx, ctx.packageName + ".provider", currentFile
                    )

                    shareReport(currentFile, reportFileUri)
                }
                else -> {
                    openReport(currentFile)
                }
            }
        }


        private fun removeReport(currentFile: File) {
            val da = DialogFragmentAlert()
                .setTitle(UiUtils.getResString(ctx, R.string.dialog_delet_title))
                .setDesc(UiUtils.getResString(ctx, R.string.dialog_remove_desc))
                .setPosText(UiUtils.getResString(ctx, R.string.remove))
                .setListener(object : DialogFragmentAlert.ClickListener {
                    // Deletes the file first, then removes the row whose entry names that file.
                    override fun onClickPositive(view: View) {
                        currentFile.delete()
                        // The list entry is the file name minus ".html", so "report1.html" gives
                        // "report1"; -1 means no row holds that name, and nothing is removed from
                        // the list.
                        val entryIndex = listOfFileName.indexOf(currentFile.name.removeSuffix(".html"))
                        if (entryIndex != -1) removeAnItem(entryIndex)
                        UiUtils.showToast(UiUtils.getResString(ctx, R.string.remove_report), ctx)
                    }

                    override fun onClickNegative(view: View) {}

                    override fun onClickNever(view: View) {}
                })

            da.show(fragmentManager, "show")
        }
    }

    private fun openReport(currentFile: File) {

        // From Android N onward, file URIs passed to other apps raise an exception, so the
        // provider's content URI is used with a read grant; older versions get a plain file URI
        // typed as text/html.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val intent = Intent(Intent.ACTION_VIEW,
                FileProvider.getUriForFile(ctx, "salami.shahab.checkman.provider", currentFile))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ctx.startActivity(intent)
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.fromFile(currentFile), "text/html")
            // This assignment replaces any flags already set, leaving only NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }
    }

    /**
     * A real index removes that row with a targeted notification, while -1 instead drops the last
     * entry and refreshes the whole list.
     */
    internal fun removeAnItem(i: Int) {
        if (i != -1) {
            listOfFileName.removeAt(i)
            notifyItemRemoved(i)
        } else {
            listOfFileName.removeAt(itemCount - 1)
            notifyDataSetChanged()
        }
    }




    private fun shareReport(currentFile: File, reportFileUri: Uri) {
        Logger.i("onClick: currentFile=$currentFile")

        // The URI was built before this check, so a missing file is reported here with a toast
        // rather than by the share target.
        if (currentFile.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)

            shareIntent.type = "text/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, reportFileUri)
            // Any exception from starting the chooser is logged and ends in the same not-found
            // toast as a missing file.
            try {
                ctx.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        "برای اشتراک گذاری یکی را انتخاب کنید"
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                UiUtils.showToast(R.string.no_found, ctx)
            }

        } else {
            UiUtils.showToast(R.string.no_found, ctx)
        }
    }

}
