/*
 * Builds the home screen: a summary chart of total gets against pays, a month line chart and
 * cheque list the user steps through with arrows, permission reminder cards, shortcut cards and
 * two ad banners. The summary chart is a pie or a bar chart, chosen by a stored preference.
 * onCreateView wires listeners and LiveData observers, and onResume asks CheckViewModel for totals
 * and rechecks the permission cards. The summaryReady observer fills the totals and summary chart,
 * then requests the selected month; the checkReady observer rebuilds the line chart in
 * populateDataInChartJob, which ends by refreshing month totals, empty state and list height. Ads
 * come from adsFlow while the view is started, and the top banner rotates in bannerRotationJob.
 */
package salami.shahab.checkman.ui.fragments

import app.alarm.AlarmScheduler
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AnimationUtils
import android.widget.ViewSwitcher
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import calendar.PersianDate
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentHomeBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.NetworkOutcome
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.network.adapter.toColor
import salami.shahab.checkman.data.network.model.AdsModel
import salami.shahab.checkman.helper.View.AATextView
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager
import salami.shahab.checkman.ui.Adapter.AdapterCurrentMonth
import salami.shahab.checkman.ui.activities.ActivityShowChart
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbooks
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp
import salami.shahab.checkman.ui.fragments.reports.main.FragmentReportMain
import app.util2.Analytics
import app.util2.FontHelper
import app.util2.PreferenceStore
import app.util2.UiUtils
import app.util2.XiaomiPermissionHelper
import app.util2.applyClippedPaddingBottomAndSides
import app.util2.formatCount
import app.viewmodel.CheckViewModel

/**
 * Hilt-injected fragment that also handles clicks for the month arrows, list expander, chart
 * toggle and full-screen button. openNewFragment receives a title and a fragment to show; when it
 * is null the shortcut cards only report the press. adsFlow is only read here, and only its
 * Success values are shown.
 */
