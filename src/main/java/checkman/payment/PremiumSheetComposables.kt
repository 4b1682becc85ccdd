/*
 * Holds ready-made composable lambdas for a premium sheet: a themed close icon, a secondary text
 * label, and full-width surfaces that wrap PremiumSheetContent with no-op callbacks. Each lambda
 * is created once in a private val and handed out by a getter, so every caller receives the same
 * instance. The nested objects hold the actual drawing code, and the lambdas only forward to them.
 * The surface renderers fetch their content through those getters, so the surface draws whatever
 * the action-buttons lambda draws.
 */
package checkman.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object PremiumSheetComposables {
    private val closeIconLambda: @Composable () -> Unit = { CloseIconLambda.renderCloseIcon() }
    /**
     * The receiver is RowScope, so this lambda can only be invoked where a RowScope is available,
     * such as a button's content slot; with(TextButtonLambda) brings the extension function into
     * scope.
     */
    private val textButtonLambda: @Composable RowScope.() -> Unit = { with(TextButtonLambda) { renderTextButton() } }
    private val actionButtonsLambda: @Composable () -> Unit = { ActionButtonsLambda.renderActionButtons() }
    private val surfaceLambda: @Composable () -> Unit = { SurfaceLambda.renderSurface() }
    private val actionButtonsPreviewLambda: @Composable () -> Unit = { ActionButtonsPreviewLambda.renderActionButtonsPreview() }
    private val surfacePreviewLambda: @Composable () -> Unit = { SurfacePreviewLambda.renderSurfacePreview() }

    fun getCloseIconLambda(): @Composable () -> Unit = closeIconLambda
    fun getTextButtonLambda(): @Composable RowScope.() -> Unit = textButtonLambda
    fun getActionButtonsLambda(): @Composable () -> Unit = actionButtonsLambda
    fun getActionButtonsPreviewLambda(): @Composable () -> Unit = actionButtonsPreviewLambda

    object CloseIconLambda {
        @Composable
        fun renderCloseIcon() {
            // The tint is read from MaterialTheme at composition, so the icon follows whichever
            // color scheme is active.
            Icon(
                Icons.Default.Close,
                contentDescription = "بستن",
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }

    object TextButtonLambda {
        @Composable
        fun RowScope.renderTextButton() {
            val typography = MaterialTheme.typography
            val bodyMedium = typography.bodyMedium
            val colorScheme = MaterialTheme.colorScheme
            // Typography and colors are read from the theme on each composition, so the label
            // matches the surrounding scheme.
            Text("فعلاً نه، شاید بعداً", color = colorScheme.onSurfaceVariant, style = bodyMedium)
        }
    }

    object ActionButtonsLambda {
        @Composable
        fun renderActionButtons() {
            val emptyAction1 = {}
            val emptyAction2 = {}
            // Both callbacks are empty lambdas passed by position, so any action inside this
            // content does nothing when triggered.
            PremiumSheetContent(emptyAction1, emptyAction2)
        }
    }

    object SurfaceLambda {
        @Composable
        fun renderSurface() {
            // The content is the stored action-buttons lambda from the getter, so this surface
            // shows PremiumSheetContent with empty callbacks.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surface,
                content = PremiumSheetComposables.getActionButtonsLambda()
            )
        }
    }

    object ActionButtonsPreviewLambda {
        @Composable
        fun renderActionButtonsPreview() {
            val emptyAction1 = {}
            val emptyAction2 = {}
            PremiumSheetContent(emptyAction1, emptyAction2)
        }
    }

    object SurfacePreviewLambda {
        @Composable
        fun renderSurfacePreview() {
            // Same layout as SurfaceLambda, but its content comes from the preview lambda instead.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surface,
                content = PremiumSheetComposables.getActionButtonsPreviewLambda()
            )
        }
    }
}
