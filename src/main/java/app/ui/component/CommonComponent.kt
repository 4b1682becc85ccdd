/*
 * Shared Compose building blocks for screens: gradient and header containers, alert and progress
 * dialogs, spinners, page dots, a bordered list and a round checkbox. The composables hold no
 * state of their own apart from animations; callers pass flags such as isShowing, isReady, checked
 * or a Result, and each component redraws from them. PageIndicator lays out PageIndicatorView dots
 * inside LTR, and ProgressButton reads Result.Loading to disable itself and swap its label.
 */
package app.ui.component

import android.util.Log
import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.util2.Result
import salami.shahab.checkman.R

@Composable
fun ColorColumn(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // Compose replaces an infinite coordinate with the drawing size, so the gradient runs from the
    // top-right corner to the bottom-left corner of whatever the column measures. TileMode.Decal
    // leaves anything outside that line transparent.
    val gradient = Brush.linearGradient(
        listOf(
            MaterialTheme.colorScheme.primary,
            MaterialTheme.colorScheme.onPrimaryContainer
        ),
        start = Offset(Float.POSITIVE_INFINITY, 0f),
        end = Offset(0f, Float.POSITIVE_INFINITY),
        tileMode = TileMode.Decal
    )
    // fillMaxWidth is chained after the caller's modifier, so the column always spans the width
    // even if the caller asks for less. The gradient is painted behind the content.
    Column(
        modifier = modifier.fillMaxWidth().background(gradient),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

/**
 * Fills all the space it is given and centres a 150dp primary-coloured circle with the drawable
 * inside it. The image has a null content description, so accessibility services skip it.
 */
@Composable
fun HeaderComponentAccount(@DrawableRes iconRes: Int, modifier: Modifier) {
    val shape = CircleShape

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The Box passes its 150dp bounds to the image as constraints but does not clip to the
            // circle, so a square drawable close to that size can show its corners outside the
            // disc.
            Box(
                modifier = Modifier
                    .size(150.dp)
                    .background(
                        MaterialTheme.colorScheme.primary,
                        shape
                    ), contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null
                )
            }

        }
    }
}

/**
 * A null title still emits an empty Text that keeps its padding, while a null subTitle leaves out
 * the second Text entirely. SpaceBetween only spreads the children apart when the caller gives the
 * column more height than they need.
 */
@Composable
fun IconTitleSubTitle(
    title: String?,
    subTitle: String?,
    icon: Painter,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is stretched to the full width and made at least 100dp tall, and the painter
        // is scaled to fit inside that box.
        Image(
            painter = icon, contentDescription = "icon for migration",
            modifier = Modifier
                .heightIn(min = 100.dp)
                .fillMaxWidth()
        )
        Text(
            text = title ?: "",
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 8.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge
        )

        if (subTitle != null) {
            Text(
                text = subTitle,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

/**
 * The 80dp size is applied before the 10dp padding, so the spinner is drawn in the inner 60dp
 * square (80 - 2 × 10).
 */
@Composable
fun IndeterminateCircularProgress(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = .2f),
) {
    Box(
        modifier = modifier
            .size(80.dp)
            .padding(10.dp),
        contentAlignment = Alignment.Center, // Center the content inside the Box
    ) {
        CircularProgressIndicator(
            modifier = Modifier.fillMaxSize(),  // Allow the progress indicator to fill the available space
            color = color,
            strokeWidth = 8.dp,
            trackColor = trackColor
        )
    }
}

/**
 * Forces left-to-right layout for everything inside content, whatever the locale. RTL below does
 * the same for right-to-left.
 */
@Composable
fun LTR(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr, content = content
    )
}

/**
 * Both a dismiss request and the cancel button call onDismissRequest, so callers cannot tell them
 * apart. Neither button closes the dialog by itself, so the caller must stop composing it in
 * response.
 */
@Composable
fun MyAlertDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit,
    dialogTitle: String,
    dialogText: String,
    confirmText: String,
    cancelText: String,
    icon: ImageVector? = null
) {
    // The icon slot is always passed; when icon is null the lambda simply emits nothing.
    AlertDialog(icon = {
        if (icon != null) {
            Icon(
                icon,
                contentDescription = "icon to show what important"
            )
        }
    },
        title = {
            Text(text = dialogTitle)
        },
        text = {
            Text(text = dialogText)
        },
        onDismissRequest = {
            onDismissRequest()
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirmation()
                }
            ) {
                Text(confirmText)
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    onDismissRequest()
                }
            ) {
                Text(cancelText)
            }
        }
    )
}

/**
 * Wrapping the row in LTR keeps dot 0 on the left even in right-to-left screens. The dots are
 * spaced 2dp apart.
 */
