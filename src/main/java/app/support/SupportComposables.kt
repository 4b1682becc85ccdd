/*
 * Provides ready-made composable lambdas for the support UI: a bottom-sheet drag handle, a small
 * rules caption, a pro badge, and preview setups. Each public property is a lambda that calls a
 * function on a private nested object, so callers get a value they can pass straight into a slot
 * parameter. The preview lambdas build fixed SupportUiState values and pass them to SupportContent
 * with an empty callback. The right-to-left variants reuse those same lambdas inside a
 * CompositionLocalProvider that switches the layout direction.
 */
package app.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import salami.shahab.checkman.R

object SupportComposables {
    /**
     * The ExperimentalMaterial3Api opt-in stays on the private helper, so code that uses this
     * lambda needs no opt-in annotation of its own.
     */
    val dragHandleContent  : @Composable () -> Unit = { DragHandleContent.drawDragHandle() }

    private object DragHandleContent {
        @Composable
        @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
        fun drawDragHandle() = BottomSheetDefaults.DragHandle()
    }

    /**
     * Typed as a RowScope extension, so it can only be invoked from inside a Row's content. The
     * body enters with(RulesTextContent) because drawRulesText is a member extension on RowScope.
     */
    val rulesTextContent   : @Composable RowScope.() -> Unit = { with(RulesTextContent) { drawRulesText() } }

    private object RulesTextContent {
        @Composable
        fun RowScope.drawRulesText() {
            // The outline color and bodySmall style come from MaterialTheme, so the caption
            // follows whichever color scheme and typography are active.
            Text(stringResource(R.string.support_rules), color = MaterialTheme.colorScheme.outline, style = MaterialTheme.typography.bodySmall)
        }
    }

    val proBadgeContent    : @Composable () -> Unit = { ProBadgeContent.drawProBadge() }

    private object ProBadgeContent {
        @Composable
        fun drawProBadge() = Row(Modifier.padding(horizontal = 8.dp, vertical = 2.dp), Arrangement.Start, Alignment.CenterVertically) {
            // The content description is null, so accessibility services read only the badge text
            // that follows the icon.
            Icon(Icons.Rounded.Verified, null, Modifier.size(12.dp))
            Spacer(Modifier.width(4.dp))
            Text(stringResource(R.string.support_pro_badge), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelSmall)
        }
    }

    val samsungDeviceCardPreview: @Composable () -> Unit = { SamsungDeviceCardPreview.drawSamsungPreview() }

    private object SamsungDeviceCardPreview {
        @Composable
        fun drawSamsungPreview() = SupportContent(SupportUiState(appVersion = "6.4.0", isProUser = true, deviceName = "Samsung S23", androidVersion = "Android 13"), {})
    }

    val rtlSamsungDeviceCardPreview: @Composable () -> Unit = { RtlSamsungDeviceCardPreview.drawRtlSamsungPreview() }

    private object RtlSamsungDeviceCardPreview {
        @Composable
        fun drawRtlSamsungPreview() = CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, content = samsungDeviceCardPreview)
    }

    val xiaomiDeviceCardPreview: @Composable () -> Unit = { XiaomiDeviceCardPreview.drawXiaomiPreview() }

    private object XiaomiDeviceCardPreview {
        @Composable
        fun drawXiaomiPreview() = SupportContent(SupportUiState(appVersion = "6.4.0", isProUser = false, deviceName = "Xiaomi Redmi", androidVersion = "Android 12"), {})
    }

    val rtlXiaomiDeviceCardPreview: @Composable () -> Unit = { RtlXiaomiDeviceCardPreview.drawRtlXiaomiPreview() }

    private object RtlXiaomiDeviceCardPreview {
        @Composable
        fun drawRtlXiaomiPreview() = CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, content = xiaomiDeviceCardPreview)
    }
}
