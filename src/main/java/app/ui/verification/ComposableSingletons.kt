/*
 * Holds composable lambdas for the verification screen as object fields, so each lambda is created
 * once and reused instead of being rebuilt at each call site. One is a text label meant for a
 * row-scoped slot. The other lays out a gradient column whose height is split between a header and
 * mainComponent, with fixed arguments and callbacks that do nothing.
 */
package app.ui.verification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import app.util2.Result
import salami.shahab.checkman.R

object ComposableSingletons {
    /**
     * The RowScope receiver lets this lambda be passed to content slots that provide a RowScope,
     * such as a Material button's content.
     */
    val textLambda: @Composable RowScope.() -> Unit = {
        Text(text = "تغییر شماره", style = MaterialTheme.typography.bodyMedium)
    }

    /**
     * The infinite offsets are resolved to the drawing bounds, so the gradient runs from the
     * top-right corner to the bottom-left corner. Because it spans the whole area, Decal tiling
     * leaves nothing transparent.
     */
    val buttonLambda: @Composable () -> Unit = {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        brush =
                            Brush.linearGradient(
                                colors =
                                    listOf(
                                        MaterialTheme.colorScheme.primary,
                                        MaterialTheme.colorScheme.onPrimaryContainer
                                    ),
                                start = Offset(Float.POSITIVE_INFINITY, 0F),
                                end = Offset(0F, Float.POSITIVE_INFINITY),
                                tileMode = TileMode.Decal),
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The weights 0.3 and 0.7 split the column's height between the two boxes. For
            // example, a 1000 px column gives 300 px to the header and 700 px to the main content.
            Box(
                modifier = Modifier.weight(0.3f).fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                header(R.drawable.ic_subtract, Modifier)
            }
            Box(
                modifier = Modifier.weight(0.7f).fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Both Result states start at Idle, so no pending, success or error state is
                // shown. With the timer at 0 and not finished, the view renders in its waiting
                // state.
                mainComponent(
                    onEditNumberClick = {},
                    direction = "",
                    onResendCodeClick = {},
                    errorMessageModifier = Modifier,
                    isPv = Result.Idle,
                    isCodeSentAgain = Result.Idle,
                    phoneNumber = "9120000000",
                    timeOfWaiting = 0,
                    timerIsFinished = false,
                    updateVerificationCode = {},
                    validateVerificationCode = {},
                )
            }
        }
    }
}
