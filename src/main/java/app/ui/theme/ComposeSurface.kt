/*
 * Wraps Compose content in the app's Material 3 theme. invoke and show both lead to Content.
 * Content builds the font family and typography once and applies a light colour scheme whose
 * primary comes from a colour resource. It then places the content on a Surface, passing it
 * through RTL when asked.
 */
package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Typeface
import app.ui.component.RTL
import app.util2.FontHelper
import salami.shahab.checkman.R

/**
 * The app's Compose root: Material theme in the app's primary colour and font, on a surface.
 * isRtlLang forces right-to-left layout; otherwise the locale's direction applies.
 */
object ComposeSurface {

    @Composable
    operator fun invoke(isRtlLang: Boolean = false, content: @Composable () -> Unit) =
        Content(isRtlLang, content)

    /**
     * For callers that never need forced right-to-left; it is the same as invoke with isRtlLang
     * false.
     */
    @Composable
    fun show(content: @Composable () -> Unit) = Content(false, content)

    @Composable
    fun Content(isRtlLang: Boolean, content: @Composable () -> Unit) {
        val context = LocalContext.current
        // remember without keys loads the typeface once each time Content enters composition; a
        // later change of context does not reload it.
        val font = remember { FontFamily(Typeface(FontHelper.getTypeface(context, "iranSans.ttf"))) }
        // Only primary is overridden; every other colour keeps lightColorScheme's default, so dark
        // mode does not change this theme.
        MaterialTheme(
            colorScheme = lightColorScheme(primary = colorResource(R.color.colorPrimary)),
            typography = remember { Typography().withFont(font) }
        ) {
            Surface {
                if (isRtlLang) RTL(content) else content()
            }
        }
    }

    /**
     * Copies each of the fifteen styles with only the font family replaced, so sizes, weights and
     * spacing stay the Material defaults.
     */
    private fun Typography.withFont(f: FontFamily) = Typography(
        displayLarge = displayLarge.copy(fontFamily = f),
        displayMedium = displayMedium.copy(fontFamily = f),
        displaySmall = displaySmall.copy(fontFamily = f),
        headlineLarge = headlineLarge.copy(fontFamily = f),
        headlineMedium = headlineMedium.copy(fontFamily = f),
        headlineSmall = headlineSmall.copy(fontFamily = f),
        titleLarge = titleLarge.copy(fontFamily = f),
        titleMedium = titleMedium.copy(fontFamily = f),
        titleSmall = titleSmall.copy(fontFamily = f),
        bodyLarge = bodyLarge.copy(fontFamily = f),
        bodyMedium = bodyMedium.copy(fontFamily = f),
        bodySmall = bodySmall.copy(fontFamily = f),
        labelLarge = labelLarge.copy(fontFamily = f),
        labelMedium = labelMedium.copy(fontFamily = f),
        labelSmall = labelSmall.copy(fontFamily = f),
    )
}
