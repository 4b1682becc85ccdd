/*
 * Checks the amount helpers and PreferenceStore under Robolectric: amounts format with the ٬
 * separator and parse back from Latin or Persian digits, unset preferences return what the screens
 * expect, and writes show up in a second store.
 */
package app.util2

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AmountAndPreferencesTest {

    @Test
    fun amountFormatsWithPersianSeparatorsAndParsesBack() {
        // Groups of three joined by ٬ and no fraction shown: 1250000.0 gives groups 1, 250 and
        // 000.
        assertEquals("1٬250٬000", formatAmount(1_250_000.0))
        // The extension form must match the plain function exactly.
        assertEquals("1٬250٬000", 1_250_000.0.formatAmount())
        // Only digits change; the separator stays in place.
        assertEquals("۱٬۲۵۰٬۰۰۰", formatAmount(1_250_000.0).toPersianDigits())
        // Keypad text in Persian digits, with either separator, reads back as the same amount.
        assertEquals(1_250_000.0, "۱٬۲۵۰٬۰۰۰".parseAmount(), 0.0)
        assertEquals(1_250_000.0, "1,250,000".parseAmount(), 0.0)
        // Round trip: format, convert digits, parse, and the input comes back.
        assertEquals(1_250_000.0, formatAmount(1_250_000.0).toPersianDigits().parseAmount(), 0.0)
        // Stripping drops separators and also turns Persian digits into Latin ones.
        assertEquals("1250000", "۱٬۲۵۰٬۰۰۰".stripSeparators())
        // Empty and non-numeric text both read as 0.0 instead of throwing.
        assertEquals(0.0, "".parseAmount(), 0.0)
        assertEquals(0.0, "abc".parseAmount(), 0.0)
        // Plain digit strings are grouped too: 1234 becomes 1٬234 before the digits change.
        assertEquals("۱٬۲۳۴", "1234".formatNumericString().toPersianDigits())
    }

    @Test
    fun preferenceDefaultsAreWhatTheScreensExpect() {
        val prefs = PreferenceStore(ApplicationProvider.getApplicationContext())
        // Unset keys give false, 0 and empty text, or the default passed in, e.g. 22 for the sort
        // key.
        assertFalse(prefs.getBoolean("ACTIVE_SECURITY"))
        assertEquals("0000", prefs.getString("PASS", "0000"))
        assertNull(prefs.getString("STATUS_PASS", null))
        assertEquals(0, prefs.getInt("KEY_ADD_REMINDER"))
        assertEquals(22, prefs.getInt("KEY_SORT_TARTIB", 22))
        assertEquals("9:30", prefs.getString("KEY_TIME", "9:30"))
        assertEquals("", prefs.getString("KEY_RINGTONE_ALARM"))

        prefs.putString("STATUS_PASS", "1234")
        prefs.putInt("KEY_UNIT_MONEY", 2)
        // A fresh store over the same context sees both writes, so values live outside the
        // instance.
        val again = PreferenceStore(ApplicationProvider.getApplicationContext())
        assertEquals("1234", again.getString("STATUS_PASS", null))
        assertEquals(2, again.getInt("KEY_UNIT_MONEY"))
        again.remove("STATUS_PASS")
        // remove deletes the key itself, not just its value.
        assertFalse(again.hasKey("STATUS_PASS"))
        // No override exists in this build: the subscription check never passes through it.
        assertFalse(UiUtils.hasSubscriptionOverride())
    }
}
