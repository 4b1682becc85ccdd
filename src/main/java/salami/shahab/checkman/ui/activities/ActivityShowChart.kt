/*
 * Shows a line chart of check amounts summed per day across one month of the Persian calendar,
 * with one line per check category chosen in a filter popup. onCreate inflates the screen and the
 * filter popup, with the pay and get boxes pre-checked. setLineChart then styles the chart, calls
 * setData for the first load and adds a tap listener. setData reads each checked category from the
 * injected CheckRepository for the month of calendarSelect, turns it into per-day entries and
 * hands the assembled LineData to the chart on the UI thread. Picking a date in onClickDate or
 * confirming the filter in onClickFilter updates that shared state and calls setData again, which
 * rebuilds each checked series from scratch.
 */
package salami.shahab.checkman.ui.activities

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import calendar.PersianDate
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import dagger.hilt.android.AndroidEntryPoint
import app.repository.CheckRepository
import app.ui.binding.PopupSelectFilterBinding
import app.ui.binding.ShowChartBinding
import app.util2.UiUtils
import app.util2.formatAmount
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.helper.mycalendar.date.DatePickerFragment

/**
 * Hilt injects checkRepository during super.onCreate, so it is ready by the time setLineChart
 * triggers the first load.
 */
@AndroidEntryPoint
class ActivityShowChart : Hilt_ActivityShowChart() {

    private var _binding: ShowChartBinding? = null
    /**
     * Non-null view of the binding; it throws once onDestroy has cleared _binding, so it may only
     * be read between onCreate and onDestroy.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var checkRepository: CheckRepository
    /**
     * Inflated once and reused by every filter popup, so checkbox states persist between popups
     * and are what setData reads to decide which series to load.
     */
    private lateinit var popupViewBinding: PopupSelectFilterBinding
    private var progress: ProgressDialog? = null
    /**
     * Only its year and month decide what is charted; its day just seeds the date picker.
     */
    private var calendarSelect = PersianDate()
    /**
     * Last data set built per category; a set from an earlier load stays here when its box is
     * later unchecked, but the UI block only adds sets whose box is checked (or pay and get on the
     * first load).
     */
    private var setPay: LineDataSet? = null
    private var setGet: LineDataSet? = null
    private var setPass: LineDataSet? = null
    private var setBack: LineDataSet? = null
    /**
     * Captured when a load starts and used by the tap listener to label the selected day.
     */
    private var currentMonthName: String? = null
    /**
     * True until the first load has handed its data to the chart.
     */
    private var isFirst = true
    /**
     * Checks last read per category; an empty list yields a series of zeros.
     */
    private var checkGet: List<CheckModel.CheckAndBank> = emptyList()
    private var checkPay: List<CheckModel.CheckAndBank> = emptyList()
    private var checkPass: List<CheckModel.CheckAndBank> = emptyList()
    private var checkBack: List<CheckModel.CheckAndBank> = emptyList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ShowChartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setScreenName("landscape_chart")
        /** # فرمت نمایش تاریخ*/
        binding.dateText.text = String.format("%s  %d", calendarSelect.monthName, calendarSelect.year)

        // Pay and get start checked so the first load has both series to show.
        popupViewBinding = PopupSelectFilterBinding.inflate(LayoutInflater.from(this))
        popupViewBinding.shwGet.isChecked = true
        popupViewBinding.shwPay.isChecked = true