@Composable
fun PageIndicator(
    numberOfDots: Int,
    selectedIndex: Int = 0,
    selectedColor: Color = MaterialTheme.colorScheme.primary,
    unselectedColor: Color = MaterialTheme.colorScheme.outline,
    animationDuration: Int = 300,
    modifier: Modifier = Modifier,
) {
    LTR {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // If selectedIndex is outside 0 until numberOfDots, no dot is selected. A numberOfDots of zero or
            // less draws an empty row.
            for (index in 0 until numberOfDots) {
                // Only the dot whose index equals selectedIndex widens from 4dp to 10dp. The
                // height stays at 4dp, so the selected dot becomes a pill.
                PageIndicatorView(
                    isSelected = index == selectedIndex,
                    selectedColor = selectedColor,
                    unselectedColor = unselectedColor,
                    unselectedSize = 4.dp,
                    selectedSize = 10.dp,
                    animationDuration = animationDuration
                )
            }
        }
    }
}

/**
 * When isSelected changes, the colour and the width both animate toward their new targets. The
 * height is always unselectedSize, so only the width grows.
 */
@Composable
fun PageIndicatorView(
    isSelected: Boolean,
    selectedColor: Color,
    unselectedColor: Color,
    unselectedSize: Dp,
    selectedSize: Dp,
    animationDuration: Int,
    modifier: Modifier = Modifier,
) {
    // Both specs use the same duration and no delay, so the colour change and the width change
    // finish together.
    val animationSpec = tween<Dp>(durationMillis = animationDuration, delayMillis = 0)
    val colorAnimationSpec = tween<Color>(durationMillis = animationDuration, delayMillis = 0)

    val color by androidx.compose.animation.animateColorAsState(
        targetValue = if (isSelected) selectedColor else unselectedColor,
        animationSpec = colorAnimationSpec, label = ""
    )
    val size by androidx.compose.animation.core.animateDpAsState(
        targetValue = if (isSelected) selectedSize else unselectedSize,
        animationSpec = animationSpec, label = ""
    )

    // Inside the Canvas block, size is the animated Dp local, which shadows DrawScope.size. The
    // corner radius is the full height, which makes the ends round: an unselected dot draws as a
    // 4dp by 4dp circle, and a selected one as a 10dp by 4dp pill.
    Canvas(modifier = modifier.size(width = size, height = unselectedSize)) {
        val width = size.toPx()
        val height = unselectedSize.toPx()
        drawRoundRect(
            color = color,
            topLeft = Offset.Zero,
            size = Size(width = width, height = height),
            cornerRadius = CornerRadius(x = height, y = height)
        )
    }
}

@Composable
fun ProgressButton(
    onClick: () -> Unit,
    state: Result<*>?,
    text: String,
    modifier: Modifier
) {
    // A null state, or any Result other than Loading, gives the primary colour. Loading fades the
    // button to the outline colour.
    val containerColor = animateColorAsState(
        when (state) {
            Result.Loading -> MaterialTheme.colorScheme.outline
            else -> MaterialTheme.colorScheme.primary
        }, label = ""
    )
    val shape = RoundedCornerShape(12.dp)
    // enabled uses the same Loading check as the colour, so the button cannot be clicked while it
    // shows the connecting state. The disabled container colour is set to the animated value, so
    // the fade stays visible instead of jumping to the default disabled colour.
    Button(
        onClick = { onClick() },
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(vertical = 16.dp),
        enabled = state != Result.Loading,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor.value,
            contentColor = Color.Unspecified,
            disabledContentColor = Color.Unspecified,
            disabledContainerColor = containerColor.value,
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In the Loading state the caller's text is replaced by the connecting message plus a
            // 24dp spinner. Every other state shows text alone.
            when (state) {
                Result.Loading -> {
                    Text(
                        stringResource(R.string.connecting_to_server)
                    )
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }

                else -> {
                    Text(text)
                }
            }
        }

    }
}

/**
 * Nothing is composed while isShowing is false. Because onDismissRequest does nothing, back
 * presses and outside taps leave the dialog open, and it disappears only when the caller passes
 * false.
 */
@Composable
fun ProgressDialog(isShowing: Boolean) {
    if (isShowing) {
        AlertDialog(
            onDismissRequest = {
                // Dismiss requests are ignored
            },
            confirmButton = {},
            title = {},
            text = { CircularProgressIndicator() },
        )
    }
}

