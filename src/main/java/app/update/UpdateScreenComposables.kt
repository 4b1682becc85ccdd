/*
 * Holds reusable composable lambdas for an update prompt: a close icon, the download button's
 * label row with a trailing icon, and a muted secondary-button label. Two preview chains build
 * sample version data and call showUpdateContent, one with isForce false and one with isForce
 * true. Each preview is wrapped in a Surface lambda, and a private lambda then hands that to
 * ComposeSurface.show. Because the lambdas are vals on an object, each is created once and shared
 * by every caller.
 */
package app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.ComposeSurface
import salami.shahab.checkman.data.network.model.UpdateResponse

object UpdateScreenComposables {

    /**
     * The tint is read from the MaterialTheme in scope where the lambda is invoked, not where it
     * is defined.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            Icons.Rounded.Close,
            contentDescription = "بستن",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The RowScope receiver means this fits only a Row-based content slot such as a button's. The
     * 8 dp spacer separates the bold label from the 20 dp icon. The icon's null contentDescription
     * leaves the label to carry the meaning for accessibility.
     */
    val buttonContentLambda: @Composable RowScope.() -> Unit = {
        Text("دریافت نسخه جدید", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(modifier = Modifier.width(8.dp))
        Icon(Icons.Rounded.Download, null, modifier = Modifier.size(20.dp))
    }

    /**
     * The outline color gives this secondary action a muted look next to the bold download button.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text("فعلاً نه", color = MaterialTheme.colorScheme.outline)
    }

    /**
     * The sample data is passed positionally with code 102. trimIndent strips the shared leading
     * indentation from the multi-line notes.
     */
    val optionalUpdatePreviewLambda: @Composable () -> Unit = {
        val fakeVersionData = UpdateResponse.VersionData(
            102,
            "",
            "",
            "",
            "",
            false,
            true,
            "2.1.0",
            """
                • اضافه شدن حالت شب
                • بهبود سرعت بارگذاری اطلاعات
                • رفع باگ‌های گزارش شده در بخش پرداخت
                • تغییرات گرافیکی در صفحه اصلی
            """.trimIndent()
        )

        showUpdateContent(
            versionData = fakeVersionData,
            onDismiss = { },
            isForce = false,
            onUpdateClick = { }
        )
    }

    /**
     * Supplies the container background for the optional-update preview.
     */
    val surfacePreviewLambda: @Composable () -> Unit = {
        Surface(content = optionalUpdatePreviewLambda)
    }

    private val optionalUpdateDialogLambda: @Composable () -> Unit = {
        ComposeSurface.show(content = surfacePreviewLambda)
    }

    /**
     * Differs from the optional sample only in code 103, the first boolean, the version text, the
     * notes and isForce true.
     */
    val forcedUpdatePreviewLambda: @Composable () -> Unit = {
        val fakeVersionData = UpdateResponse.VersionData(
            103,
            "",
            "",
            "",
            "",
            true,
            true,
            "2.2.0 Major",
            """
                ⚠️ این یک به‌روزرسانی امنیتی مهم است.
                لطفاً برای ادامه استفاده از خدمات، نسخه جدید را دریافت کنید.
            """.trimIndent()
        )

        showUpdateContent(
            versionData = fakeVersionData,
            onDismiss = { },
            isForce = true,
            onUpdateClick = { }
        )
    }

    val forcedSurfacePreviewLambda: @Composable () -> Unit = {
        Surface(content = forcedUpdatePreviewLambda)
    }

    /**
     * Nests the same way as the optional chain: ComposeSurface.show wraps a Surface, which wraps
     * the forced preview.
     */
    private val forcedUpdateDialogLambda: @Composable () -> Unit = {
        ComposeSurface.show(content = forcedSurfacePreviewLambda)
    }
}
