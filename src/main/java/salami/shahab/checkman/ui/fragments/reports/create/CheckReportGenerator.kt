/*
 * Builds one HTML document for a check report, with a table for each named group of checks.
 * generateHtml writes the head, a heading and a table for each non-empty group, the footer, and
 * then the closing tags. The order matters because getHeaderHtml leaves html, head-closed body
 * open, and only generateHtml's final append closes the main div, body and html. Each table sets
 * direction ltr inside an rtl page, so header and body cells are appended from the last resource
 * column down to the first. That puts the row number at the visual right.
 */
package salami.shahab.checkman.ui.fragments.reports.create

import android.content.Context
import android.text.TextUtils
import calendar.PersianDate
import salami.shahab.checkman.R
import app.util2.CheckList
import app.util2.formatAmount
import app.util2.formatCount
import app.util2.toPersianDigits

/**
 * مسئولیت تولید محتوای HTML گزارش.
 */
object CheckReportGenerator {

    /**
     * Used for both footer links, so changing it updates the displayed link and the download link
     * together.
     */
    private const val WEB_SITE_URL = "https://app-site.example"

    /**
     * Groups are written in the map's own iteration order, and the key is used as each group
     * heading. A group whose list is empty is skipped entirely, with no heading and no
     * placeholder.
     */
    fun generateHtml(
        context: Context,
        groupedChecks: Map<String, CheckList>,
        moneyUnit: String
    ): String {
        // دریافت نام ستون‌ها از منابع
        val columns = context.resources.getStringArray(R.array.cloums)
        val sb = StringBuilder()

        sb.append(getHeaderHtml())
        sb.append("""<div class="main">""")
        sb.append("""<h3 class="content">گزارش چک ها</h3>""") // عنوان اصلی

        // پیمایش روی هر گروه
        groupedChecks.forEach { (key, list) ->
            if (list.isNotEmpty()) {
                sb.append("""<h3 class="content-header">$key</h3>""") // عنوان گروه
                // columns is read once in this method and shared by every table, so all groups get
                // identical headers.
                sb.append(getTableHtml(list, columns, moneyUnit)) // تولید جدول
            }
        }

        // The footer sits inside the main div, because the div is only closed on the next line.
        sb.append(getFooterHtml())
        sb.append("</div></body></html>")

        return sb.toString()
    }

    private fun getHeaderHtml(): String {
        return """<!DOCTYPE html>
<html lang="fa">
<head>
    <meta charset="UTF-8">
    <title>گزارش چک ها</title>
    
    <!-- اضافه کردن فونت وزیر متن از گوگل -->
    <link rel="preconnect" href="https://fonts.googleapis.com">
    <link rel="preconnect" href="https://fonts.gstatic.com" crossorigin>
    <link href="https://fonts.googleapis.com/css2?family=Vazirmatn:wght@100..900&display=swap" rel="stylesheet">

    <style type="text/css">
        * {
            font-family: "Vazirmatn", sans-serif;
            box-sizing: border-box;
        }

        body {
            margin: 0;
            padding: 0;
            background-color: #f0f0f0;
            direction: rtl;
        }

        .main {
            padding: 10px;
            background: #fff;
            max-width: 1300px;
            margin: 20px auto;
            box-shadow: 0 0 15px rgba(0, 0, 0, 0.1);
            border-radius: 8px;
            direction: rtl;
        }

        .table-container {
            width: 100%;
            overflow-x: auto;
        }

        table {
            width: 100%;
            border-collapse: collapse;
            margin: 20px 0;
            font-size: 12px;
            direction: ltr;
        }

        table,
        th,
        td {
            border: 1px solid #0277BD;
        }

        th,
        td {
            padding: 8px;
            text-align: center;
        }

        th {
            background-color: #0277BD;
            color: #fff;
            font-weight: bold;
            font-size: 14px;
        }

        td {
            text-align: right;
        }

        tbody tr:nth-child(odd) {
            background-color: #f2f2f2;
        }

        tbody tr:nth-child(even) {
            background-color: #ffffff;
        }
        
        tr:hover {
            background-color: #f1f1f1;
        }

        .total-row {
            font-weight: bold;
            background-color: #e0e0e0;
        }
        
        .content-header {
            color: #0277BD;
            border-bottom: 2px solid #0277BD;
            padding-bottom: 5px;
            margin-top: 30px;
        }
        
        .content {
            text-align: center;
            margin-top: 10px;
        }

        .comment {
            text-align: center;
            margin-top: 20px;
            font-size: 12px;
        }

        a {
            color: #EF6C00;
            text-decoration: none;
        }

        a:hover {
            text-decoration: underline;
        }

        /* Print optimization */
        @media print {
            body {
                background-color: #fff;
            }
            .main {
                max-width: 100%;
                margin: 0;
                padding: 0;
                box-shadow: none;
            }
            .table-container {
                overflow: visible;
            }
            table {
                page-break-inside: auto;
                margin-top: 0;
                direction: ltr;
            }
            tr {
                page-break-inside: avoid;
                page-break-after: auto;
            }
            @page {
                size: A4;
            }
        }
    </style>
</head>
<body>"""
    }