@Composable
fun ProgressDialogWithBtn(
    isShowing: Boolean,
    isReady: Boolean,
    title: String,
    desc: String,
    btnText: String?,
    onClick: (() -> Unit)?,
) {
    // This runs on every recomposition, not only when the dialog opens.
    Log.i("TAG", "ProgressDialogWithBtn: isShowing=$isShowing")
    if (isShowing) {
        // The properties allow back-press and outside-tap dismissal, but the empty
        // onDismissRequest ignores those requests. The dialog closes only when the caller
        // recomposes with isShowing false.
        AlertDialog(properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        ),
            onDismissRequest = {
                // Dismiss requests are ignored
            },
            confirmButton = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {

                    // The button appears only once isReady is true and btnText is not null. If
                    // onClick is null, the button is still shown but a click does nothing.
                    if (isReady) {
                        if (btnText != null) {
                            Button(onClick = { onClick?.invoke() }) {
                                Text(btnText)
                            }
                        }
                    }
                }
            },
            title = {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(title)
                }
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(desc)
                    }

                    // isReady switches the bottom of the dialog from this spinner to the confirm
                    // button above, so exactly one of them shows when btnText is set.
                    if (!isReady) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }
            },
        )
    }

}

@Composable
fun RTL(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl, content = content
    )
}

/**
 * composed builds the background separately at each place the modifier is used. Two stops at 0.5
 * create a hard edge, so the left half is yellow and the right half is transparent.
 */
fun Modifier.withComposedModifier(): Modifier = composed {
    this.background(
        brush = Brush.horizontalGradient(
            colorStops = *arrayOf(
                0.5f to Color.Yellow,
                0.5f to Color.Transparent,
                1.0f to Color.Transparent
            )
        )
    )
}

/**
 * Each item is its own bordered Row, emitted straight into the caller's layout, and its corners
 * depend on its position so the stack looks like one rounded card. With one item, all four corners
 * are 12dp. With three items, the first has rounded top corners, the middle one is square and the
 * last has rounded bottom corners. An empty list draws nothing.
 */
@Composable
fun BorderListComponent(items: List<String>) {
    items.forEachIndexed { index, item ->
        val shape = when (index) {
            // Index 0 is matched before lastIndex, so a single-item list lands here. That is why
            // this branch checks lastIndex itself to round all four corners.
            0 -> {
                if (items.lastIndex == 0) RoundedCornerShape(12.dp) else RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)
            }

            items.lastIndex -> {
                RoundedCornerShape(0.dp, 0.dp, 12.dp, 12.dp)
            }

            else -> {
                RoundedCornerShape(0.dp)
            }
        }
        // Every row draws a full border, so the line where two rows meet is made of both borders.
        // The border is applied before the padding, so it surrounds the padded text.
        Row(
            modifier = Modifier
                .border(
                    1.dp,
                    MaterialTheme.colorScheme.primary.copy(alpha = .1f),
                    shape
                )
                .padding(horizontal = 8.dp, vertical = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = item, fontWeight = FontWeight.W600,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Display only: there is no click handling, so the caller must wrap it to toggle checked. Checked
 * shows an outline ring, a faint fill and a done icon tinted like the ring; unchecked shows a
 * primary ring with a transparent centre.
 */
@Composable
fun CircleCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
) {
    val stroke = if (checked) {
        MaterialTheme.colorScheme.outline
    } else {
        MaterialTheme.colorScheme.primary
    }
    val filled = if (checked) {
        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = .2f)
    } else {
        Color.Transparent
    }
    // clip comes before background, so the fill is cut to the circle rather than the square 20dp
    // box.
    Box(
        modifier = modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(filled)
            .border(
                width = 2.dp,
                color = stroke,
                shape = CircleShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (checked) {
            Icon(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(R.drawable.ic_circle_done),
                tint = stroke,
                contentDescription = "icon",
            )
        }
    }
}

/**
 * progress is read as a fraction, with 1 meaning full. The label truncates toward zero, so 0.457
 * becomes 45.7, then 45, and shows "45%". A value above 1 shows a label over 100%.
 */
@Composable
fun CircularProgressWithPercentage(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.primary,
    trackColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = .2f),
) {
    Box(
        modifier = modifier
            .size(80.dp)
            .padding(10.dp),
        contentAlignment = Alignment.Center // Center the content inside the Box
    ) {
        // The Circular Progress Indicator
        CircularProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxSize(),  // Allow the progress indicator to fill the available space
            color = color,
            strokeWidth = 8.dp,
            trackColor = trackColor
        )

        // The text inside the middle of the circular progress
        Text(
            text = "${(progress * 100).toInt()}%",
            style = MaterialTheme.typography.titleMedium,
            color = color,
            fontWeight = FontWeight.Bold

        )
    }
}
