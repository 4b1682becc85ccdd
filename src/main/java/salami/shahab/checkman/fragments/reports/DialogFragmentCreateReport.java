/*
 * Lets the user name and save an HTML report of the checks picked by a filter. setFilter must run
 * first: it holds the filter and builds the grouped check lists. onCreateView then loads the
 * column titles and fills the name field with the current time. Confirming starts a worker thread
 * that builds the whole page with buildReportHtml and writes it to the app's Reports folder. Back
 * on the UI thread, it notifies the static listener and closes the loading dialog. buildReportHtml
 * stores the table header row in htmlBuffer, and each buildTableHtml call copies it as the start
 * of its table.
 */
package salami.shahab.checkman.fragments.reports;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import logging.Logger;

import loading.LoadingDialog;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.QueryHelper;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.MyDialogFragment;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.MyArrayList;
import salami.shahab.checkman.helper.View.AAButton;

public class DialogFragmentCreateReport extends MyDialogFragment implements View.OnClickListener {

    /**
     * Checks grouped by section, built from the filter in setFilter; it stays null until setFilter
     * runs.
     */
    private FragmentExport.ListOfChecks checksList;
    private String reportTag = "CreateReport";
    /**
     * HTML fragment inserted into the page footer as is, without escaping, above the download
     * link.
     */
    private String footerComment = "نرم افزار اندرویدی مدیریت و یادآوری  <b>چک\u200cمن</b> <br> <a href=\"https://report-app.example/\">Report-app.example</a>";
    /**
     * Selects which of the six sections appear in the page; only buildReportHtml reads it.
     */
    private QueryHelper.FilterModel filterModel;
    /**
     * Opening of the table wrapper plus its header row. It is rebuilt at the start of each
     * buildReportHtml and copied by buildTableHtml, so it must be set before any table is built.
     */
    private String htmlBuffer = "";
    /**
     * Column titles from resources, read by index 0 to 7 in the header row, so the array needs at
     * least eight entries; onCreateView loads it.
     */
    private String[] columnNames;

    //Callback
    interface OnCreateListener {
        void onReportCreated(View view);
    }

    /**
     * Static, so the listener set last by any instance is the one notified, and it outlives the
     * fragment. It must be set before a save finishes, because the UI-thread block calls it
     * directly.
     */
    private static OnCreateListener createListener;

