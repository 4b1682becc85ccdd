/*
 * Adds system-bar insets to a view's padding or margins through a window-insets listener. Each
 * helper reads the view's starting padding or margins once when it is called, and every dispatch
 * adds the current insets to those saved values, so repeated dispatches do not stack. The wrapper
 * functions and the ViewInsets object only choose the mode and which edges to use.
 */
package app.util2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applyInsets(
    mode: InsetsMode,
    top: Boolean,
    bottom: Boolean,
    sides: Boolean,
) {
    // These are captured before the listener is set, so each dispatch starts from the layout
    // values; for example paddingTop 16 with a 24 inset stays 40 on every pass rather than
    // growing.
    val paddingStart = paddingLeft
    val paddingTop = paddingTop
    val paddingEnd = paddingRight
    val paddingBottom = paddingBottom
    // Views without margin params record 0 for every margin.
    val marginStart = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
    val marginTop = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    val marginEnd = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
    val marginBottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        when (mode) {
            InsetsMode.PADDING -> view.setPadding(
                if (sides) paddingStart + insets.left else paddingStart,
                if (top) paddingTop + insets.top else paddingTop,
                if (sides) paddingEnd + insets.right else paddingEnd,
                if (bottom) paddingBottom + insets.bottom else paddingBottom
            )

            InsetsMode.MARGIN -> {
                // Reassigning layoutParams below makes the new margins take effect.
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                if (top) params.topMargin = marginTop + insets.top
                if (bottom) params.bottomMargin = marginBottom + insets.bottom
                if (sides) {
                    params.leftMargin = marginStart + insets.left
                    params.rightMargin = marginEnd + insets.right
                }
                view.layoutParams = params
            }
        }

        // The insets are returned unconsumed, so child views still receive them.
        windowInsets
    }
}
fun View.applyHorizontalPadding() {
    val left = paddingLeft
    val right = paddingRight

    // Top and bottom are read from the view at each dispatch, so only the horizontal edges get
    // insets and other code may change the vertical padding.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        view.setPadding(
            left + insets.left,
            view.paddingTop,
            right + insets.right,
            view.paddingBottom
        )
        windowInsets
    }
}

fun View.applyPaddingTopAndSides() = applyInsets(InsetsMode.PADDING, true, false, true)

fun View.applyMarginBottomAndSides() = applyInsets(InsetsMode.MARGIN, false, true, true)

fun View.applyClippedPaddingBottomAndSides() {
    (this as? ViewGroup)?.clipToPadding = false
    applyInsets(InsetsMode.PADDING, false, true, true)
}

fun View.applyMarginTopAndSides()=applyInsets (InsetsMode.MARGIN,true,false,true)

enum class InsetsMode { PADDING, MARGIN }

/** The same helpers for callers that pass the view, e.g. `ViewInsets.applyMarginBottomAndSides(fab)`. */
object ViewInsets {
    fun applyHorizontalPadding(view: View) = view.applyHorizontalPadding()
    fun applyPaddingTopAndSides(view: View) = view.applyPaddingTopAndSides()
    fun applyMarginBottomAndSides(view: View) = view.applyMarginBottomAndSides()
    fun applyClippedPaddingBottomAndSides(view: View) = view.applyClippedPaddingBottomAndSides()
    /**
     * Pads all four edges.
     */
    fun applySystemUIStyle(view: View) = view.applyInsets(InsetsMode.PADDING, true, true, true)
}
