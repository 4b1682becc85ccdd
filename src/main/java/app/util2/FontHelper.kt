package app.util2

import android.content.Context
import android.graphics.Typeface
import android.view.MenuItem
import app.resources.FontCache
import salami.shahab.checkman.helper.View.CustomTypefaceSpan

/**
 * Typefaces from the fonts in assets, loaded once per file name through FontCache.
 */
object FontHelper {

    @JvmStatic
    fun getTypeface(context: Context?, fontName: String): Typeface =
        FontCache.getTypeface(context!!, fontName)

    @JvmStatic
    fun createTypeface(context: Context, fontName: String): Typeface = getTypeface(context, fontName)

    /** Sets the app font on the item's title. */
    @JvmStatic
    fun applyFont(context: Context, menuItem: MenuItem) {
        CustomTypefaceSpan.applyToMenuItem(context, menuItem)
    }
}