    public DialogFragmentCreateReport() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_TITLE, theme = R.style.FragmentDialog;
        setStyle(style, theme);

    }

    /**
     * Must be called before the user confirms, since buildReportHtml reads both the filter and the
     * lists built here; calling it again replaces both.
     */
    public void setFilter(QueryHelper.FilterModel filter) {
        this.filterModel = filter;
        this.checksList = new FragmentExport.ListOfChecks(filterModel, w());
    }

    public void setCreateListener(OnCreateListener listener) {
        createListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_export_html, container, false);
        logDialogView("Create Report");
        // Taps outside the dialog do not cancel it, so it closes only through its buttons or the
        // save flow.
        i2().setCanceledOnTouchOutside(false);
        AppCompatEditText edt_name = v.findViewById(R.id.edt_name);
        AAButton btn_yes = v.findViewById(R.id.btn_yes);
        AAButton btn_no = v.findViewById(R.id.btn_no);

        // Must be loaded before any save, because buildReportHtml indexes this array.
        columnNames = getResources().getStringArray(R.array.cloums);

        PersianCalendar now = new PersianCalendar(System.currentTimeMillis());
        // Default file name from the current date text, with slashes turned into dashes and spaces
        // into underscores. A value such as "a/b c" becomes "a-b_c", one path segment with no
        // spaces.
        String currentTime = now.l().replaceAll("/", "-");
        currentTime = currentTime.replaceAll(" ", "_");
        edt_name.setText(currentTime);
        // Puts the cursor at the end of the suggested name so the user can append to it.
        edt_name.setSelection(currentTime.length());


        //Buttons events
        btn_yes.setOnClickListener(view -> validateAndSave(edt_name, view));
        // The cancel button goes through onClick, while the confirm button has its own lambda that
        // captures the name field.
        btn_no.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        g2();
    }

    /**
     * Validate user report name and save it
     */
    private void validateAndSave(AppCompatEditText edt_name, View view) {
        String name = edt_name.getText().toString();
        // Names of two characters or fewer are rejected with a toast: "ab" fails and "abc" passes.
        // The length is counted on the raw text, before slashes are replaced.
        if (name.length() > 2) {
            // A slash would be read as a folder separator in the file path, so it becomes a dash:
            // "a/b" saves as "a-b.html".
            final String finalName = name.replaceAll("/", "-");
            LoadingDialog loading = new LoadingDialog(w(), a0(R.string.stay_relax), a0(R.string.creating_report));
            loading.show();
            // Building the HTML and writing the file run off the UI thread. Only the listener call
            // and the dismissal of the loading dialog are posted back, since views must be touched
            // on the UI thread.
            new Thread(() -> {
                String html = buildReportHtml();
                // saveToReportsFolder catches its own IOException, so the log line and listener
                // below run even when the write failed.
                saveToReportsFolder(finalName + ".html", html);
                Logger.d("File is Created");
                // Runs on the worker thread, before the UI-thread block below.
                g2();
                H1().runOnUiThread(() -> {
                    createListener.onReportCreated(view);
                    loading.dismiss();
                });
            }).start();

        } else {
            Helper.showActivityToast(getResources().getString(R.string.wrong_name), getHostActivity());
        }
    }

    /**
     * build report in a string
     *
     * @return string of html
     */
    private String buildReportHtml() {
        // The header lists columnNames from index 7 down to 0, matching cell positions in each
        // data row of buildTableHtml. Index 7 heads the check number, index 1 the amount (with the
        // money unit) and index 0 the name.
        htmlBuffer = "<div class=\"table\" >                     <ul class=\"row\">                                      <li>"
                + columnNames[7] + "</li>                                     <li>" + columnNames[6]
                + "</li>                                     <li> " + columnNames[5]
                + "</li>                                     <li> " + columnNames[4]
                + "</li>                                     <li>" + columnNames[3]
                + "</li>                                     <li>" + columnNames[2]
                + "</li>                                     <li> (" + columnNames[1] + " (" + Helper.getMoneyUnit(w())
                + "</li>                                     <li>" + columnNames[0] + "</li></ul>";
        // Each of the six filter flags adds one section, a header followed by a table, in a fixed
        // order. A false flag skips its section entirely; with none set, the page holds only the
        // title and footer.
        boolean needed = filterModel.isPaid();
        // Page head with inline CSS that fixes the table at 1275px and each cell width by
        // position. Adding or removing a column therefore means editing these nth-child rules too.
        // The p15 div opened at the end is closed in the footer block.
        String htmlListBody = "<!DOCTYPE html>" +
                "<html><head><meta charset=\"UTF-8\">" +
                "    <title>گزارش چک ها</title>" +
                "    <style type=\"text/css\">" +
                "        * {" +
                "            font-family: Tahoma;" +
                "            direction: ltr !important;" +
                "            color: #3f3f3f;" +
                "        }" +
                "        html. body {" +
                "            height: 100%;" +
                "        }" +
                "        .main{" +
                "            padding: 15px;" +
                "            background: #fff!important;" +
                "        }" +
                "        .table {" +
                "            display: block;" +
                "            width: 1275px;" +
                "            margin: auto auto;" +
                "            border: 2px solid #0277BD;" +
                "            border-radius: 4px;" +
                "        }" +
                "        .comment {" +
                "            display: block;" +
                "            margin: auto auto;" +
                "            text-align: center !important;" +
                "            padding: 20px;" +
                "        }" +
                "        .content {" +
                "            display: block;" +
                "            text-align: center !important;" +
                "            margin: auto auto;" +
                "            padding: 0px 16px;" +
                "        }" +
                "        .content-header {" +
                "         display: block;" +
                "        margin: auto auto;" +
                "        text-align: right;" +
                "        color: #EF6C00;" +
                "        font-weight: bold;" +
                "        font-size: 22px;" +
                "        width: 1275px;" +
                "        padding: 25px 0px;" +
                "}" +
                "        a {" +
                "            color: #EF6C00;" +
                "        }" +
                "        .row {" +
                "            display: flex;" +
                "            justify-content: flex-end;" +
                "            margin: auto auto;" +
                "            direction: rtl;" +
                "            text-align: center;" +
                "            flex-direction: row;" +
                "            border-top: 2px solid #0277BD;" +
                "        }" +
                "        .row-bottom {" +
                "            display: flex;" +
                "            justify-content: flex-end;" +
                "            margin: auto auto;" +
                "            direction: rtl;" +
                "            text-align: right;" +
                "            flex-direction: row;" +
                "            border-top: 2px solid #0277BD;" +
                "        }" +
                "        .row-bottom li {" +
                "            display: inline-block;" +
                "            text-align: right !important;" +
                "            padding: 10px;" +
                "            border-left: 1px solid #0277BD;" +
                "            font-weight: bold;" +
                "            border-right: 1px solid #0277BD;" +
                "        }" +
                "        .row-bottom li:nth-child(1) {" +
                "            width: 125px;" +
                "            max-width: 125px;" +
                "            min-width: 125px;" +
                "            border-left: 2px solid #0277BD;" +
                "            color: #0277BD;" +
                "        }" +
                "        .row-bottom li:nth-child(2) {" +
                "            width: 125px;" +
                "            max-width: 125px;" +
                "            min-width: 125px;" +
                "            color: #0277BD;" +
                "        }" +
                "        .row li {" +
                "            display: inline-block;" +
                "            text-align: right !important;" +
                "            padding: 10px;" +
                "            border-left: 1px solid #0277BD;" +
                "            border-right: 1px solid #0277BD;" +
                "        }" +
                "        .row:nth-child(1) li {" +
                "            background: #0277BD;" +
                "            color: #fff;" +
                "            font-size: 17px;" +
                "            font-weight: bold;" +
                "        }" +
                "        .row li:nth-child(1) {" +
                "            width: 100px;" +
                "            max-width: 100px;" +
                "            min-width: 100px;" +
                "        }" +
                "        .row li:nth-child(2) {" +
                "            width: 125px;" +
                "            max-width: 125px;" +
                "            min-width: 125px;" +
                "        }" +
                "        .row li:nth-child(3) {" +
                "            width: 250px;" +
                "            max-width: 250px;" +
                "            min-width: 250px;" +
                "        }" +
                "        .row li:nth-child(4) {" +
                "            width: 125px;" +
                "            max-width: 125px;" +
                "            min-width: 125px;" +
                "        }" +
                "                  " +
                ".p15{" +
                "            width: 1275px;" +
                "            margin: auto auto;" +
                "            padding-right: 30px!important;" +
                "        }" +
                "        .row li:nth-child(5) {" +
                "            width: 125px;" +
                "            max-width: 125px;" +
                "            min-width: 125px;" +
                "        }" +
                "        .row li:nth-child(6) {" +
                "            width: 125px;" +
                "            max-width: 125px;" +
                "            min-width: 125px;" +
                "        }" +
                "        .row li:nth-child(7) {" +
                "            width: 125px;" +
                "            max-width: 125px;" +
                "            min-width: 125px;" +
                "        }" +
                "        .row li:nth-child(8) {" +
                "            width: 125px;" +
                "            max-width: 125px;" +
                "            min-width: 125px;" +
                "        }" +
                "        .row:nth-child(odd) {" +
                "            background: #fff;" +
                "        }" +
                "        .row:nth-child(even) {" +
                "            background: #EEEEEE;" +
                "        }" +
                "        .not-found{" +
                "            background: #fff;" +
                "            border: 2px solid #0277BD;" +
                "            text-align: center;" +
                "            border-radius: 5px;" +
                "            font-weight: bold;" +
                "            color: #3f3f3f;" +
                "        }" +
                "</style></head><body>" +
                "<div class=\"main\">" +
                "  <h3 class=\"content\">گزارش چک ها</h3 >" +
                "  <div class=\"p15\"> ";
        // The pairing is as coded: isPaid selects received checks, isPrinted paid, isArchived
        // returned, isDeleted passed, isBlocked refunded and isCleared spent. Changing either side
        // of a pair means keeping the other in step.
        if (needed) {
            htmlListBody += buildHeaderHtml(getResources().getString(R.string.geti));
            htmlListBody += buildTableHtml(checksList.getReceivedChecks());
        }
        needed = filterModel.isPrinted();
        if (needed) {
            htmlListBody += buildHeaderHtml(getResources().getString(R.string.payi));
            htmlListBody += buildTableHtml(checksList.getPaidChecks());
        }
        needed = filterModel.isArchived();
        if (needed) {
            htmlListBody += buildHeaderHtml(getResources().getString(R.string.back));
            htmlListBody += buildTableHtml(checksList.getReturnedChecks());
        }
        needed = filterModel.isDeleted();
        if (needed) {
            htmlListBody += buildHeaderHtml(getResources().getString(R.string.pass));
            htmlListBody += buildTableHtml(checksList.getPassedChecks());
        }
        needed = filterModel.isBlocked();
        if (needed) {
            htmlListBody += buildHeaderHtml(getResources().getString(R.string.Refundi));
            htmlListBody += buildTableHtml(checksList.getRefundedChecks());
        }
        needed = filterModel.isCleared();
        if (needed) {
            htmlListBody += buildHeaderHtml(getResources().getString(R.string.expendi));
            htmlListBody += buildTableHtml(checksList.getSpentChecks());
        }
        //Add comment
        htmlListBody += "</div>" +
                "<div class=\"comment\">" +
                footerComment + "<br><br> " +
                "دانلود از : " +
                "<a href=\"" + Helper.getStoreWebUrl() + "\">لینک دانلود </a>" +
                "</div></div> </body></html>";
        return htmlListBody;
    }

    /**
     * Build the table of a section from the given checks, starting with the header row
     */
    private String buildTableHtml(final MyArrayList<CheckModel.CheckAndBank> checks) {
        // Each table starts from a copy of the header row kept in htmlBuffer, so buildReportHtml
        // must have set it first.
        String html = htmlBuffer;
        // An empty list yields only the not-found box, with no header row, no sum row and no
        // closing div; the closing div is not needed because htmlBuffer's opening div was never
        // added.
        if (checks.size() == 0) {
            return buildNotFoundHtml();
        }
        for (CheckModel.CheckAndBank checkAndBank : checks) {
            CheckModel check = checkAndBank.getCheckModel();
            Logger.d(check.getName());
            // Both timestamps become Persian calendar dates. The cell order below must match the
            // header order built in buildReportHtml.
            PersianCalendar paymentDate = new PersianCalendar(check.getPaymentDate());
            PersianCalendar saveDate = new PersianCalendar(check.getSaveDate());
            String row_item = " <ul class=\"row\">" +
                    "  <li >" + toPersianDigits(String.valueOf(check.getCheckNumber())) + "</li>" +
                    "<li>" + escapeHtml(toPersianDigits(check.getPhone())) + "</li>" +
                    "<li>" + escapeHtml(check.getDescription()) + "</li>" +
                    "<li>" + toPersianDigits(saveDate.l()) + "</li>" +
                    "<li>" + toPersianDigits(paymentDate.l()) + "</li>" +
                    "<li>" + escapeHtml(checkAndBank.getBank().getName()) + "</li>" +
                    "<li>" + toPersianDigits(BaseApplication.numberFormat.format(check.getAmount())) + "</li>" +
                    "<li>" + escapeHtml(check.getName()) + "</li>" +
                    "</ul>";

            html += row_item;
        }
        //Add sum
        html += " <ul class=\"row-bottom\">" +
                "  <li><b>" + toPersianDigits(BaseApplication.numberFormat.format(checks.getTimestamp())) + "</b>   " + Helper.getMoneyUnit(w()) + " </li>" +
                "<li><b> :جمع کل  </b></li>" +
                "</ul>";
        //End of table
        return html + "</div>";
    }

    /**
     * Get header of each section and build header of table or section
     */
    private String buildHeaderHtml(final String header) {
        return "<h3 class=\"content-header\">" + header + "</h3>";
    }

    private static String escapeHtml(String text) {
        // String.valueOf turns null into "null" before encoding, and characters such as < and &
        // become entities so user text cannot break the page structure.
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Html page what return when no item found for each section
     *
     * @return String of Html
     */
    private String buildNotFoundHtml() {
        // Stands in for the whole table of a section that has no checks.
        return "        <div class=\"not-found\">\n" +
                "                 <p>هیچ چکی یافت نشد</p>\n" +
                "        </div>";
    }

    /**
     * Save updated html to Phone
     */
    private void saveToReportsFolder(final String fileName, final String data) {
        try {
            //Init
            File directory = new File(BaseApplication.appDirectory, "/Reports");
            if (!directory.exists()) {
                directory.mkdir();
            }
            File file = new File(directory, fileName);
            // Overwrites any existing report with the same name, and try-with-resources closes the
            // writer even if append throws.
            try (FileWriter fw = new FileWriter(file)) {
                fw.append(data);
                fw.flush();
            }

        } catch (IOException e) {
            // The error is only printed, so the caller cannot tell a failed save from a successful
            // one.
            e.printStackTrace();
        }
    }

    // Replaces ASCII digits with Arabic-Indic digits; returns the input unchanged on failure
    public String toPersianDigits(String inString) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String s;
            char[] numberChar = new char[]{
                    '\u0660',
                    '\u0661',
                    '\u0662',
                    '\u0663',
                    '\u0664',
                    '\u0665',
                    '\u0666',
                    '\u0667',
                    '\u0668',
                    '\u0669',
            };
            // Each ASCII digit picks its table entry by its offset from '0', so "12" gives entries
            // 1 and 2.
            for (int i = 0; i < inString.length(); i++) {
                // Character.isDigit also accepts non-ASCII digits, whose offset from '0' falls
                // outside the table and throws; the catch then returns the input unchanged. A null
                // input throws as well and returns null.
                if (Character.isDigit(inString.charAt(i))) {
                    stringBuilder.append(numberChar[inString.charAt(i) - '0']);
                } else {
                    stringBuilder.append(inString.charAt(i));
                }
            }
            s = stringBuilder.toString();
            return s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inString;
    }
}