    private fun getFooterHtml(): String {
        return """
            <div class="comment">
                نرم افزار اندرویدی مدیریت و یادآوری  <b>چک‌من</b> <br> <a href="$WEB_SITE_URL">app-site.example</a><br><br>
                دانلود از : <a href="$WEB_SITE_URL">لینک دانلود</a>
            </div>
        """.trimIndent()
    }

    // رمزگذاری متن ورودی کاربر برای درج امن در HTML
    private fun escapeHtml(value: Any?): String = TextUtils.htmlEncode(value.toString())

    // تابع کمکی: رندر کردن جدول
    private fun getTableHtml(
        checkList: CheckList,
        columns: Array<String>,
        moneyUnit: String
    ): String {
        // generateHtml already skips empty lists, so this branch runs only if the method is called
        // some other way.
        if (checkList.isEmpty()) return getNotFoundHtml()

        val sb = StringBuilder()
        sb.append("""<div class="table-container"><table>""")

        sb.append("<thead><tr>")
        // Needs the columns array to hold at least 11 entries (indices 0 to 10), otherwise it
        // throws. Headers are written in descending order so that, under ltr table direction,
        // index 0 shows on the right.
        sb.append("<th>${columns[10]}</th>") // کدملی
        sb.append("<th>${columns[9]}</th>")  // سریالی صیادی
        sb.append("<th>${columns[8]}</th>")  // سری/سریال چک
        sb.append("<th>${columns[7]}</th>")  // موبایل
        sb.append("<th>${columns[6]}</th>")  // توضیحات
        sb.append("<th>${columns[5]}</th>")  // تاریخ صدور
        sb.append("<th>${columns[4]}</th>")  // تاریخ سررسید
        sb.append("<th>${columns[3]}</th>")  // نام بانک
        // With moneyUnit "ریال", the amount header becomes the column name followed by " - ریال".
        // An empty unit adds nothing.
        sb.append("<th>${columns[2]}${if (moneyUnit.isNotEmpty()) " - $moneyUnit" else ""}</th>")  // مبلغ
        sb.append("<th>${columns[1]}</th>")  // در وجه
        sb.append("<th>${columns[0]}</th>")  // ردیف
        sb.append("</tr></thead>")

        sb.append("<tbody>")
        // Cells must be appended in exactly the same order as the headers above, or values land
        // under the wrong column.
        checkList.forEachIndexed { index, item ->
            val check = item.check
            // The stored dates are widened to Long before being handed to PersianDate. Each date
            // is then formatted as a Persian calendar date.
            val dueDate = PersianDate(check.dueDate.toLong())
            val saveDate = PersianDate(check.saveDate.toLong())
            sb.append("<tr>")
            sb.append("<td>${check.nationalCode.toPersianDigits()}</td>")
            sb.append("<td>${check.sayadiNumber.toPersianDigits()}</td>")
            sb.append("<td>${check.checkNumber.toString().toPersianDigits()}</td>")
            sb.append("<td>${check.phoneNumber.toPersianDigits()}</td>")
            // Free-text fields go through escapeHtml. These are the description, the bank name and
            // the payee. Numeric-style fields only get their digits converted.
            sb.append("<td>${escapeHtml(check.description)}</td>")
            sb.append("<td>${saveDate.format().toPersianDigits()}</td>") // فرمت تاریخ شمسی
            sb.append("<td>${dueDate.format().toPersianDigits()}</td>") // فرمت تاریخ شمسی
            sb.append("<td>${escapeHtml(item.bank.name)}</td>")
            sb.append("<td>${check.amount.formatAmount().toPersianDigits()}</td>")
            sb.append("<td>${escapeHtml(check.payTo)}</td>")
            // Row numbers start at 1 within each group table, restarting for every group.
            sb.append("<td>${index + 1}</td>")
            sb.append("</tr>")
        }
        sb.append("</tbody>")

        sb.append("<tfoot><tr class=\"total-row\">")
        // The colspans 9 + 2 cover all 11 header columns. The count fills the nine columns on the
        // left, and the label takes the two rightmost, under the payee and row-number headers.
        sb.append("<td colspan=\"9\">${checkList.totalCount().formatCount().toPersianDigits()}</td>")
        sb.append("<td colspan=\"2\">جمع کل</td>")
        sb.append("</tr></tfoot>")

        sb.append("</table></div>")
        return sb.toString()
    }

    private fun getNotFoundHtml(): String {
        return """<div class="not-found"><p>هیچ چکی پیدا نشد</p></div>"""
    }
}