        binding.backArrow.setOnClickListener {
            finish()

        }
        // Must run after the popup binding exists, because setLineChart calls setData, which reads
        // its checkboxes.
        setLineChart()
    }

    /**
     * Loads the checked categories for the month of calendarSelect and replaces the chart data,
     * showing a progress dialog until the chart is updated.
     */
    private fun setData() {
        progress = ProgressDialog(this)
        progress = ProgressDialog.show(this, null, resources.getString(R.string.processing), true)

        lifecycleScope.launch {
            currentMonthName = calendarSelect.monthName
            val thisMonth = calendarSelect.month
            val thisYear = calendarSelect.year
            var maxAmount: Long = 0

            // A separate calendar keeps calendarSelect untouched; midnight of day 1 gives the
            // lower bound of the query range.
            val calendarMine = PersianDate()
            calendarMine.setDate(thisYear, thisMonth, 1)/* # ستون افقی (زمان): روزهای ماه*/
            calendarMine.set(Calendar.HOUR_OF_DAY, 0)
            calendarMine.set(Calendar.MINUTE, 0)
            calendarMine.set(Calendar.SECOND, 0)
            calendarMine.set(Calendar.MILLISECOND, 0)
            val firstOfMonth = calendarMine.timeInMillis
            // Month values 6 and above get 30 days and lower ones 31, so month 7 yields days 1..30
            // and a range ending on day 30. The count also bounds every per-day loop below.
            val endOfMonth: Long = if (calendarSelect.month >= 6) {
                calendarMine!!.setDate(thisYear, thisMonth, 30)
                30
            } else {
                calendarMine!!.setDate(thisYear, thisMonth, 31)
                31
            }
            // Last second of the final day gives the upper bound of the query range.
            calendarMine!![Calendar.HOUR_OF_DAY] = 23
            calendarMine[Calendar.MINUTE] = 59
            calendarMine[Calendar.SECOND] = 59
            val lastOfMonth = calendarMine.timeInMillis

            // Labels run from 0 to endOfMonth, one more than the days, so label index i matches
            // day i used as the entry x index; index 0 carries no entry.
            val xVals = ArrayList<String>()
            run {
                var i: Long = 0
                while (i <= endOfMonth) {
                    xVals.add(i.toInt(), i.toString())
                    ++i
                }
            }

            // Reused to convert each check's due date back to Persian year, month and day.
            val newMine = PersianDate()
            var diff: Long = 0
            val yVals1 = ArrayList<Entry>()
            // For each day i, the pay checks due on that day of the selected year and month are
            // summed. For example, checks of 500 and 200 both due on day 3 give an entry of 700 at
            // x index 3, and a day with no checks gives 0. The whole list is scanned once per day.
            if (popupViewBinding.shwPay.isChecked) {
                checkPay = checkRepository.readActiveThisMonthChecks(
                    0,
                    firstOfMonth,
                    lastOfMonth
                )
                var maxThisMonth: Long = 0

                run {
                    var i: Long = 1
                    while (i <= endOfMonth) {
                        // maxThisMonth saves the largest total so far while maxAmount holds the
                        // day's sum; afterwards the larger is put back, so 700 on day 3 then 0 on
                        // day 4 leaves maxAmount at 700. It is not reset between categories, so
                        // the maximum carries across series.
                        maxThisMonth = maxAmount
                        maxAmount = 0
                        for (checkAndBank in checkPay!!) {
                            newMine.setTimeInMillis(checkAndBank.check.dueDate.toLong())
                            val month = newMine.month
                            val day = newMine.dayOfMonth
                            if (newMine.year == thisYear && month == thisMonth && i.toInt() == day) {
                                maxAmount += checkAndBank.check.amount.toLong()
                            }
                        }
                        yVals1.add(Entry(maxAmount.toFloat(), i.toInt()))
                        if (maxAmount <= maxThisMonth)
                            maxAmount = maxThisMonth
                        ++i
                    }
                }

                // Later calls to setCircleRadius and setDrawCircleHole override earlier ones, so
                // the pay line ends with radius 3.2 and no hole.
                setPay = LineDataSet(yVals1, "DataSet 1")
                setPay?.setAxisDependency(YAxis.AxisDependency.LEFT)
                setPay?.setColor(UiUtils.getColorRes(applicationContext, R.color.pay))
                setPay?.setCircleColor(UiUtils.getColorRes(applicationContext, R.color.pay))
                setPay?.setDrawCircleHole(true)
                setPay?.setLineWidth(2f)
                setPay?.setCircleRadius(7f / 10)
                setPay?.setValueTextSize(12f)
                setPay?.setCircleRadius(32f / 10)
                setPay?.setDrawCircleHole(false)
                setPay?.setFillColor(UiUtils.getColorRes(applicationContext, R.color.pay))
                setPay?.setHighLightColor(Color.rgb(244, 117, 117))
            }

            // Same per-day summing and running maximum as for pay, on the list read with first
            // argument 1.
            if (popupViewBinding.shwGet.isChecked) {
                checkGet = checkRepository.readActiveThisMonthChecks(
                    1,
                    firstOfMonth,
                    lastOfMonth
                )
                var maxThisMonth: Long = 0

                val yVals2 = ArrayList<Entry>()
                var i: Long = 1
                while (i <= endOfMonth) {
                    maxThisMonth = maxAmount
                    maxAmount = 0
                    for (checksAndBank in checkGet!!) {
                        newMine.setTimeInMillis(checksAndBank.check.dueDate.toLong())
                        val month = newMine.month
                        val day = newMine.dayOfMonth
                        if (newMine.year == thisYear && month == thisMonth && i.toInt() == day) {
                            maxAmount += checksAndBank.check.amount.toLong()
                        }
                    }
                    yVals2.add(Entry(maxAmount.toFloat(), i.toInt()))
                    if (maxAmount <= maxThisMonth) maxAmount = maxThisMonth
                    ++i
                }

                // The later setters win, leaving circle radius 3 and no hole.
                setGet = LineDataSet(yVals2, "DataSet 2")
                setGet?.setAxisDependency(YAxis.AxisDependency.LEFT)
                setGet?.setColor(UiUtils.getColorRes(applicationContext, R.color.get))
                setGet?.setCircleColor(UiUtils.getColorRes(applicationContext, R.color.get))
                setGet!!.setDrawCircleHole(true)
                setGet!!.lineWidth = 2f
                setGet!!.circleRadius = 6f / 10
                setGet!!.valueTextSize = 12f
                setGet!!.circleRadius = 3f
                setGet!!.setDrawCircleHole(false)
                setGet!!.setFillColor(UiUtils.getColorRes(applicationContext, R.color.get))
                setGet!!.highLightColor = Color.rgb(244, 117, 117)
            }

            // diff restarts at 0 each day and only raises maxAmount when a day's total exceeds it,
            // instead of the save-and-restore used by the other series.
            if (popupViewBinding.shwPass.isChecked) {
                checkPass = checkRepository.readPassiveThisMonthChecks(
                    3,
                    firstOfMonth,
                    lastOfMonth
                )
                val yVals3 = ArrayList<Entry>()
                run {
                    var i: Long = 1
                    while (i <= endOfMonth) {
                        diff = 0
                        for (checksAndBank in checkPass!!) {
                            newMine.setTimeInMillis(checksAndBank.check.dueDate.toLong())
                            val month = newMine.month
                            val day = newMine.dayOfMonth
                            if (newMine.year == thisYear && month == thisMonth && i.toInt() == day) {
                                diff += checksAndBank.check.amount.toLong()
                            }
                        }
                        yVals3.add(Entry(diff.toFloat(), i.toInt()))
                        if (diff > maxAmount) maxAmount = diff
                        ++i
                    }
                }
                // Ends with circle radius 3.4 and no hole after the later setters.
                setPass = LineDataSet(yVals3, "DataSet 3")
                setPass?.setAxisDependency(YAxis.AxisDependency.LEFT)
                setPass?.setColor(UiUtils.getColorRes(applicationContext, R.color.pass))
                setPass?.setCircleColor(UiUtils.getColorRes(applicationContext, R.color.pass))
                setPass!!.setDrawCircleHole(true)
                setPass!!.lineWidth = 2f
                setPass!!.circleRadius = 8f / 10
                setPass!!.valueTextSize = 12f
                setPass!!.circleRadius = 34f / 10
                setPass!!.setDrawCircleHole(false)
                setPass!!.setFillColor(UiUtils.getColorRes(applicationContext, R.color.pass))
                setPass!!.highLightColor = Color.rgb(244, 117, 117)
            }

            // Uses the same per-day sum and running maximum as pay and get.
            if (popupViewBinding.shwBack.isChecked) {
                checkBack = checkRepository.readPassiveThisMonthChecks(
                    2,
                    firstOfMonth,
                    lastOfMonth
                )
                var maxThisMonth: Long = 0

                val yVals4 = ArrayList<Entry>()
                run {
                    var i: Long = 1
                    while (i <= endOfMonth) {
                        maxThisMonth = maxAmount
                        maxAmount = 0
                        for (checksAndBank in checkBack!!) {
                            newMine.setTimeInMillis(checksAndBank.check.dueDate.toLong())
                            val month = newMine.month
                            val day = newMine.dayOfMonth
                            if (newMine.year == thisYear && month == thisMonth && i.toInt() == day) {
                                maxAmount += checksAndBank.check.amount.toLong()
                            }
                        }
                        yVals4.add(Entry(maxAmount.toFloat(), i.toInt()))
                        if (maxAmount <= maxThisMonth) maxAmount = maxThisMonth
                        ++i
                    }
                }
                // Ends with circle radius 3.6 and no hole after the later setters.
                setBack = LineDataSet(yVals4, "DataSet 4")
                setBack?.setAxisDependency(YAxis.AxisDependency.LEFT)
                setBack?.setColor(UiUtils.getColorRes(applicationContext, R.color.back))
                setBack?.setCircleColor(UiUtils.getColorRes(applicationContext, R.color.back))
                setBack!!.setDrawCircleHole(true)
                setBack!!.lineWidth = 2f
                setBack!!.circleRadius = 9f / 10
                setBack!!.valueTextSize = 12f
                setBack!!.circleRadius = 36f / 10
                setBack!!.setDrawCircleHole(false)
                setBack!!.setFillColor(UiUtils.getColorRes(applicationContext, R.color.back))
                setBack!!.highLightColor = Color.rgb(244, 117, 117)
            }


            // Chart, binding and progress dialog are touched only inside this block, on the UI
            // thread.
            runOnUiThread {
                val dataSets = ArrayList<ILineDataSet?>()
                // On the first load only pay then get are added, relying on onCreate having
                // checked both so each set exists. Later loads add each series only when its box
                // is checked, in the order back, get, pass, pay.
                if (isFirst) {
                    dataSets.add(setPay)
                    dataSets.add(setGet)
                    isFirst = false
                } else {
                    if (popupViewBinding.shwBack.isChecked) dataSets.add(setBack)
                    if (popupViewBinding.shwGet.isChecked) dataSets.add(setGet)
                    if (popupViewBinding.shwPass.isChecked) dataSets.add(setPass)
                    if (popupViewBinding.shwPay.isChecked) dataSets.add(setPay)
                }

                // x labels and the chosen data sets go into one LineData.
                val data = LineData(xVals, dataSets)
                // The value font is loaded from assets again on each load.
                data.setValueTypeface(Typeface.createFromAsset(assets, "iranSans_UltraLight.ttf"))
                data.setDrawValues(true)

                binding.lineChart.data = data
                // Makes the chart recompute its bounds from the new data before the 200 ms
                // vertical animation redraws it.
                binding.lineChart.notifyDataSetChanged()
                binding.lineChart.animateY(200)

                // Dismisses the dialog shown at the start of this load.
                progress?.dismiss()
            }
        }.start()

    }

    /**
     * Applies chart, legend and axis styling once, then triggers the first load and installs the
     * tap listener.
     */
    private fun setLineChart() {
        /** # 1 - set up the line chart*/
        val chart = binding.lineChart
        chart.setDescription("")
        chart.setNoDataTextDescription("You need to provide data for the chart.")
        chart.setTouchEnabled(true)
        // Values near 1 keep a flung chart moving longer; the library expects a value from 0 up to
        // below 1.
        chart.dragDecelerationFrictionCoef = 9f / 10
        /** # 2 - enable scaling*/
        chart.isDragEnabled = true
        chart.setScaleEnabled(true)
        chart.setDrawGridBackground(false)
        chart.isHighlightPerDragEnabled = true
        chart.setPinchZoom(true)

        val legend = binding.lineChart.legend
        // Disabled, so the legend styling below has no visible effect while it stays off.
        legend.isEnabled = false
        legend.form = Legend.LegendForm.CIRCLE
        legend.typeface = Typeface.createFromAsset(assets, "iranSans_Light.ttf")
        legend.textSize = 11f
        legend.textColor = Color.WHITE
        legend.position = Legend.LegendPosition.BELOW_CHART_LEFT

        val xAxis = binding.lineChart.xAxis
        xAxis.typeface = Typeface.createFromAsset(assets, "iranSans_UltraLight.ttf")
        xAxis.textSize = 18f
        xAxis.textColor = Color.GRAY
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(true)
        xAxis.setSpaceBetweenLabels(0)
        // Begins the x axis at day 1 rather than at label 0.
        xAxis.setAxisMinValue(1f)

        xAxis.gridColor = UiUtils.getColorRes(applicationContext, R.color.mdtp_calendar_selected_date_text)

        val leftAxis = binding.lineChart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.typeface = Typeface.createFromAsset(assets, "iranSans_UltraLight.ttf")
        leftAxis.textSize = 16f
        // The y axis is pinned to start at 0.
        leftAxis.setAxisMinValue(0f)

        leftAxis.gridColor = UiUtils.getColorRes(applicationContext, R.color.mdtp_calendar_selected_date_text)
        leftAxis.axisLineColor = UiUtils.getColorRes(applicationContext, R.color.mdtp_calendar_selected_date_text)
        leftAxis.zeroLineColor = UiUtils.getColorRes(applicationContext, R.color.mdtp_date_picker_text_disabled_dark_theme)

        // Every data set depends on the left axis, so the right one stays hidden.
        val rightAxis = binding.lineChart.axisRight
        rightAxis.isEnabled = false
        rightAxis.setAxisMinValue(0f)
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawZeroLine(false)
        rightAxis.setGranularityEnabled(false)

        setData()
        binding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, dataSetIndex: Int, h: Highlight) {
                // Zero entries mark days without checks, so tapping them shows nothing. Otherwise
                // the message is the day number, the month name of the last load, and the amount:
                // tapping the 700 entry on day 3 shows 3, the month name, then 700 passed through
                // formatAmount.
                if (e.`val` == 0f) return
                UiUtils.showMessage(e.xIndex.toString() + "  " + currentMonthName + "\n" + formatAmount(e.`val`.toDouble()), this@ActivityShowChart)
            }

            override fun onNothingSelected() {}
        })

    }

    /**
     * Opens the date picker at the current selection; the picked date replaces calendarSelect and
     * the chart reloads for its month.
     */
    fun onClickDate(v: View) {
        val mdDialog = DatePickerFragment.newInstance({ _, year, monthOfYear, dayOfMonth ->
            calendarSelect.setDate(year, monthOfYear, dayOfMonth)
            binding.dateText.text = calendarSelect.monthName + "  " + calendarSelect.year
            setData()
        }, calendarSelect.year, calendarSelect.month, calendarSelect.dayOfMonth)
        mdDialog.show(supportFragmentManager, "showChart")
    }

    /**
     * Each call builds a new PopupWindow around the shared filter view and rebinds both buttons to
     * it, so they always dismiss the window that is showing. Cancel closes without reloading, but
     * box changes made before cancelling stay and apply at the next reload; confirm reloads with
     * the boxes as they are.
     */
    fun onClickFilter(v: View) {
        val view = popupViewBinding.root
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.animationStyle = android.R.style.Animation_Translucent

        popupViewBinding.btnNo.setOnClickListener { popupWindow.dismiss() }
        popupViewBinding.btnYes.setOnClickListener {
            popupWindow.dismiss()
            setData()
        }

        popupWindow.showAtLocation(findViewById<View>(R.id.root), Gravity.CENTER, 0, 0)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // Alpha 150 of 255 makes the frame behind the filter partly see-through.
        popupViewBinding.frame.background.alpha = 150
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the views of the destroyed activity; binding throws if read afterwards.
        _binding = null
    }
}
