package highlight

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.widget.TextView

/**
 * Draws the user's eye to an input: a short horizontal shake, with red text for an error.
 */
class AmountInputHighlighter {

    fun highlight(view: View) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
            .setDuration(DURATION)
            .start()
    }

    fun highlightError(view: View) {
        highlight(view)
        if (view is TextView) {
            val color = view.currentTextColor
            view.setTextColor(Color.RED)
            view.postDelayed({ view.setTextColor(color) }, DURATION)
        }
    }

    private companion object {
        const val DURATION = 500L
    }
}
