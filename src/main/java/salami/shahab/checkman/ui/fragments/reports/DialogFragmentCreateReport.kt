/*
 * Lets the user name and save an HTML report of checks. onCreateView suggests a name taken from
 * the current Persian date, and the save button starts a background thread that builds the page
 * with buildHtmlReport and writes it with writeReportFile. setFilter must run first, because it
 * supplies the filter and the grouped check lists that the report reads. onCreateFileDone must
 * also be assigned before saving, since it is called on the UI thread once the file is written.
 * buildHtmlReport stores the column header in tableHeader, and buildChecksTable then puts it at
 * the start of every non-empty section.
 */
package salami.shahab.checkman.ui.fragments.reports

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.k_2
import date.SimpleDate
import dialogs.LoadingDialog
import filters.FilterModel
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.Writer
import logging.AppLogger
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.helper.View.AAButton
import utils.AppUtils
import utils.CheckItemList

class DialogFragmentCreateReport : Hilt_DialogFragmentCreateReport(), View.OnClickListener {
    /**
     * Footer markup placed before the download link at the end of every report; it contains HTML
     * tags, so it is joined into the page as is.
     */
    private val footerText = "نرم افزار اندرویدی مدیریت و یادآوری  <b>چک‌من</b> <br> <a href=\"https://app.example\">App.example</a>"
    private val reportName = "CreateReport"
    /**
     * Rebuilt by buildHtmlReport on each run and read by buildChecksTable, so it stays empty until
     * a report is being built.
     */
    private var tableHeader = ""

