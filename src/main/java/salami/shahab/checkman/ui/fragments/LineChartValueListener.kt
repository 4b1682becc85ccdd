/*
 * Shows a toast when a chart point is selected. The text is the point's x index, two spaces, the
 * month name, a space and the formatted amount.
 */
package salami.shahab.checkman.ui.fragments

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.util2.UiUtils
import app.util2.formatAmount

class LineChartValueListener(
    private val currentMonthName: String, private val fragmentHome: FragmentHome
) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry, dataSetIndex: Int, h: Highlight) {
        // Points with value 0, such as days with no checks, show no toast.
        if (e.`val`==0f ) return
        UiUtils.showToast(
            e.xIndex.toString() + " " + " " +
                    currentMonthName + " " + formatAmount(
                e.`val`.toDouble()
            ), fragmentHome.requireActivity()
        )
    }

    override fun onNothingSelected() {}
}