@AndroidEntryPoint
class FragmentHome(
    private val openNewFragment:  ((String, Fragment) -> Unit)?,
    private val adsFlow: StateFlow<NetworkOutcome<AdsModel>>
) : Hilt_FragmentHome(), View.OnClickListener {

    /**
     * Created in initListCheckThisMonth over viewModel.checkList and cleared in onDestroyView; its
     * heightItem sets the collapsed list height.
     */
    private var adapterCurrentMonth: AdapterCurrentMonth? = null
    /**
     * Store for the chart type under key CHART; created in onCreateView and set to null in
     * onDestroyView, so the !! reads in the summary observer and onClick rely on the view being
     * alive.
     */
    private var tinyDB: PreferenceStore? = null
    /**
     * True while the pie chart is shown; onClick reads it to decide which chart to switch to.
     */
    private var isPieChart = true
    /**
     * The month shown in the line chart and list, starting at the current date; the arrow buttons
     * shift this same instance in place by one month and it is passed to every load.
     */
    private val selectDate = PersianDate()
    /**
     * False until the first line chart job finishes, so that first line chart draw, and any pie or
     * bar drawn before it, skips the entry animation.
     */
    private var firstTimeShowChart = false
    /**
     * Fill job started in setLineChart; cancelled before each new month load and fill, and in
     * onDestroyView because it runs in the fragment scope, which outlives the view.
     */
    private var populateDataInChartJob: Job? = null
    /**
     * Rows shown before the list is capped in height; with 7 or more cheques the list is limited
     * to 6 rows and the more button is enabled.
     */
    private val MAX_COUNT_SHOW_CHECK = 6
    val viewModel: CheckViewModel by viewModels()
    // Banner rotation job
    private var bannerRotationJob: Job? = null

    /**
     * Non-null view binding, valid only between onCreateView and onDestroyView; reading it after
     * the view is destroyed throws.
     */
    val binding get() = _binding!!
    private var _binding: FragmentHomeBinding? = null

    /**
     * Shows one top banner: fades the background from its current colour to the ad's colour over
     * 600 ms, cross-fades the image, records a view and points both click targets at this ad. It
     * is called on every rotation step, so listeners are replaced each time and a view is recorded
     * per display. An unparsable colour falls back to white instead of stopping the rotation.
     */
    private fun animateBannerTransition(ad: AdsModel.HomeBanner) {
        val b = binding.adsHomeBanner
        val ctx = b.rootCard.context

        // Animate background
        val startColor = (b.backColour.background as? ColorDrawable)?.color ?: Color.WHITE
        val endColor = try {
            toColor(ad.background_color)
        } catch (e: Exception) {
            e.printStackTrace()
            Color.WHITE
        }

        ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
            duration = 600
            addUpdateListener { b.backColour.setBackgroundColor(it.animatedValue as Int) }
        }.start()

        // Animate image
        val currentDrawable = b.imgAd.drawable
        // Using the current image as the placeholder lets the cross-fade run from the previous
        // banner rather than from a blank view.
        Glide.with(ctx)
            .load(ad.image_url)
            .placeholder(currentDrawable)
            .transition(DrawableTransitionOptions.withCrossFade(600))
            .centerCrop()
            .into(b.imgAd)

        // Report + click
        viewModel.recordAdView(ad.id)
        val clickAction = {
            viewModel.showAdAndOpenLink(ad.id, ad.target_link, ctx)
        }
        b.rootCard.setOnClickListener { clickAction() }
        b.imgAd.setOnClickListener { clickAction() }

        // Close
        b.closeButton.setOnClickListener {
            // Closing hides the card and stops the rotation, so the hidden banner is not updated
            // further.
            b.rootCard.visibility = View.GONE
            bannerRotationJob?.cancel()
        }
    }


    /**
     * Height for the collapsed list: six item heights from the adapter, or six rows of 39 dp while
     * heightItem is still 0. For example heightItem 120 px gives 720 px; on a 2.0 density screen
     * the fallback is 78 px per row, 468 px in all.
     */
    private fun calculateHeight(): Int {

        return if (adapterCurrentMonth?.heightItem != 0) {
            (adapterCurrentMonth!!.heightItem * MAX_COUNT_SHOW_CHECK)

        } else {

            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                39f,
                resources.displayMetrics
            ).toInt() * MAX_COUNT_SHOW_CHECK)
        }
    }

    /**
     * Shows the exact-alarm card only while exact alarms cannot be scheduled; run from onResume so
     * the card hides once the user grants it in settings.
     */
    private fun checkAlarmPermissionUI() {
        if (AlarmScheduler.canScheduleExactAlarms(requireContext())) {
            binding.cardAlarmPermission.visibility = View.GONE
        } else {
            binding.cardAlarmPermission.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the battery card only while the app is not exempt from battery optimisation, rechecked
     * on every resume.
     */
    private fun checkBatteryOptimize() {
        if (AlarmScheduler.isIgnoringBatteryOptimizations(requireContext())) binding.cardBattery.visibility =
            View.GONE
        else binding.cardBattery.visibility = View.VISIBLE
    }

    /**
     * Only acts on devices XiaomiPermissionHelper recognises, showing the card and its settings
     * button until the permission it checks is granted. On other devices the card keeps the
     * visibility the layout gives it.
     */
    private fun checkXiaomiPermission() {
        if (!XiaomiPermissionHelper.isXiaomiDevice())
            return

        if (!XiaomiPermissionHelper.isGranted(requireContext(), 10021)) {
            binding.cardXiaomi.visibility = View.VISIBLE

            binding.btnGrantXiaomi.setOnClickListener {
                startActivity(
                    XiaomiPermissionHelper.getSettingsIntent(
                        requireContext()
                    )
                )
            }
        } else {
            binding.cardXiaomi.visibility = View.GONE
        }

    }


    /**
     * Sets the version text by subscription, shows today's date and forwards the main scroll
     * view's direction to onScrollListener. Failures while formatting the date or attaching
     * listeners are printed and skipped, so the rest of the screen still builds.
     */
    private fun iniUi() {


        lifecycleScope.launch {

            // Runs in a coroutine because the subscription check is awaited; only subscribers get
            // the pro string and the accent colour.
            val isSubscribe  = viewModel.isThereSubscription()
            if (isSubscribe){
                binding.txtVersion.text =  getString( R.string.version_pro, "7.0.2 w")
                binding.txtVersion.setTextColor(UiUtils.getColor(requireContext(), R.color.colorAccent))
            }else {
                binding.txtVersion.text = getString(R.string.version, "7.0.2 w")

            }

        }

        try {
            val now = PersianDate()
            // 11 is the hour-of-day field
            now.set(11, 12)
            binding.txtToday.text = now.formatDate().toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        try {
            // API 23 and up report scroll offsets directly, so direction is the sign of scrollY
            // minus oldScrollY; equal offsets call neither method.
            if (Build.VERSION.SDK_INT >= 23) {
                binding.scrollView.setOnScrollChangeListener { _, _, scrollY: Int, _, oldScrollY: Int ->
                    if (scrollY > oldScrollY) {
                        onScrollListener?.scrollDown()
                    }
                    if (scrollY < oldScrollY) {
                        onScrollListener?.scrollUp()
                    }
                }
            } else {
                // Older APIs lack a scroll change listener, so direction is taken from finger
                // movement and reported once when the finger lifts.
                binding.scrollView.setOnTouchListener(object : View.OnTouchListener {
                    private var befor = 0F
                    private var isScrollingUp = false
                    override fun onTouch(v: View, event: MotionEvent): Boolean {

                        val action = MotionEventCompat.getActionMasked(event)

                        if (action == MotionEvent.ACTION_MOVE) {
                            // A finger moving down (y growing) counts as scrolling up and moving
                            // up counts as down; befor starts at 0, so the first move event reads
                            // as up.
                            if (befor < event.y) {
                                isScrollingUp = true
                            } else if (befor > event.y) {
                                isScrollingUp = false
                            }
                            befor = event.y
                        }

                        if (action == MotionEvent.ACTION_UP) {
                            if (isScrollingUp) {
                                onScrollListener?.scrollUp()
                            } else {
                                onScrollListener?.scrollDown()
                            }
                        }
                        // Returning false leaves the touch unconsumed so the scroll view still
                        // scrolls.
                        return false
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Attaches the month list with a wrap-content layout manager and an adapter built from
     * viewModel.checkList; a row click opens the cheque dialog with that row's position.
     */
    private fun initListCheckThisMonth() {
        binding.rcThisMonth.layoutManager =
            WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        adapterCurrentMonth =
            AdapterCurrentMonth(requireContext(), viewModel.checkList).apply {
                // The clicked item's position is kept so the dialog callbacks can remove that row.
                onItemClickListener = { pos ,check ->
                        openDialogCheck(check, pos)
                }
            }


        binding.rcThisMonth.adapter = adapterCurrentMonth
    }

    /**
     * Asks the view model for the overall totals on each resume; the summaryReady observer is what
     * draws them.
     */
    private fun initialList() {

        viewModel.loadTotals()

    }

    /**
     * Reports the notification setting to Analytics on every resume and shows the notification
     * card only while notifications are off.
     */
    private fun isNotificationEnable() {
        if (AlarmScheduler.isNotificationEnabled((requireContext()))) {
            Analytics.setNotificationsEnabled(true)
            binding.cardNotification.visibility = View.GONE

        } else {
            Analytics.setNotificationsEnabled(false)
            binding.cardNotification.visibility = View.VISIBLE
        }
    }


    /**
     * Refreshes the list and sets its height from the cheque count. Up to 6 cheques the list wraps
     * its content and the more button is greyed and disabled; with more, the list is fixed to
     * calculateHeight and the button enabled. For example 6 cheques wrap and 7 cap at six rows;
     * this also undoes an earlier expand from imgMore.
     */
    private fun listOfSelectedCheckChangedSize() {
        adapterCurrentMonth?.notifyDataSetChanged()
        val params = binding.rcThisMonth.layoutParams
        if (viewModel.checkList.size <= MAX_COUNT_SHOW_CHECK) {
            binding.imgMore.isEnabled = false
            binding.imgMore.setColorFilter(UiUtils.getColor(requireContext(), R.color.md_grey_300))
            params.height = WRAP_CONTENT
            binding.rcThisMonth.layoutParams = params
        } else {
            binding.imgMore.isEnabled = true
            binding.imgMore.setColorFilter(UiUtils.getColor(requireContext(), R.color.text))
            params.height = calculateHeight()
            binding.rcThisMonth.layoutParams = params
        }


    }


    /**
     * Collects adsFlow only while the view is started; each restart collects again and, since a
     * StateFlow hands its latest value to new collectors, shows the current ads again. Loading and
     * failure outcomes are ignored, leaving the banners as they are.
     */
    private fun observe() {

        // Collect StateFlow in repeatOnLifecycle
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                adsFlow.collect {ads->

                    (ads as? NetworkOutcome.Success<AdsModel>)?.let { showAds(it) }
                }
            }
        }


    }



    /**
     * Registers both LiveData observers against the view lifecycle so they stop with the view.
     */
    private fun observeList() {
        Logger.i("observable data are set")
        viewModel.checkReady.observe(
            viewLifecycleOwner,
            Observer {
                // A fill still running for a previous month is cancelled so it cannot finish after
                // the new one.
                populateDataInChartJob?.cancel()
                setLineChart(selectDate)
            })

        viewModel.summaryReady.observe(viewLifecycleOwner, Observer {

            binding.txtGet.text = formatCount(viewModel.totalGets)
            binding.txtPay.text = formatCount(viewModel.totalPay)
            // 0 = pie chart, 22 = bar chart
            when (tinyDB!!.getInt("CHART", 0)) {
                0 -> setPiaChart()
                22 -> setBarchart()
            }
            // Requesting the month after the totals are shown ties the month refresh to every
            // totals update, including each resume.
            populateCustomSelectMonth(selectDate)


        })


    }

    /**
     * Opens the cheque dialog for a tapped row. Both callbacks first remove the row at the
     * position captured at the tap. The first then passes the returned item to addCheck, and the
     * second passes it to removeCheck.
     */
    private fun openDialogCheck(check: CheckModel.CheckAndBank, pos :Int) {
        DialogFragmentCheck( {
             item-> Logger.i("pos=$pos")
            Logger.i("size=${viewModel.checkList.size}")
            adapterCurrentMonth?.removeItem(pos)
            viewModel.addCheck(item)
            Logger.i("size=${viewModel.checkList.size}")
        }, {
                item->
            adapterCurrentMonth?.removeItem(pos)
            viewModel.removeCheck(item)
        }, check).show(childFragmentManager, "dialog_check")
    }


    /**
     * Cancels any running fill and asks the view model for the given month's cheques, inside a
     * coroutine in the fragment lifecycleScope.
     */
    private fun populateCustomSelectMonth(calendarSelect: PersianDate) {

        lifecycleScope.launch {


         populateDataInChartJob?.cancel()
            viewModel.loadChecksForMonth(calendarSelect)
    }}


    /**
     * Draws the summary as two bars, gets first and pays second, each labelled with its share of
     * the total to one decimal place. Touch, legend, the x axis and the right axis are off, and
     * the left axis starts at 0. When both totals are 0 the no-data view is shown.
     */
    private fun setBarchart() {
        Logger.d("setBarchart: ")

        isPieChart = false
        // The toggle icon switches to the pie icon together with the chart visibility.
        if (_binding?.chartPie!=null) {
            binding.chartPie.visibility = View.GONE
            binding.chartBar.visibility = View.VISIBLE
            binding.imgChart.setImageResource(R.drawable.ic_pie_chart_mode)
        }
        binding.chartBar.setDescription("")
        binding.chartBar.setMaxVisibleValueCount(50)
        binding.chartBar.setTouchEnabled(false)
        binding.chartBar.setDrawGridBackground(false)
        binding.chartBar.setDrawBarShadow(false)
        binding.chartBar.legend.isEnabled = false

        val xAxis = binding.chartBar.xAxis
        xAxis.isEnabled = false

        val rightAxis = binding.chartBar.axisRight
        rightAxis.isEnabled = false

        val leftAxis = binding.chartBar.axisLeft
        leftAxis.typeface = FontHelper.getTypeface(context, "iranSans_UltraLight.ttf")
        leftAxis.setAxisMinValue(0f)
        leftAxis.isEnabled = true
        leftAxis.gridColor = UiUtils.getColor(requireContext(), R.color.mdtp_calendar_selected_date_text)
        leftAxis.axisLineColor =
            UiUtils.getColor(requireContext(), R.color.mdtp_calendar_selected_date_text)
        leftAxis.zeroLineColor =
            UiUtils.getColor(requireContext(), R.color.mdtp_date_picker_text_disabled_dark_theme)
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        if (firstTimeShowChart) {
            binding.chartBar.animateY(600)
            binding.chartBar.legend.isEnabled = false
        }






        val entries = ArrayList<BarEntry>()
        entries.add(BarEntry(viewModel.totalGets.toFloat(), 0))
        entries.add(BarEntry(viewModel.totalPay.toFloat(), 1))

        if (viewModel.totalGets == 0L && viewModel.totalPay == 0L) {
            binding.viewNoDataChart.visibility = View.VISIBLE
        } else {
            binding.viewNoDataChart.visibility = View.GONE

        }

        val labelsF: MutableList<String> = ArrayList()
        // Each share is its total over the sum times 100, or 0 when that total is 0, which also
        // avoids 0/0 when both are 0. For example gets 300 and pays 100 give 75.0% and 25.0%.
        val perGets =
            if (viewModel.totalGets != 0L) viewModel.totalGets.toFloat() / (viewModel.totalGets + viewModel.totalPay) * 100 else 0f
        val perPay =
            if (viewModel.totalPay != 0L) viewModel.totalPay.toFloat() / (viewModel.totalGets + viewModel.totalPay) * 100f else 0f

        // Labels follow the bar order set above: gets at index 0, pays at index 1.
        labelsF.add("\u062f\u0631\u0628\u0627\u0641\u062a\u06cc " + String.format("%.1f", perGets) + "%")
        labelsF.add("\u067e\u0631\u062f\u0627\u062e\u062a\u06cc " + String.format("%.1f", perPay) + "%")

        val colors = ArrayList<Int>()

        // Colours follow the same index order as the entries.
        colors.add(UiUtils.getColor(requireContext(), R.color.get))
        colors.add(UiUtils.getColor(requireContext(), R.color.pay))

        val dataSet: BarDataSet = BarDataSet(entries, "")
        dataSet.setColors(colors)
        dataSet.setDrawValues(true)
        dataSet.valueTypeface = FontHelper.getTypeface(context, "iranSans.ttf")
        dataSet.setValueTextSize(13f)
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(dataSet)

        val data = BarData(labelsF, dataSets)

        binding.chartBar.data = data

    }


    /**
     * Sets up the line chart for the given month: shows the progress bar, writes the month name
     * and year into the switcher, configures axes and legend, and builds two empty data sets for
     * pays and gets. The filling runs in populateDataInChartJob, which also hides the progress,
     * re-enables the arrows and refreshes the month totals, empty state and list height.
     */
    private fun setLineChart(calendarSelect: PersianDate) {


        binding.prgChart.visibility = View.VISIBLE
        // title is only used for the log line when a value is tapped.
        val title: String = calendarSelect.getMonthName().toString() + ""

        binding.switcherMonth.setText(
            calendarSelect.getMonthName().toString() + " " + calendarSelect.getYear().toString()
        )


        binding.chartLine.setDescription("")

        // enable touch gestures
        binding.chartLine.setTouchEnabled(true)

        // enable scaling and dragging
        binding.chartLine.setDragDecelerationFrictionCoef(0.9f)


        binding.chartLine.setScaleEnabled(true)
        binding.chartLine.setPinchZoom(true)

        val mLegend = binding.chartLine.legend
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT)
        mLegend.form = Legend.LegendForm.CIRCLE
        mLegend.typeface = FontHelper.getTypeface(context, "iranSans_Light.ttf")



        val xAxis = binding.chartLine.xAxis
        xAxis.typeface = FontHelper.getTypeface(context, "iranSans_Light.ttf")
        xAxis.textSize = 14f
        xAxis.textColor = Color.GRAY
        xAxis.setDrawGridLines(true)
        xAxis.setDrawAxisLine(true)
        xAxis.setSpaceBetweenLabels(1)
        xAxis.setAxisMinValue(1f)
        xAxis.gridColor = UiUtils.getColor(requireContext(), R.color.md_blue_grey_200)
        xAxis.axisLineColor = UiUtils.getColor(requireContext(), R.color.md_blue_grey_200)

        val leftAxis = binding.chartLine.axisLeft
        leftAxis.typeface = FontHelper.getTypeface(context, "iranSans_UltraLight.ttf")
        leftAxis.setAxisMinValue(1f)
        leftAxis.isEnabled = true
        leftAxis.gridColor = UiUtils.getColor(requireContext(), R.color.md_blue_grey_200)
        leftAxis.axisLineColor = UiUtils.getColor(requireContext(), R.color.md_blue_grey_200)
        leftAxis.zeroLineColor = UiUtils.getColor(requireContext(), R.color.md_blue_grey_600)

        val rightAxis = binding.chartLine.axisRight
        rightAxis.isEnabled = false
        rightAxis.setAxisMinValue(10f)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.setGranularityEnabled(false)
        rightAxis.gridColor = UiUtils.getColor(requireContext(), R.color.md_blue_grey_200)


        // The label and entry lists start empty and go to fillLineChart along with the two sets
        // built over monthY and monthH.
        val kindaysinMoth: ArrayList<String> = ArrayList()
        val monthY: ArrayList<Entry> = ArrayList()
        val monthH: ArrayList<Entry> = ArrayList()


        // Day count of the selected month from the view model, passed to fillLineChart.
        val kindays = viewModel.daysInMonth(calendarSelect)

        val set1 = LineDataSet(monthY, getString(R.string.payi))
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.color = UiUtils.getColor(requireContext(), R.color.pay)
        set1.setCircleColor(UiUtils.getColor(requireContext(), R.color.pay))
        set1.fillColor = UiUtils.getColor(requireContext(), R.color.pay)
        set1.setDrawCircleHole(true)
        set1.lineWidth = 2f
        set1.circleRadius = 2f
        set1.valueTextSize = 12f
        set1.setDrawCircleHole(false)
        set1.highLightColor = Color.rgb(244, 117, 117)


        val set2 = LineDataSet(monthH, getString(R.string.geti))
        set2.axisDependency = YAxis.AxisDependency.LEFT
        set2.color = UiUtils.getColor(requireContext(), R.color.get)
        set2.setCircleColor(UiUtils.getColor(requireContext(), R.color.get))
        set2.fillColor = UiUtils.getColor(requireContext(), R.color.get)
        set2.setDrawCircleHole(true)
        set2.lineWidth = 2f
        set2.circleRadius = 2f
        set2.valueTextSize = 12f
        set2.setDrawCircleHole(false)
        set2.highLightColor = Color.rgb(244, 117, 117)

        // Runs on the main thread, where fillLineChart sums each day's cheques and sets the
        // chart's data. Hiding prgChart and re-enabling both month arrows here ends the month
        // change started in onClick.
        populateDataInChartJob = lifecycleScope.launch {

            // the labels that should be drawn on the XAxis
            if (viewModel.checkList.size > 0) {
                // With no cheques the chart keeps whatever data it had, and
                // showIsThereChecksThisMonth hides it below.
                fillLineChart(kindays, kindaysinMoth, monthY, monthH, set1, set2)
            } else Logger.w("don't need to to create table")

            binding.prgChart.visibility = View.GONE
            binding.imgBefore.isEnabled = true
            binding.imgAfter.isEnabled = true

            setTotalAmountAndCountSelectedMonth()
            showIsThereChecksThisMonth()

            // The first completed fill draws without animation and marks every later draw to
            // animate.
            if (firstTimeShowChart)
                binding.chartLine.animateY(400)
            firstTimeShowChart = true
            binding.chartLine.invalidate()

            // Runs last so the list height matches the newly loaded month.
            listOfSelectedCheckChangedSize()
        }




        binding.chartLine.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, dataSetIndex: Int, h: Highlight?) {
                Logger.i("title=$title")
            }
            override fun onNothingSelected() {

            }
        })

    }

    /**
     * Sends the five image buttons to onClick and wires the permission buttons and shortcut cards.
     * Shortcut cards pass a new fragment and its title to openNewFragment, and report the press to
     * Analytics whether or not a handler exists.
     */
    private fun setOnclickListeners() {
        binding.imgMore.setOnClickListener(this)
        binding.imgAfter.setOnClickListener(this)
        binding.imgBefore.setOnClickListener(this)
        binding.imgChart.setOnClickListener(this)
        binding.imgShowFull.setOnClickListener(this)

        binding.btnGrantNotification.setOnClickListener { AlarmScheduler.requestNotificationPermission(requireActivity()) }
        binding.btnGrantBatteryPermission.setOnClickListener { AlarmScheduler.requestBatteryExemption(requireActivity()) }

        binding.cardAverage.setOnClickListener {

            val newFragment: Fragment = FragmentRaas()


            val title = getString(R.string.raas)
            when (val reg = openNewFragment) {

                null -> {
                }

                else -> {
                    Logger.i("title=$title")
                    reg.invoke(title, newFragment)
                }
            }
            Analytics.reportButtonPress("shortcut_averages")

        }
        binding.cardCheckbook.setOnClickListener {

            val newFragment: Fragment = FragmentCheckbooks()
            val title = getString(R.string.action_checkbook)
            openNewFragment?.invoke(title , newFragment )
            Analytics.reportButtonPress("shortcut_checkbooks")

        }
        binding.cardDate.setOnClickListener {
            val newFragment: Fragment = FragmentReportMain()
            val title = getString(R.string.action_Export)
            when (val reg = openNewFragment) {
                null -> {
                }

                else -> {
                    reg.invoke(title, newFragment)
                }
            }
            Analytics.reportButtonPress("shortcut_reports")

        }
        // The inquiry card opens a fixed page in a Custom Tab.
        binding.cardInquiry.setOnClickListener {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(
                requireContext(),
                Uri.parse("https://www.cbi.ir/EstelamSayad/24090.aspx")
            )
            Analytics.reportButtonPress("shortcut_inquiry")

        }
        // The report card opens the system exact-alarm permission screen, only on API 31 and above
        // where that setting exists; on older versions a tap does nothing.
        binding.cardReport.setOnClickListener{

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                intent.data = Uri.parse("package:" + requireContext().packageName)
                startActivity(intent)
            }
        }


    }


    /**
     * Draws the summary as a ring chart with pays at index 0 and gets at index 1, with no rotation
     * or tap highlight, and with the shares as legend labels. When both totals are 0 the no-data
     * view is shown over an empty ring.
     */
    private fun setPiaChart() {
        isPieChart = true
        Logger.d("setPiaChart")
        binding.chartBar.visibility = View.GONE
        binding.chartPie.visibility = View.VISIBLE
        binding.imgChart.setImageResource(R.drawable.ic_bar_chart_mode)
        binding.chartPie.setDescription("")


        binding.chartPie.isRotationEnabled = false // disable rotation of the chart by touch

        binding.chartPie.setDragDecelerationFrictionCoef(0.95f)
        binding.chartPie.setHoleColor(Color.WHITE)
        binding.chartPie.holeRadius = 58f

        binding.chartPie.setTransparentCircleRadius(61f)
        binding.chartPie.setHighlightPerTapEnabled(false)

        if (viewModel.totalGets == 0L && viewModel.totalPay == 0L) {
            setPieData(0f, 0f)
            binding.viewNoDataChart.visibility = View.VISIBLE
        } else {
            setPieData(viewModel.totalGets.toFloat(), viewModel.totalPay.toFloat())
            binding.viewNoDataChart.visibility = View.GONE
        }

        // Totals are written here as well as in the summaryReady observer, so a toggle from
        // onClick also refreshes them.
        binding.txtGet.text = formatCount( viewModel.totalGets )
        binding.txtPay.text = formatCount(viewModel.totalPay)
        if (firstTimeShowChart)
            binding.chartPie.animateY(600, Easing.EasingOption.EaseInOutQuad)


        val l = binding.chartPie.legend
        l.setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT)
        l.typeface = FontHelper.getTypeface(context, "iranSans_UltraLight.ttf")
        l.form = Legend.LegendForm.CIRCLE
    }


    /**
     * Builds the pie data from the two values; each label shows its share to one decimal place, or
     * 0 when that value is 0. For example pay 50 and get 150 give 25.0 and 75.0. Slice values are
     * hidden by transparent text and setDrawValues(false), so only the legend shows numbers.
     */
    private fun setPieData(valueget: Float, valuePay: Float) {
        val entries: MutableList<Entry> = ArrayList()
        entries.add(Entry(valuePay, 0))
        entries.add(Entry(valueget, 1))


        val labelsF: MutableList<String> = ArrayList()
        labelsF.add(" \u067e\u0631\u062f\u0627\u062e\u062a\u06cc %" + String.format("%.1f", if (valuePay != 0f) valuePay / (valueget + valuePay) * 100 else 0f))
        labelsF.add(" \u062f\u0631\u06cc\u0627\u0641\u062a\u06cc %" + String.format("%.1f", if (valueget != 0f) valueget / (valueget + valuePay) * 100 else 0f))

        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawValues(false)


        val colors = ArrayList<Int>()

        colors.add(UiUtils.getColor(requireContext(), R.color.pay))
        colors.add(UiUtils.getColor(requireContext(), R.color.get))
        dataSet.setColors(colors)

        val data: PieData = PieData(labelsF, dataSet)
        data.setValueTextColor(Color.TRANSPARENT)
        data.setDrawValues(false)


        binding.chartPie.data = data
        binding.chartPie.highlightValues(null) // undo all highlights
        binding.chartPie.invalidate()


    }


    /**
     * Gives the month switcher a factory that inflates text_month_name; this must run before
     * setLineChart sets text on the switcher.
     */
    private fun setTextSwitcherMonth() {
        val factory = ViewSwitcher.ViewFactory {
            LayoutInflater.from(this.context).inflate(R.layout.text_month_name, null) as AATextView
        }
        binding.switcherMonth.setFactory(factory)

    }

    /**
     * Fills the selected month's amounts and counts: the gets fields come from checkListFirst and
     * the pays fields from checkListAll.
     */
    private fun setTotalAmountAndCountSelectedMonth() {

        binding.txtGetsAmountMonth.text = formatCount(viewModel.checkListFirst.totalAmount())
        binding.txtPaysAmountMonth.text = formatCount(viewModel.checkListAll.totalAmount())
        binding.txtTotalPay.text = viewModel.checkListAll.size.toString()
        binding.txtTotalGets.text = viewModel.checkListFirst.size.toString()



    }
    /** ADS   **/
    suspend fun showAds(adsState: NetworkOutcome.Success<AdsModel>) {

        // Top banners are shown as a rotating list, and only the first bottom ad is used; an empty
        // bottom list passes null, which leaves the bottom card as it is.
        val homeBanners = adsState.data.adsPositions.home_banner
        showHomeBanner(homeBanners)
        val homeBottomAds = adsState.data.adsPositions.home_bottom.firstOrNull()
        showHomeBottomBanner(homeBottomAds)

    }

    /**
     * Starts a rotation through the top banners that pass shouldShow for the current subscription.
     * The previous rotation is cancelled first, so repeated ad emissions never leave two loops
     * running. With no banners, or none passing the filter, the card is hidden and no loop starts.
     */
    private suspend fun showHomeBanner(banners: List<AdsModel.HomeBanner>?) {
        bannerRotationJob?.cancel()

        if (banners.isNullOrEmpty()) {
            binding.adsHomeBanner.rootCard.visibility = View.GONE
            return
        }

        val appVersion = viewModel.fetchSubscription()

        val filtered = banners.filter { it.shouldShow(appVersion) }
        if (filtered.isEmpty()) {
            binding.adsHomeBanner.rootCard.visibility = View.GONE
            return
        }

        binding.adsHomeBanner.rootCard.visibility = View.VISIBLE
        var index = 0

        // The loop runs in the view lifecycle scope, so it ends with the view as well as on
        // cancel. With 3 banners the index goes 0, 1, 2, 0, showing each for 6 s.
        bannerRotationJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                val ad = filtered[index]
                animateBannerTransition(ad)
                index = (index + 1) % filtered.size
                delay(6000) // switch every 6 seconds
            }
        }
    }



    /**
     * Shows the first bottom ad if it passes shouldShow for the subscription: records a view,
     * applies its colours and text, and points the card, image and action button at the ad's link.
     * A missing button text, logo or title hides that view. A null ad, or one that fails the
     * filter, leaves the card as it was.
     */
    private suspend fun showHomeBottomBanner(homeBanner: AdsModel.HomeBottom?) {
        homeBanner ?: return

        val subscription = viewModel.fetchSubscription()
        val ads = homeBanner.property
        Logger.i("showHomeBottomBanner usr=$subscription ads=$ads")

        if (homeBanner.shouldShow(subscription)) {

            val b = binding.adsHomeBottomBanner

            // Reporting
            viewModel.recordAdView(homeBanner.id)

            b.card.visibility = View.VISIBLE
            b.backColour.setBackgroundColor(toColor(homeBanner.background_color))


            b.btnClose.setOnClickListener { b.card.visibility = View.GONE }

            val clickAction = {
                viewModel.showAdAndOpenLink(homeBanner.id, homeBanner.target_link, requireContext())
            }

            b.card.setOnClickListener { clickAction() }
            b.imgAd.setOnClickListener { clickAction() }
            b.btnAction.setOnClickListener { clickAction() }


            b.txt.text = homeBanner.text
            b.txt.setTextColor(toColor(homeBanner.text_color))
            // If the layout gives this text marquee ellipsizing, it only scrolls while the view is
            // selected.
            b.txt.isSelected = true

            if (homeBanner.button_text != null) {
                b.btnAction.setOnClickListener { clickAction.invoke() }
                b.btnAction.setTextColor(toColor(homeBanner.button_text_color))
                b.btnAction.setBackgroundColor(toColor(homeBanner.button_color))
                b.btnAction.text = homeBanner.button_text
            } else {
                b.btnAction.visibility = View.GONE
            }

            Glide.with(requireContext()).load(homeBanner.image_url).centerCrop().into(b.imgAd)
            if (homeBanner.logo_url != null) {
                Glide.with(requireContext()).load(homeBanner.logo_url).centerCrop().into(b.imgLogo)
            } else {
                b.imgLogo.visibility = View.GONE

            }

            if (homeBanner.title != null) {
                b.txtTitle.text = homeBanner.title
                b.txtTitle.setTextColor(toColor(homeBanner.title_color))
            } else {
                b.txtTitle.visibility = View.GONE

            }

        }
    }

    /** end of ads **/


    private fun showIsThereChecksThisMonth() {
        // With cheques the month details and line chart show. With none, the no-data view replaces
        // them and the chart turns INVISIBLE, keeping its space.
        if (viewModel.checkList.size != 0) {
            binding.viewNoData.visibility = View.GONE
            binding.viewDetailMonth.visibility = View.VISIBLE
            binding.chartLine.visibility = View.VISIBLE

        } else {
            binding.chartLine.visibility = View.INVISIBLE
            binding.viewDetailMonth.visibility = View.GONE
            binding.viewNoData.visibility = View.VISIBLE
        }

    }

    /**
     * Handles the image buttons registered in setOnclickListeners, each with an analytics event.
     */
    override fun onClick(v: View) {
        when (v.id) {

            R.id.img_showFull -> {
                Analytics.reportCustomEvent("Chart", "Chart", "full screen chart")
                startActivity(Intent(requireActivity(), ActivityShowChart::class.java))

            }

            // Expands the list to full height and disables the button; the next
            // listOfSelectedCheckChangedSize sets the height again from the count.
            R.id.imgMore -> {
                Analytics.reportCustomEvent("Chart", "Chart", "show more list this month")
                val params = binding.rcThisMonth.layoutParams
                binding.imgMore.setColorFilter(UiUtils.getColor(requireContext(), R.color.md_grey_300))
                binding.imgMore.isEnabled = false
                params.height = WRAP_CONTENT
                binding.rcThisMonth.layoutParams = params
            }
            R.id.img_befor -> {
                Analytics.reportCustomEvent("Chart", "Chart", "befor")
                // The arrow stays disabled until the line chart job re-enables both, so a fast
                // second tap cannot start an overlapping load; the slide animations match the
                // direction of travel.
                binding.imgBefore.isEnabled = false

                binding.switcherMonth.inAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.slide_in_left
                )
                binding.switcherMonth.outAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_out_right
                )
                // field 2 is the month
                selectDate.add(2, -1)
                populateCustomSelectMonth(selectDate)
            }
            R.id.img_after -> {
                Analytics.reportCustomEvent("Chart", "Chart", "after")
                binding.imgAfter.isEnabled = false
                binding.switcherMonth.inAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_in_right
                )
                binding.switcherMonth.outAnimation = AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_out_left
                )
                selectDate.add(2, 1)
                populateCustomSelectMonth(selectDate)


            }
            // Toggles the summary chart and stores the choice under CHART, 22 for bar and 0 for
            // pie, so the summary observer draws the same type next time.
            R.id.img_chart -> {
                if (isPieChart) {
                    tinyDB!!.putInt("CHART", 22)
                    Analytics.reportCustomEvent("Chart", "Chart", "bar")
                    setBarchart()
                } else {
                    tinyDB!!.putInt("CHART", 0)
                    Analytics.reportCustomEvent("Chart", "Chart", "pia")
                    setPiaChart()
                }
            }
        }
    }


    /**
     * Shows the help item and hides sort in the host's menu for this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.action_help_icon).isVisible = true
        menu.findItem(R.id.action_sort).isVisible = false

    }

    /**
     * Inflates the binding, then wires preferences, observers, UI, listeners, the month switcher
     * and the list before returning the root view. tinyDB must exist before the summary observer
     * runs, and the switcher factory before the first setLineChart. LiveData only delivers once
     * the view lifecycle is started, which is after this returns.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        setScreenName("Home")

        tinyDB = PreferenceStore(requireContext())
        observeList()
        iniUi()
        setOnclickListeners()
        setTextSwitcherMonth()
        initListCheckThisMonth()
        setRecyclerViewDetectScroller(binding.rcThisMonth)
        viewModel.requestFirebaseToken()
        observe()
        binding.scrollView.applyClippedPaddingBottomAndSides()

        return binding.root
    }


    /**
     * Cancels the banner and chart jobs and drops the binding, preferences and adapter, since the
     * fragment can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d("onDestroyView")
        bannerRotationJob?.cancel()
        _binding = null
        tinyDB = null
        populateDataInChartJob?.cancel()
        adapterCurrentMonth = null
    }




    /**
     * Help opens a dialog with the home help text; the event still passes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_help_icon) {
            DialogFragmentShowHelp(UiUtils.getStringRes(context, R.string.uri_home)).setTitle(
                UiUtils.getStringRes(context, R.string.uri_home_title)
            ).show(childFragmentManager, "help")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloads the totals and rechecks each permission card whenever the screen returns, such as
     * when the user comes back from a settings screen.
     */
    override fun onResume() {
        super.onResume()
        initialList()
        checkBatteryOptimize()
        isNotificationEnable()
        checkXiaomiPermission()
        checkAlarmPermissionUI()

    }


}
