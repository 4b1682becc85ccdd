/*
 * Converts amount text between Persian or Arabic-Indic digits and ASCII digits, parses and groups
 * numbers with the Arabic thousands separator ٬, and sets bank logos on image views. Each
 * formatter groups with %,d and then swaps commas for ٬.
 */
package app.util2

import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import app.bank.BankLogoMapper

 /**
  * Digits are normalized before both separators are removed, so "۱٬۲۳۴" becomes "1234".
  */
 fun String.stripSeparators(): String =
    normalizeDigits()
        .replace(Regex("[٬,]"), "")   // ٬ separator + ,

 /**
  * Falls back to 0.0 when the text is not a number, so empty text or "abc" yields 0.0 rather than
  * throwing.
  */
 fun String.parseAmount(): Double =
    normalizeDigits().stripSeparators().toDoubleOrNull() ?: 0.0

 fun ImageView.setIconByName(name: String?) {
    // BankLogoMapper turns the bank name, null included, into a drawable resource id.
    val resId = BankLogoMapper.INSTANCE.getBankLogo(name)
    setImageDrawable(AppCompatResources.getDrawable(context, resId))
}

fun String.normalizeDigits(): String =
    replace("۰", "0").replace("۱", "1").replace("۲", "2").replace("۳", "3").replace("۴", "4")
        .replace("۵", "5").replace("۶", "6").replace("۷", "7").replace("۸", "8").replace("۹", "9")
        .replace("٠", "0").replace("١", "1").replace("٢", "2").replace("٣", "3").replace("٤", "4")
        .replace("٥", "5").replace("٦", "6").replace("٧", "7").replace("٨", "8").replace("٩", "9")

 /**
  * toLong drops the fraction toward zero, so 1234.9 formats as "1٬234".
  */
 fun formatAmount(amount: Double): String =
    "%,d".format(amount.toLong()).replace(',', '٬')

 fun formatCount(count: Long): String =
    "%,d".format(count).replace(',', '٬')

@JvmName("formatAmountOf") fun Double.formatAmount(): String = formatAmount(this)

@JvmName("formatCountOf") fun Long.formatCount(): String = formatCount(this)

// The same helpers in the call form some screens use: stripSeparators(text), setIconByName(view, name) ...
@JvmName("stripSeparatorsOf") fun stripSeparators(text: String): String = text.stripSeparators()

@JvmName("parseAmountOf") fun parseAmount(text: String): Double = text.parseAmount()

@JvmName("formatNumericStringOf") fun formatNumericString(text: String): String = text.formatNumericString()

@JvmName("setIconByNameOf") fun setIconByName(view: ImageView, name: String?) = view.setIconByName(name)

 /**
  * Only whole numbers are grouped once digits are normalized; "12.5" or "" come back unchanged.
  */
 fun String.formatNumericString(): String =
    normalizeDigits().toLongOrNull()?.let { "%,d".format(it).replace(',', '٬') } ?: this

 /**
  * Null and empty both yield an empty string; in other text only ASCII digits are replaced.
  */
 fun String?.toPersianDigits(): String {
    return this?.takeIf { it.isNotEmpty() }
        ?.replace("0", "۰")?.replace("1", "۱")?.replace("2", "۲")
        ?.replace("3", "۳")?.replace("4", "۴")?.replace("5", "۵")
        ?.replace("6", "۶")?.replace("7", "۷")?.replace("8", "۸")
        ?.replace("9", "۹") ?: ""

}
