package salami.shahab.checkman.helper.View

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.util2.FontHelper
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import salami.shahab.checkman.StyleAttrs

@RunWith(RobolectricTestRunner::class)
class AAFontViewsTest {

    private val context: Context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), android.R.style.Theme_Material_Light
    )

    private fun attrs(language: String?, font: String?) = Robolectric.buildAttributeSet().apply {
        language?.let { addAttribute(StyleAttrs.fontViewAttrs[0], it) }
        font?.let { addAttribute(StyleAttrs.fontViewAttrs[1], it) }
    }.build()

    @Test
    fun layoutAttributesPickTheFontAsset() {
        assertSame(FontHelper.getTypeface(context, "iranSans.ttf"), AATextView(context, attrs(null, null)).typeface)
        assertSame(FontHelper.getTypeface(context, "iranSans_Bold.ttf"), AAEditText(context, attrs(null, "bold")).typeface)
        assertSame(FontHelper.getTypeface(context, "Roboto-Regular.ttf"), AAButton(context, attrs("en", "bold")).typeface)
    }
}