    /**
     * Filled by setFilter; buildHtmlReport reads its six typed lists with !!, so saving before
     * setFilter throws a NullPointerException.
     */
    private var checks: FragmentReportMain.ListOfChecks? = null
    /**
     * Each boolean flag on the filter turns one report section on, and the flags are read with !!
     * in buildHtmlReport.
     */
    private var filter: FilterModel? = null
    /**
     * Loaded in onCreateView; buildHtmlReport reads indexes 0 through 10, so the string array
     * needs at least eleven entries.
     */
    private  lateinit var columnNames : Array<String>
    /**
     * When non-empty, it is added after a dash to the header cell for columnNames[2]; it is set
     * near the end of onCreateView.
     */
    private var unitMoney = ""
    /**
     * Runs on the UI thread after the report file is written; it must be assigned before save is
     * pressed, or the lateinit access throws.
     */
    lateinit var onCreateFileDone: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_create_report, container, false)

        setScreenName("dialog_create_report")
        val dialog = getDialog()
        // Tapping outside the dialog does not dismiss it.
        dialog!!.setCanceledOnTouchOutside(false)

        val editText = view.findViewById<k_2>(R.id.dialog_input)
        val save = view.findViewById<AAButton>(R.id.save)
        val cancel = view.findViewById<AAButton>(R.id.cancel)

        columnNames = resources.getStringArray(R.array.array_columns)
        // The suggested name is today's Persian short date with each slash turned into a dash and
        // each space into an underscore, so "a/b c" becomes "a-b_c", which keeps path separators
        // out of the file name.
        var default = SimpleDate(System.currentTimeMillis()).getPersianShortDate()
        default = Regex("/").replace(default, "-")
        default = Regex(" ").replace(default, "_")

        editText.setText(default)
        // Puts the cursor at the end of the suggested name.
        editText.setSelection(default.length)

        // Keeps a reference to the fragment so the thread and the lambdas below can call it
        // explicitly.
        val report = this

        save.setOnClickListener{
            val text = editText.text.toString()

            // Names of two characters or fewer are rejected with a toast; three or more go on to
            // file creation.
            if (text.length > 2 ) {

                // The waiting dialog stays up until the UI-thread block below dismisses it.
                val dialogWaiting = LoadingDialog(F() , i0(R.string.logo) ,i0(R.string.Creating_File_Please_wait) )
                dialogWaiting.show()

                // Building and writing the HTML runs off the main thread. Slashes typed into the
                // name are replaced again, so the file stays directly inside Reports; "x/y" is
                // saved as "x-y.html".
                Thread {
                    val html = report.buildHtmlReport()
                    report.writeReportFile("${Regex("/").replace(text, "-")}.html",html)
                    AppLogger.log("File is Created")
                    report.q2()
                    // Dismissing the waiting dialog touches a view, so it runs on the UI thread
                    // together with the completion callback.
                    report.P1().runOnUiThread {
                        run  {
                            report.onCreateFileDone()
                            dialogWaiting.dismiss()
                        }
                    }

                }.start()

            } else {
                AppUtils.showToast(
                    resources.getString(R.string.please_make_a_name)
                    ,report.requireContext())
            }
        }

        cancel.setOnClickListener( this)
        // unitMoney is read only when a report is built, which happens after this assignment.
        unitMoney = AppUtils.getShowUnitMoney(F())
        return view
    }


    /**
     * Returns tableHeader, then one row per check, a total row and the closing tags. An empty list
     * yields only the not-found message, with no table. Rows are numbered from 1 in list order,
     * and each row writes its eleven cells in the same positions as the header built in
     * buildHtmlReport.
     */
    private fun buildChecksTable(checkList: CheckItemList) : String {
        var output = tableHeader
        var serialNumber = 0

        if (checkList.size != 0) {
            checkList.forEach { item ->
                serialNumber++
                val check = item.check

                val nameOfMoneyType = check.moneyType
                AppLogger.log(nameOfMoneyType)

                // Both dates are converted to Long and wrapped in SimpleDate so that they can be
                // shown as Persian short dates.
                val createDate = SimpleDate(check.createDate.toLong())
                val expireDate = SimpleDate(check.expireDate.toLong())
                val checkNumber = toPersianDigits(check.checkNumber)
                val accountNumber = toPersianDigits(check.accountNumber)
                val money = toPersianDigits(check.money.toString())
                // info must not be null; a null value throws here and stops the whole report
                // build.
                val info = check.info!!

                // Cells are written in reverse columnNames order. In the left-to-right table, the
                // check number sits under columnNames[10] and the serial number sits under
                // columnNames[0] at the right edge.
                output +=
                        " <tr>" +
                        "  <td>${checkNumber}</td>" +
                        "<td>${accountNumber}</td>" +
                        "<td>${money}</td>" +
                        "<td>${toPersianDigits(info)}</td>" +
                        "<td>${check.bankName}</td>" +
                        "<td>${toPersianDigits(expireDate.getPersianShortDate())}</td>" +
                        "<td>${toPersianDigits(createDate.getPersianShortDate())}</td>" +
                        "<td>${item.account.name}</td>" +
                        "<td>${toPersianDigits(BaseApplication.moneyFormat.format(check.amount))}</td>" +
                        "<td>${check.moneyType}</td>" +
                        "<td>${toPersianDigits(serialNumber.toString())}</td>" +
                        "</tr>"
            }

            output += "         </tr>\n" +
                    "                </tbody>"
            // The footer spans 9 + 2 = 11 columns, which matches the eleven cells in each row. The
            // nine-column cell holds totalAmount, formatted with moneyFormat and Persian digits,
            // to the left of the label cell.
            output += "<tfoot>\n" +
                    "                    <tr class=\"total-row\">" +
                    "                        <td colspan=\"9\">${toPersianDigits(BaseApplication.moneyFormat.format(checkList.totalAmount))}</td>" +
                    "                        <td colspan=\"2\">جمع کل</td>" +
                    "                    </tr>" +
                    "                </tfoot>"
            output+="</table>"
            output+="</div>"

            return output
        } else {
            return buildNotFoundMessage()
        }
    }

    /**
     * Each section heading goes before its table, or before the not-found message when that
     * section has no checks.
     */
    private  fun buildSectionTitle (text : String) : String {
        return "<h3 class=\"content-header\">$text</h3>"
    }

    private fun buildNotFoundMessage ( ):String {
        return  "        <div class=\"not-found\">\n" +
                "                 <p>هیچ چکی پیدا نشد</p>\n" +
                "        </div>"

    }

    /**
     * Builds the page in a fixed order: the head with inline styles, the title, one section per
     * enabled filter flag, then the footer with the download link. It must run after onCreateView
     * and setFilter, because it reads columnNames, unitMoney, filter and checks.
     */
    private fun buildHtmlReport() : String {
        val title = "گزارش چک ها"

        // Header cells run from columnNames[10] down to columnNames[0]. Because the table is
        // styled left-to-right, the first array entry lands in the rightmost column, which suits
        // right-to-left reading of the Persian page.
        tableHeader = "<div class=\"table-container\">" +
                "            <table>" +
                "                <thead>" +
                "                    <tr>" +
                "                                     <th>${columnNames[10]}" +
                "</th>                                     " +
                "<th>${columnNames[9]}" +
                "</th>                                     " +
                "<th>${columnNames[8]}" +
                "</th>                                     " +
                "<th>${columnNames[7]}" +
                "</th>                                     " +
                "<th> ${columnNames[6]}" +  "</th>                                     " +
                "<th> ${columnNames[5]}" +
                "</th>                                     " +
                "<th>${columnNames[4]}" +
                "</th>                                     " +
                "<th>${columnNames[3]}" +
                "</th>                                     " +
                "<th>${columnNames[2]}" +
                (if (unitMoney.length > 0)
                    " - ${unitMoney}"
                else
                    "") +
                    "</th>                                     " +
                            "<th>${columnNames[1]}" +
                            "</th>                                     " +
                            "<th>${columnNames[0]}" +
                "</th>        </tr>" +
                "                </thead>" +
                "                <tbody>" +
                "                    <tr>"

        // The page is Persian, set right-to-left, and loads the Vazirmatn web font; if the viewer
        // cannot reach the font host, the text falls back to sans-serif.
        var html = "<!DOCTYPE html><html lang=\"fa\"><head>    <meta charset=\"UTF-8\">    <title>$title</title>    <link rel=\"preconnect\" href=\"https://fonts.googleapis.com\">    <link rel=\"preconnect\" href=\"https://fonts.gstatic.com\" crossorigin>    <link href=\"https://fonts.googleapis.com/css2?family=Vazirmatn:wght@100..900&display=swap\" rel=\"stylesheet\">    <style type=\"text/css\">        * {            font-family: \"Vazirmatn\", sans-serif;            box-sizing: border-box;        }        body {            margin: 0;            padding: 0;            background-color: #f0f0f0;            direction: rtl;        }        .main {            padding: 10px;            background: #fff;            max-width: 1300px;            margin: 20px auto;            box-shadow: 0 0 15px rgba(0, 0, 0, 0.1);            border-radius: 8px;            direction: rtl;        }        .table-container {            width: 100%;            overflow-x: auto;        }        table {            width: 100%;            border-collapse: collapse;            margin: 20px 0;            font-size: 12px;             direction: ltr;        }        table,        th,        td {            border: 1px solid #0277BD;        }        th,        td {            padding: 8px; /* Reduced padding for compact design */            text-align: center;        }        th {            background-color: #0277BD;            color: #fff;            font-weight: bold;            font-size: 14px; /* Reduced header font size */        }        td {            text-align: right;        }                tbody tr:nth-child(odd) {            background-color: #f2f2f2; /* Light gray for odd rows */        }        tbody tr:nth-child(even) {            background-color: #ffffff; /* White for even rows */        }        tr:hover {            background-color: #f1f1f1;        }        .total-row {                     font-weight: bold;        }        .comment {            text-align: center;            margin-top: 20px;            font-size: 12px; /* Smaller text size for comments */        }        a {            color: #EF6C00;            text-decoration: none;        }        a:hover {            text-decoration: underline;        }        /* Print optimization */        @media print {            body {                background-color: #fff;                margin: 0;                padding: 0;            }            .main {                max-width: 100%;                margin: 0;                padding: 0;                       }            .table-container {                overflow: visible;            }            table {                page-break-inside: auto;                margin-top: 0;                direction: ltr;            }            tr {                page-break-inside: avoid;                page-break-after: auto;            }            @page {                size: A4;                           }        }    </style></head>\n<body><div class=\"main\"><h3 class=\"content\">$title</h3>"

        // Sections always appear in this order: paid uses typeOneChecks, unpaid uses
        // typeZeroChecks, gave uses typeTwoChecks, received uses typeThreeChecks, spent uses
        // typeFourChecks and givable uses typeFiveChecks. When every flag is false, the page has
        // only the title and the footer.
        if (filter!!.isPaid) {
            val s = resources.getString(R.string.PaidChecks)
            html += buildSectionTitle(s)
            html += buildChecksTable(checks!!.typeOneChecks)
        }
        if (filter!!.isUnpaid) {
            val s = resources.getString(R.string.UnPaidChecks)
            html += buildSectionTitle(s)
            html += buildChecksTable(checks!!.typeZeroChecks)
        }
        if (filter!!.isGave) {
            val s = resources.getString(R.string.gaveChecks)
            html += buildSectionTitle(s)
            html += buildChecksTable(checks!!.typeTwoChecks)
        }
        if (filter!!.isReceived) {
            val s = resources.getString(R.string.receivedChecks)
            html += buildSectionTitle(s)
            html += buildChecksTable(checks!!.typeThreeChecks)
        }
        if (filter!!.isSpent) {
            val s = resources.getString(R.string.SpentChecks)
            html += buildSectionTitle(s)
            html += buildChecksTable(checks!!.typeFourChecks)
        }
        if (filter!!.isGivable) {
            val s = resources.getString(R.string.GivableChecks)
            html += buildSectionTitle(s)
            html += buildChecksTable(checks!!.typeFiveChecks)
        }
        html += "</div>"

        // The download link is fetched on each build and placed in the anchor after the footer
        // text.
        val string = AppUtils.getDownloadLink()
        val s ="<div class=\"comment\">" +
                footerText + "<br><br>" +
                " دانلود از : <a href=\"${string}\">لینک دانلود </a></div></div>" +
                " </body></html>"

        html+=s

        return html
    }

    /**
     * Writes text to a file under storagePath/Reports and creates that folder first if it is
     * missing. FileWriter opens the file without append, so an existing file with the same name is
     * overwritten.
     */
    private fun writeReportFile(fileName: String, text: String) {
        try { // catches IOException below
            val root = File(
                    BaseApplication.storagePath,
                    "/Reports"
            )
            if (!root.exists()) {
                // mkdir creates only the last level, so storagePath itself must already exist.
                root.mkdir()
            }
            val file1 = File(root, fileName)
            /*
                    * Writer object is used to writing the data to a
                    * file( in our case in the text file ).
                    * */
            val  writer: Writer =  FileWriter(file1)
            // use closes the writer even when append or flush throws.
            writer.use {
                writer.append(text)
                writer.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * In onCreateView, the cancel button is the only view registered with this listener.
     */
    override fun onClick(v: View) {
        q2()
    }

    /**
     * Must be called before save, because buildHtmlReport reads both fields with !!.
     */
    fun setFilter(filter: FilterModel, requireContext: Context) {
        this.filter = filter
        checks =  FragmentReportMain.ListOfChecks(filter, requireContext)
    }
    // Convert English (Western Arabic) digits to Persian digits
    fun toPersianDigits(englishNumber: String?): String {
        // Replaces each ASCII digit with the Persian digit at index char.code - '0'.code and
        // leaves every other character unchanged, so "12/3" becomes "۱۲/۳". Null or empty input
        // returns an empty string.
        val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
        if(englishNumber == null || englishNumber.isEmpty()) return ""
        val persianNumber = englishNumber.toCharArray().map { char ->
            if (char in '0'..'9') {
                persianDigits[char.code - '0'.code] // map English digit to Persian
            } else {
                char
            }
        }.joinToString("")

        return persianNumber
    }

}
