/*
 * Lists exported HTML report files by name and lets the user open, share or delete each one. The
 * files list holds base names without the ".html" suffix. A click rebuilds the full path under
 * BaseApplication.basePath plus "/Reports" and branches on the clicked view's id. The share and
 * remove buttons go to shareFile and confirmDelete; any other clicked view in the row opens the
 * file with an ACTION_VIEW intent. Deletion waits for the alert dialog's positive button, which
 * deletes the file on disk and then drops its entry from the list.
 */
package salami.shahab.checkman.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.helper.Helper;

public class AdapterRecyclerReports extends RecyclerView.Adapter<AdapterRecyclerReports.ViewHolder> {

    private Activity activity;
    private FragmentManager fragment;
    /**
     * Entries are cast to String. Each is a report name without the ".html" extension, which
     * onClick adds and the delete lookup strips.
     */
    private ArrayList files;

    public AdapterRecyclerReports(Activity activity, ArrayList files, FragmentManager fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exports, parent, false);
        return new ViewHolder(view);
    }

    public void bindFileName(ViewHolder holder, int position) {
        // Picks the name using the index from holder.k(), not the position argument.
        String fileName = (String) files.get(holder.k());
        holder.nameText.setText(fileName);
    }


    @Override
    public int getItemCount() {

        // An empty list gives 0 either way, so both branches return files.size().
        if (files.size() == 0)
            return 0;
        return files.size();
    }

    private void openFileWithViewer(File file) {
        Intent intent;
        // From API 24 (N) on, the file is exposed through a FileProvider content URI, with read
        // permission granted to the receiving app. Older releases pass a plain file URI with an
        // HTML type and a new-task flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // The authority must match a provider declared for the app, or getUriForFile throws
            // instead of returning a URI.
            intent = new Intent(Intent.ACTION_VIEW,
                    FileProvider.getUriForFile(activity, "com.example.checkman.provider", file));

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "text/html");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindFileName(holder, position);
    }

    private void removeFileAtIndex(int index) {

        // With a known index, only that entry is removed, and l(index) is called with it.
        if (index != -1) {
            files.remove(index);
            l(index);
        } else {
            // position unknown: drop the last entry and refresh the whole list
            files.remove(getItemCount() - 1);
            // A full data-set change is signalled because no single row position is known for this
            // removal.
            notifyDataSetChanged();
        }
    }

    private void shareFile(File currentFile, Uri url) {

        Logger.debug("onClick: currentFile=" + currentFile);
        // If the file is missing, or starting the chooser throws, control falls through to the
        // not-found toast. The return inside try skips the toast when the chooser starts.
        if (currentFile.exists()) {

            Intent share = new Intent(Intent.ACTION_SEND);
            // The file's URI is sent as EXTRA_STREAM under a generic text MIME type, and the
            // intent is wrapped in a chooser with a fixed title.
            share.setType("text/*");
            share.putExtra(Intent.EXTRA_STREAM, url);
            try {
                activity.startActivity(Intent.createChooser(share, "برای اشتراک یکی را انتخاب کنید"));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Helper.showResourceToast(R.string.no_found, activity);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameText;
        private ImageButton removeButton, shareButton;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txt_name);
            removeButton = itemView.findViewById(R.id.imgb_remove);
            shareButton = itemView.findViewById(R.id.imgb_share);

            // The item view, R.id.main and both buttons all use this holder as their click
            // listener, so onClick tells them apart by view id.
            View main = itemView.findViewById(R.id.main);

            itemView.setOnClickListener(this);
            removeButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            main.setOnClickListener(this);
        }


        private void confirmDelete(final File file) {

            new DialogFragmentAlert()
                    .setTitle(Helper.getString2(activity, R.string.dialog_delet_title))
                    .setMessage(Helper.getString2(activity, R.string.dialog_remove_desc))
                    .setPositiveText(Helper.getString2(activity, R.string.remove))
                    .setListener(new DialogFragmentAlert.ClickListener() {
                        @Override
                        public void onNegativeClick(View btnNegative) {
                        }

                        @Override
                        public void onPositiveClick(View btnPositive) {
                            // Deletes the file on disk before its list entry is dropped.
                            file.delete();
                            int index = k();
                            // When k() gives -1, the index is looked up by file name with ".html"
                            // cut off, so "march.html" is looked up as "march". indexOf can also
                            // give -1, and removeFileAtIndex handles that value.
                            if (index == -1) {
                                String name = file.getName();
                                index = files.indexOf(name.substring(0, name.length() - ".html".length()));
                            }
                            removeFileAtIndex(index);
                            Helper.showActivityToast(Helper.getString2(activity, R.string.remove_report), activity);

                        }

                        @Override
                        public void onNeverClick(View txtNever) {

                        }
                    })
                    .s2(fragment, "show");
        }

        @Override
        public void onClick(View v) {

            // Joins the list entry with ".html", so the entry "march" becomes "march.html" in the
            // Reports directory.
            String reportFileName = files.get(k()) + ".html";

            String storagePath = BaseApplication.basePath + "/Reports" + File.separator + reportFileName;
            File currentFile = new File(storagePath);

            // Any id other than the two buttons, including the item view itself and R.id.main,
            // opens the file in a viewer.
            switch (v.getId()) {
                case R.id.imgb_share:
                    Uri url = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", currentFile);
                    shareFile(currentFile, url);
                    break;
                case R.id.imgb_remove:
                    confirmDelete(currentFile);
                    break;

                default:
                    openFileWithViewer(currentFile);
                    break;
            }

        }
    }
}
