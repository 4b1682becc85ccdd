/*
 * Fills the home line chart for one month. For each day from 1 to maxDay, it sums the amounts of
 * pay checks and of receive checks due on that day and adds one entry per day to each value list.
 * It then sets a LineData with day labels and the two given sets on the chart and applies a light
 * font to the value text.
 */
package salami.shahab.checkman.ui.fragments

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import logging.Logger
import calendar.PersianDate
import app.util2.FontHelper

fun FragmentHome.fillLineChart(
    maxDay: Int,
    xVals: ArrayList<String>,
    yPayValue: ArrayList<Entry>,
    yGetValue: ArrayList<Entry>,
    setPay: LineDataSet,
    setGet: LineDataSet
) {
    val calendar = PersianDate()
    Logger.logInfo("Start to finding ")
    // Sum the amounts of the checks due on each day of the month
    for (i in 1..maxDay + 1) {
        // Label index n holds "n", so labels run "0" to "maxDay"; with maxDay 30 there are 31
        // labels, and day i's entries sit on label i.
        xVals.add(i - 1, (i - 1).toString())
        // The loop's last step only adds the label of maxDay; there is no day after it to plot.
        if (i > maxDay) break

        var amount: Long = 0
        var amount2: Long = 0
        // Each day rescans every pay check; a check counts for day i when the calendar day of its
        // due date equals i.
        for (j in 0 until viewModel.payChecks().size) {
            val time = viewModel.payChecks()[j].check.dueDate.toLong()
            calendar.timeInMillis = time
            if (i == calendar.day) {
                amount =
                    amount + viewModel.payChecks()[j].check.amount.toLong()
            }
        }
        // Entries use i as their x index, so day 1 maps to label "1", not "0"; days without checks
        // still get an entry of 0.
        yPayValue.add(Entry(amount.toFloat(), i))
        for (j in 0 until viewModel.receiveChecks().size) {
            val time = viewModel.receiveChecks()[j].check.dueDate.toLong()
            calendar.timeInMillis = time
            if (i == calendar.day) {
                amount2 =
                    amount2 + viewModel.receiveChecks()[j].check.amount.toLong()
            }
        }
        yGetValue.add(Entry(amount2.toFloat(), i))
    }
    Logger.logInfo("finish to finding")

    val dataSets = ArrayList<ILineDataSet>()
    // Pay set first, receive set second, so dataSetIndex 0 is pay in selection callbacks.
    dataSets.add(setPay)
    dataSets.add(setGet)

    val data1 = LineData(xVals, dataSets)
    binding.chartLine.data = data1
    try {
        // If the font cannot be loaded, the stack trace is printed and the values keep the default
        // typeface.
        data1.setValueTypeface(
            FontHelper.getTypeface(
                context,
                "iranSans_UltraLight.ttf"
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
    data1.setDrawValues(true)
}
