/*
 * Builds a WebView that, on API 21 and 22 only, is given a context made by
 * createConfigurationContext from a fresh, empty Configuration; every other version gets the
 * caller's context unchanged. The two-argument constructor lets it be inflated from layout XML.
 */
package salami.shahab.checkman.ui.fragments.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView : WebView {

    constructor(context: Context, attrs: AttributeSet?) : super(getFixedContext(context), attrs)

    companion object {
        private fun getFixedContext(context: Context): Context =
             if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
            {
            context.createConfigurationContext(Configuration())
        }
        else {
            context
        }
    }
}
