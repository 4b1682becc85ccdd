/*
 * Splits the amount into three-digit groups from the right, names each nonzero group with
 * threeDigits plus its scale word, and joins the groups from largest to smallest with the same
 * connector threeDigits uses inside a group.
 */
package util

/** Writes an amount in Persian words, e.g. 1250 -> "یک هزار و دویست و پنجاه". */
object NumberToWords {
    private val ones = arrayOf("", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه")
    private val teens = arrayOf("ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده")
    private val tens = arrayOf("", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود")
    private val hundreds = arrayOf("", "صد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد")
    /**
     * Indexed by group number counted from the right; Long.MAX_VALUE has 19 digits, so seven
     * groups and indexes 0 to 6, which these seven entries cover.
     */
    private val scales = arrayOf("", "هزار", "میلیون", "میلیارد", "تریلیون", "کوادریلیون", "کوینتیلیون")

    @JvmStatic
    fun asToman(amount: Long): String {
        if (amount == 0L) return "صفر"
        if (amount < 0) return "منفی " + asToman(-amount)
        val groups = ArrayList<String>()
        var rest = amount
        var scale = 0
        while (rest > 0) {
            val group = (rest % 1000).toInt()
            // Zero groups add nothing, so 1000000 yields a single group; add(0, ...) keeps the
            // largest group first, e.g. 1250 gives 250 then 1, stored as [1 with thousand, 250].
            if (group > 0) groups.add(0, (threeDigits(group) + " " + scales[scale]).trim())
            rest /= 1000
            scale++
        }
        return groups.joinToString(" و ")
    }

    private fun threeDigits(n: Int): String {
        val parts = ArrayList<String>()
        if (n >= 100) parts.add(hundreds[n / 100])
        val r = n % 100
        when {
            // Ten to nineteen have their own words; otherwise tens then units, e.g. 250 gives
            // hundreds[2], tens[5] and no units since 50 % 10 is 0.
            r in 10..19 -> parts.add(teens[r - 10])
            else -> {
                if (r >= 20) parts.add(tens[r / 10])
                if (r % 10 > 0) parts.add(ones[r % 10])
            }
        }
        return parts.joinToString(" و ")
    }
}
