/*
 * Drives the home screen of a check-tracking app: it shows overall received and paid totals as a
 * pie or bar chart, a per-day line chart and a list of checks for one Persian calendar month, and
 * banners fed by Firebase Remote Config and by permission checks. Data comes from a HomeViewModel
 * shared with the host activity. The totals event fills the total texts, redraws the chart in the
 * mode saved in TinyDB under "CHART", and asks the view model to load the month held in calendar.
 * The line chart event then runs drawLineChart, which sums amounts per day on a background
 * dispatcher and, back on the main thread, refreshes month totals, the empty state and the list
 * height. The binding is valid only between onCreateView and onDestroyView, which is why the
 * remote config callback checks _binding and chartJob is cancelled on destroy.
 */
package salami.shahab.checkman.fragments

import alertdialog.CustomAlertDialog
import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MotionEventCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.tasks.Task
import com.squareup.picasso.Picasso
import databinding.FragmentHomeBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import salami.shahab.checkman.R
import salami.shahab.checkman.Adapter.AdapterCurrentMonth
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel
import salami.shahab.checkman.activities.ActivityBuy
import salami.shahab.checkman.activities.ActivityMain
import salami.shahab.checkman.activities.ActivityShowChart
import salami.shahab.checkman.fragments.dialog.DialogFragmentCheck
import salami.shahab.checkman.fragments.dialog.DialogFragmentShowHelp
import salami.shahab.checkman.helper.EventHelper
import salami.shahab.checkman.helper.FontCache
import salami.shahab.checkman.helper.Helper
import salami.shahab.checkman.helper.Oreo
import salami.shahab.checkman.helper.TinyDB
import salami.shahab.checkman.helper.View.AATextView
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar
import viewmodel.HomeViewModel
import viewmodel.HomeViewModelFactory
import java.util.Calendar

/**
 * Implements View.OnClickListener itself, so the month arrows, chart toggle, full-screen and
 * show-more buttons are all handled in onClick by view id; the other buttons get lambdas in
 * setupClickListeners.
 */
class FragmentHome : MyFragment(), View.OnClickListener {

    /**
     * Key-value store that persists the chart mode under "CHART". It is created in onCreateView
     * and nulled in onDestroyView, so the !! uses in the totals observer and onClick hold only
     * while the view exists.
     */
    private var tinyDb: TinyDB? = null
    /**
     * Stays false until the first line chart fill finishes, so each chart's first render is not
     * animated. The end of the drawLineChart coroutine sets it to true, and nothing sets it back
     * to false.
     */
    private var animateCharts: Boolean = false
    /**
     * Link opened by the ads banner. It is set on every successful remote config fetch, whether or
     * not ads are enabled, and the ads click listener does nothing while it is null.
     */
    private var targetLink: String? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window binding throws
     * through !!, so asynchronous callbacks must test _binding instead.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    /**
     * List Of Current Month Items
     */
    private var adapter: AdapterCurrentMonth? = null

    /**
     * Job that fills the line chart; cancelled when the month changes or the view is destroyed.
     */
    private var chartJob: Job? = null

    /**
     * Chart mode currently on screen. The chart toggle in onClick reads it to decide which chart
     * to draw next, and showBarChart and drawPieChart each set it.
     */
    private var isPieMode = true

    private val tag = FragmentHome::class.java.simpleName

    /**
     * Row count of the collapsed list. A list of up to this many items wraps its content; a longer
     * one gets a fixed height of this many rows and enables the show-more button.
     */
    private val visibleItemCount = 6

    /**
     * Month shown by the line chart and list. It starts at the current date; the arrow buttons
     * move it one month back or forward in place before passing it to loadCalendarMonth.
     */
    private var calendar = PersianCalendar()

    /**
     * Scoped to the host activity, so the same HomeViewModel instance outlives this fragment's
     * view and can be shared with other fragments of that activity. The factory receives a
     * context.
     */
    private val viewModel: HomeViewModel by activityViewModels {
        HomeViewModelFactory(requireContext())
    }

    /**
     * Height of the collapsed list, found as row height times visibleItemCount. The adapter's
     * headerHeight is used once it is non-zero; before that, 39dp converted to pixels is used. For
     * example, at density 2.0 that is 78px, giving 78 × 6 = 468px. Call this only after
     * setupRecyclerView has created the adapter.
     */
    private fun computeListHeight(): Int {
        val itemHeight = if (adapter!!.headerHeight != 0) {
            adapter!!.headerHeight
        } else {
            val px = 39f
            val resources = resources
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                px,
                resources.displayMetrics
            ).toInt()
        }
        return itemHeight * visibleItemCount
    }

    /**
     * Shows the battery optimization banner while the app is not exempt from battery optimization.
     */
    private fun checkBatteryOptimization() {
        // Only on Marshmallow+ where ignoring battery optimizations is possible
        if (Oreo.isMarshmallowOrLater()) {
            val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
            // The check uses the app's own package name. The banner is shown only while the
            // exemption is missing and is hidden again on a later onResume once the user grants
            // it.
            if (!pm.isIgnoringBatteryOptimizations("salami.shahab.checkman")) {
                binding.layoutBatteryOptimization.visibility = View.VISIBLE
                binding.btnBatteryOptimization.setOnClickListener {
                    // This listener is set again on every call that finds the exemption missing;
                    // each new setOnClickListener replaces the previous one.
                    Helper.requestBatteryOptimizationExemption(requireActivity())
                }
            } else {
                binding.layoutBatteryOptimization.visibility = View.GONE
            }
        }
    }

    /**
     * Checks if the app has permission to schedule exact alarms on Android 12+.
     */
    private fun checkExactAlarmPermission() {
        // canScheduleExactAlarms exists only from Android 12 (API 31), so older versions skip the
        // check entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (!alarmManager.canScheduleExactAlarms()) {
                // This runs from onCreateView, so the dialog appears each time the view is created
                // while the grant is missing.
                Logger.warn("can canScheduleExactAlarms? ${alarmManager.canScheduleExactAlarms()}")
                // Show dialog to guide the user to enable the permission
                showAlarmDialog()
            } else {
                Logger.info("can canScheduleExactAlarms? ${alarmManager.canScheduleExactAlarms()}")
            }
        }
    }


    private fun showAlarmDialog() {
        // Only the positive button acts, opening the exact-alarm settings through Helper. Negative
        // and neutral clicks do nothing, and the dialog can be cancelled.
        val dialog = CustomAlertDialog(activity)
        dialog.setCancelable(true)
        dialog.setTitle(getString(R.string.alarm_is_disable))
        dialog.setMessage(getString(R.string.alarm_is_disable_desc))
        dialog.setPositiveText(getString(R.string.turn_off_battery_optimization_post_text))
        dialog.setListener(object : CustomAlertDialog.Listener {
            override fun onNegativeClick(view: View) {

            }

            override fun onPositiveClick(view: View) {
                Helper.openExactAlarmSettings(requireActivity())

            }

            override fun onNeutralClick(view: View) {

            }
        })
        dialog.show()
    }


    /**
     * Fetches Firebase Remote Config values for ads, discount banner.
     */
    private fun fetchRemoteConfig() {
        // Fetches Remote Config with a 3600-second cache expiration, so view creations within that
        // time can be served from cache. The listener is bound to the activity. _binding is
        // checked because the view may already be destroyed when the task completes. On failure,
        // both banners are hidden.
        BaseApplication.mFirebaseRemoteConfig.fetch(3600).addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful) {
                Logger.info("fetchRemoteConfigData: isSuccessful")
                if (_binding == null) return@addOnCompleteListener
                applyAdsConfig(task)
                applyDiscountConfig(task)
            } else {
                _binding?.let {
                    it.layoutDiscount.visibility = View.GONE
                    it.layoutAds.visibility = View.GONE
                }
                Logger.error(task.exception, "fetchRemoteConfigData: Fetch Failed")
            }
        }
    }

    /**
     * Reads the ads keys and picks one presentation: an image loaded with Picasso when
     * ads_image_link starts with "http", otherwise ads_message rendered from HTML. The
     * ads_background_color string must be a form Color.parseColor accepts, such as "#RRGGBB", or
     * that call throws.
     */
    private fun applyAdsConfig(task: Task<Void>) {
        if (task.isSuccessful) {
            targetLink = BaseApplication.mFirebaseRemoteConfig.getString("ads_target_link")
            val isAds = BaseApplication.mFirebaseRemoteConfig.getBoolean("ads")
            val urlImage = BaseApplication.mFirebaseRemoteConfig.getString("ads_image_link")
            val adsMessage = BaseApplication.mFirebaseRemoteConfig.getString("ads_message")
            val bgColor = BaseApplication.mFirebaseRemoteConfig.getString("ads_background_color")
            if (isAds) {
                Logger.debug("fetchRemoteConfigData: fets is ADS")
                binding.layoutAds.setBackgroundColor(Color.parseColor(bgColor))
                binding.layoutAds.visibility = View.VISIBLE
                if (urlImage.startsWith("http")) {
                    binding.txtAdsMessage.visibility = View.GONE
                    binding.imgAds.visibility = View.VISIBLE
                    Picasso.get().load(urlImage).into(binding.imgAds)
                } else {
                    binding.txtAdsMessage.visibility = View.VISIBLE
                    // Selecting the view lets a marquee-configured TextView scroll its text; the
                    // discount message is selected the same way.
                    binding.txtAdsMessage.isSelected = true
                    binding.imgAds.visibility = View.GONE
                    binding.txtAdsMessage.text = Html.fromHtml(adsMessage)
                }
            } else {
                binding.layoutAds.visibility = View.GONE
            }
        }
    }

    /**
     * When is_discount is true, the banner shows discount_message, and an analytics event carrying
     * that text is logged each time it is shown. Tapping the banner opens ActivityBuy, as wired in
     * setupClickListeners.
     */
    private fun applyDiscountConfig(task: Task<Void>) {
        if (task.isSuccessful) {
            val isDiscount = BaseApplication.mFirebaseRemoteConfig.getBoolean("is_discount")
            if (isDiscount) {
                binding.layoutDiscount.visibility = View.VISIBLE
                val discountMessage = BaseApplication.mFirebaseRemoteConfig.getString("discount_message")
                binding.txtDiscountMessage.text = discountMessage
                EventHelper.logEvent("RemoteConfigShow", "Pressed", discountMessage)
                binding.txtDiscountMessage.isSelected = true
            } else {
                binding.layoutDiscount.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the header and wires scroll direction to the inherited scrollListener. Premium users
     * get the pro version label in the accent color. The date and scroll parts are each wrapped in
     * try/catch, so a failure in either only prints a stack trace and onCreateView carries on.
     */
    private fun setupHeaderAndScroll() {
        if (ActivityMain.premium) {
            binding.txtVersion.text =
                Helper.getString2(context, R.string.version_pro) + " 6.2 m"
            binding.txtVersion.setTextColor(
                Helper.getColor(
                    requireContext(),
                    R.color.colorAccent
                )
            )
        } else {
            binding.txtVersion.text =
                Helper.getString2(context, R.string.version) + " 6.2 m"
        }

        try {
            val currentDate = PersianCalendar()
            currentDate.set(Calendar.HOUR_OF_DAY, 12)
            val days = currentDate.getPersianDate()
            binding.txtDate.text = days.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the scroll view reports offsets directly. A scrollY larger than
                // before is reported as onScrollDown and a smaller one as onScrollUp; an equal
                // offset reports nothing.
                binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
                    if (scrollY > oldScrollY) {
                        scrollListener?.onScrollDown()
                    }
                    if (scrollY < oldScrollY) {
                        scrollListener?.onScrollUp()
                    }
                })
            } else {
                // Below API 23 the direction is inferred from touches. During ACTION_MOVE, a
                // finger moving down the screen (y growing) sets scrollUp and a finger moving up
                // clears it; on ACTION_UP the last direction is reported once. Returning false
                // leaves the touch to the scroll view, so scrolling still works.
                binding.scrollView.setOnTouchListener(object : View.OnTouchListener {
                    private var scrollUp = false
                    private var lastDirection = 0f
                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                        val action = MotionEventCompat.getActionMasked(event)
                        if (action == MotionEvent.ACTION_MOVE) {
                            if (lastDirection < event.y) {
                                scrollUp = true
                            } else if (lastDirection > event.y) {
                                scrollUp = false
                            }
                            lastDirection = event.y
                        }
                        if (action == MotionEvent.ACTION_UP) {
                            if (scrollUp) {
                                scrollListener?.onScrollUp()
                            } else {
                                scrollListener?.onScrollDown()
                            }
                        }
                        return false
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the list of the month's checks from viewModel.items(). Tapping a row passes its
     * position and item to openCheckDialog. updateListHeight later switches this list between
     * wrap_content and a fixed height.
     */
    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager =
            WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        adapter = AdapterCurrentMonth(requireContext(), viewModel.items()).apply {
            setListener { pos, checkAndBank -> openCheckDialog(checkAndBank, pos) }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun refreshData() {
        // Draws nothing itself; the screen is redrawn by the observers registered in
        // observeViewModel.
        viewModel.refresh()
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13 (Tiramisu), so below that
     * the banner stays hidden. onResume re-evaluates this, so a grant made in the system dialog or
     * in settings hides the banner when the user returns.
     */
    private fun updateNotificationBanner() {
        binding.layoutNotificationPermission.visibility = if (Oreo.isTiramisuOrLater()) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) View.VISIBLE else View.GONE
        } else View.GONE
    }

    /**
     * Uses Settings.canDrawOverlays from Android 6. The banner's button opens the system overlay
     * settings for this app.
     */
    private fun updateOverlayBanner() {
        binding.layoutOverlayPermission.visibility = if (Oreo.isMarshmallowOrLater()) {
            if (!Settings.canDrawOverlays(requireContext())) View.VISIBLE else View.GONE
        } else View.GONE
    }

    /**
     * Sets list height: wrap_content if <= 6 items, fixed if > 6 with "show more" button.
     */
    private fun updateListHeight() {
        adapter?.notifyDataSetChanged()

        val layoutParams = binding.recyclerView.layoutParams

        // For example, with 6 items the list wraps its content and show-more is greyed out and
        // disabled; with 7 items it is capped at computeListHeight() and show-more turns on. This
        // runs at the end of every drawLineChart coroutine, so it undoes any expansion made by the
        // show-more button.
        layoutParams.height = when {
            viewModel.items().size <= visibleItemCount -> {
                binding.imgMore.isEnabled = false
                binding.imgMore.setColorFilter(Helper.getColor(requireContext(), R.color.md_grey_300))
                FrameLayout.LayoutParams.WRAP_CONTENT
            }

            else -> {
                binding.imgMore.isEnabled = true
                binding.imgMore.setColorFilter(Helper.getColor(requireContext(), R.color.text))
                computeListHeight()
            }
        }

        binding.recyclerView.layoutParams = layoutParams
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop with the view and are attached again in
     * the next onCreateView. A line chart event cancels any chart fill still running before
     * drawing again for calendar.
     */
    private fun observeViewModel() {
        Logger.info("observable data are set")
        viewModel.lineChartEvent()
            .observe(viewLifecycleOwner, Observer<Boolean> {
                chartJob?.cancel()
                drawLineChart(calendar)
            })

        viewModel.totalsEvent()
            .observe(viewLifecycleOwner, Observer<Boolean> {
                // The totals event refreshes the overall totals, redraws the overview chart in the
                // saved mode, then loads the month in calendar. The saved "CHART" value 22 means
                // bars and 0 means pie; any other value leaves the chart untouched.
                binding.txtTotalGet.text = BaseApplication.numberFormat.format(viewModel.totalGet())
                binding.txtTotalPay.text = BaseApplication.numberFormat.format(viewModel.totalPay())
                //Restore chart mode
                when (tinyDb!!.getInt("CHART", 0)) {
                    22 -> showBarChart()
                    0 -> drawPieChart()
                }
                loadCalendarMonth(calendar)
            })
    }

    /**
     * pos is the adapter position at the time of the tap. On save or delete, the row is first
     * removed from the adapter at that position, and then the change is handed to the view model.
     */
    private fun openCheckDialog(checkAndBank: CheckModel.CheckAndBank, pos: Int) {
        val dialogCheck = DialogFragmentCheck()
        dialogCheck.setCheckAndBank(checkAndBank)
        dialogCheck.setOnSave { check ->
            Logger.info("pos=$pos")
            Logger.info("size=${viewModel.items().size}")
            adapter?.removeItem(pos)
            viewModel.updateCheck(check)
            Logger.info("size=${viewModel.items().size}")


        }
        dialogCheck.setOnDelete { check ->
            adapter?.removeItem(pos)
            viewModel.deleteCheck(check)
        }
        dialogCheck.show(parentFragmentManager, "dialog_check")
    }

    /**
     * Cancelling first stops a fill for the previous month before it sets chart data. The given
     * month is then handed to the view model.
     */
    private fun loadCalendarMonth(calendar1: PersianCalendar) {
        chartJob?.cancel()
        viewModel.loadMonth(calendar1)
    }

    /**
     * shows chart as bars which shows total pay and total get values compare with each other
     */
    private fun showBarChart() {
        Logger.debug("setBarchart: ")
        // Set first so the next tap on the chart toggle draws the pie chart.
        isPieMode = false
        _binding?.pieChart?.let {
            binding.pieChart.visibility = View.GONE
            binding.barChart.visibility = View.VISIBLE
            binding.imgChart.setImageResource(R.drawable.ic_pie_chart_mode)
        }
        //creation barchart
        binding.barChart.setDescription("")
        binding.barChart.setMaxVisibleValueCount(50)
        binding.barChart.setTouchEnabled(false)
        binding.barChart.setDrawGridBackground(false)
        binding.barChart.setDrawBarShadow(false)
        binding.barChart.legend.setEnabled(false)
        val xAxis = binding.barChart.getXAxis()
        xAxis.setEnabled(false)
        binding.barChart.axisRight.setEnabled(false)
        val leftAxis = binding.barChart.axisLeft
        leftAxis.setTypeface(FontCache.getTypeface(context, "iranSans_UltraLight.ttf"))
        leftAxis.w(0.0f)
        leftAxis.setEnabled(true)
        leftAxis.z(
            Helper.getColor(
                requireContext(),
                R.color.mdtp_calendar_selected_date_text
            )
        )
        leftAxis.v(Helper.getColor(requireContext(), R.color.mdtp_calendar_selected_date_text))
        leftAxis.Z(
            Helper.getColor(
                requireContext(),
                R.color.mdtp_date_picker_text_disabled_dark_theme
            )
        )

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        if (animateCharts) {
            binding.barChart.f(600)
            binding.barChart.getLegend().setEnabled(false)
        }
        // Two bars: index 0 holds the total received and index 1 the total paid. The empty text
        // shows only when both totals are zero.
        val yVals1: MutableList<BarEntry> = ArrayList()
        yVals1.add(BarEntry(viewModel.totalGet().toFloat(), 0))
        yVals1.add(BarEntry(viewModel.totalPay().toFloat(), 1))
        if (viewModel.totalGet() == 0L && viewModel.totalPay() == 0L)
            binding.txtChartEmpty.visibility = View.VISIBLE
        else
            binding.txtChartEmpty.visibility = View.GONE

        val xVals: MutableList<String> = ArrayList()
        // Each label shows its share of the combined total, guarded against a zero total. With
        // totalGet 300 and totalPay 100, get is 300 / 400 × 100 = 75.0 and pay is 25.0. A zero
        // total gives 0.0 without dividing. The values are formatted to one decimal in the default
        // locale.
        val get =
            (if (viewModel.totalGet().toDouble() != 0.0) (viewModel.totalGet() / (viewModel.totalGet() + viewModel.totalPay())
                .toDouble() * 100).toFloat() else 0.0).toFloat()
        val pay =
            (if (viewModel.totalPay().toDouble() != 0.0) (viewModel.totalPay() / (viewModel.totalGet() + viewModel.totalPay())
                .toDouble() * 100).toFloat() else 0.0).toFloat()
        var f = String.format("%.1f", get)
        xVals.add("دربافتی $f%")
        f = String.format("%.1f", pay)
        xVals.add("پرداختی $f%")
        val colors = ArrayList<Int>()
        colors.add(Helper.getColor(requireContext(), R.color.get))
        colors.add(Helper.getColor(requireContext(), R.color.pay))

        // The colors list follows the entry order: the get color first, then the pay color.
        val set1: BarDataSet = BarDataSet(yVals1, "")
        set1.C0(colors)
        set1.h0(true)
        set1.setValueTypeface(FontCache.getTypeface(context, "iranSans.ttf"))
        set1.D0(13f)
        val dataSets: MutableList<BarDataSet> = ArrayList()
        dataSets.add(set1)
        val data1 = BarData(xVals, dataSets)
        binding.barChart.setData(data1)
    }

    /**
     *
     * @param calendar1 get current year and current month by this calendar
     */
    private fun drawLineChart(calendar1: PersianCalendar) {
        // The progress indicator stays visible until the coroutine below finishes. The month title
        // is set through the TextSwitcher, which plays the slide animations chosen in onClick.
        binding.progressLineChart.visibility = View.VISIBLE
        val monthName = calendar1.getPersianMonthName()
        binding.textSwitcherMonth.setText(calendar1.getPersianMonthName() + " " + calendar1.getPersianYear())
        binding.lineChart.setDescription("")
        binding.lineChart.setTouchEnabled(true)
        binding.lineChart.setDragDecelerationFrictionCoef(0.9f)
        // enable scaling and dragging
        binding.lineChart.setScaleEnabled(true)
        binding.lineChart.setPinchZoom(true)
        binding.lineChart.getLegend()
            .setPosition(Legend.LegendPosition.BELOW_CHART_LEFT)
        binding.lineChart.getLegend().setForm(Legend.LegendForm.CIRCLE)
        binding.lineChart.getLegend().setTypeface(FontCache.getTypeface(context, "iranSans_Light.ttf"))
        val xAxis = binding.lineChart.getXAxis()
        xAxis.setTypeface(FontCache.getTypeface(context, "iranSans_Light.ttf"))
        xAxis.i(14f)
        xAxis.h(Color.GRAY)
        xAxis.y(true)
        xAxis.x(true)
        xAxis.J(1)
        xAxis.w(1f)
        xAxis.z(Helper.getColor(requireContext(), R.color.md_blue_grey_200))
        xAxis.v(Helper.getColor(requireContext(), R.color.md_blue_grey_200))
        val leftAxis = binding.lineChart.getAxisLeft()
        leftAxis.setTypeface(FontCache.getTypeface(context, "iranSans_UltraLight.ttf"))
        leftAxis.w(1f)
        leftAxis.setEnabled(true)
        leftAxis.z(Helper.getColor(requireContext(), R.color.md_blue_grey_200))
        leftAxis.v(Helper.getColor(requireContext(), R.color.md_blue_grey_200))
        leftAxis.Z(Helper.getColor(requireContext(), R.color.md_blue_grey_600))
        val rightAxis = binding.lineChart.getAxisRight()
        rightAxis.setEnabled(false)
        rightAxis.w(10f)
        rightAxis.y(false)
        rightAxis.X(false)
        rightAxis.Y(false)
        rightAxis.z(Helper.getColor(requireContext(), R.color.md_blue_grey_200))
        // Index labels and per-day entry lists for pay and get. The LineDataSets are built over
        // these lists before they are filled, and are handed to the chart only after the
        // background loop has filled them.
        val xVals: MutableList<String> = ArrayList()
        val dayOfMounth: MutableList<Entry> = ArrayList()
        val dayOfMounthgeti: MutableList<Entry> = ArrayList()
        // Number of days in the month, as reported by the view model; it bounds the day loop
        // below.
        val maxNumberOfDayInMounth = viewModel.daysInMonth(calendar1)
        val pay = LineDataSet(dayOfMounth, getString(R.string.payi))
        pay.setAxisDependency(YAxis.AxisDependency.LEFT)
        pay.B0(Helper.getColor(requireContext(), R.color.pay))
        pay.K0(Helper.getColor(requireContext(), R.color.pay))
        pay.H0(Helper.getColor(requireContext(), R.color.pay))
        pay.M0(true)
        pay.I0(2f)
        pay.L0(2f)
        pay.D0(12f)
        pay.M0(false)
        pay.G0(Color.rgb(244, 117, 117))


        val get = LineDataSet(dayOfMounthgeti, getString(R.string.geti))
        get.setAxisDependency(YAxis.AxisDependency.LEFT)
        get.B0(Helper.getColor(requireContext(), R.color.get))
        get.K0(Helper.getColor(requireContext(), R.color.get))
        get.H0(Helper.getColor(requireContext(), R.color.get))
        get.M0(true)
        get.I0(2f)
        get.L0(2f)
        get.D0(12f)
        get.M0(false)
        get.G0(Color.rgb(244, 117, 117))


        // Runs the fill in a lifecycleScope coroutine kept in chartJob so it can be cancelled.
        // Per-day sums are computed on Dispatchers.Default and the chart data is set on
        // Dispatchers.Main. Cancellation takes effect at the withContext boundaries, so a month
        // the user has left never gets its data set. With no items the loop is skipped, but the
        // tail still hides the progress indicator and refreshes the UI.
        chartJob = lifecycleScope.launch {
            if (viewModel.items().size > 0) {
                withContext(Dispatchers.Default) {
                    val persianCalendar = PersianCalendar()
                    Logger.verbose("Start to finding ")
                    // For each day, the loop scans every paid and every received check, converts
                    // its paymentDate in milliseconds to a Persian day, and sums the amounts that
                    // fall on that day. For example, two paid checks of 1000 and 2500 on day 5
                    // give a pay entry of 3500 at x-index 5. The work is days × checks
                    // conversions, and one PersianCalendar is reused for all of them.
                    for (day in 1..maxNumberOfDayInMounth + 1) {
                        // Labels are inserted at index day - 1, so they read from 0 upward.
                        xVals.add(day - 1, (day - 1).toString())
                        var payTemp: Long = 0
                        for (i in viewModel.monthPays().indices) {
                            persianCalendar.setTimeInMillis(viewModel.monthPays()[i].checkModel.paymentDate.toLong())
                            if (day == persianCalendar.getPersianDay()) {
                                payTemp =
                                    payTemp + viewModel.monthPays()[i].checkModel.amount.toLong()
                                Logger.info("name=" + viewModel.monthPays()[i].checkModel.name)


                            }
                        }
                        dayOfMounth.add(Entry(payTemp.toFloat(), day))
                        var getTemp: Long = 0
                        for (i in viewModel.monthGets().indices) {
                            persianCalendar.setTimeInMillis(viewModel.monthGets()[i].checkModel.paymentDate.toLong())
                            if (day == persianCalendar.getPersianDay()) {
                                getTemp =
                                    getTemp + viewModel.monthGets()[i].checkModel.amount.toLong()
                                Logger.debug("name=" + viewModel.monthGets()[i].checkModel.name)

                            }
                        }
                        dayOfMounthgeti.add(Entry(getTemp.toFloat(), day))
                    }

                    Logger.verbose("finish to finding")
                    withContext(Dispatchers.Main) {
                    val dataSets: MutableList<LineDataSet> = ArrayList()
                    dataSets.add(pay)
                    dataSets.add(get)
                    val data = LineData(xVals, dataSets)
                    binding.lineChart.setData(data)
                    // A failure while applying the font only prints a stack trace, because the
                    // data is already set on the chart.
                    try {
                        data.setValueTypeface(FontCache.getTypeface(context, "iranSans_UltraLight.ttf"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    data.v(true)
                    }
                }
            } else Logger.verbose("don't need to to create table")


            // Runs on the main thread after the fill, or when there were no items. It re-enables
            // the month arrows disabled in onClick, refreshes month totals and the empty state,
            // and animates only after the first draw. It then marks later draws as animated and
            // recomputes the list height.
            binding.progressLineChart.visibility = View.GONE
            binding.imgBefor.isEnabled = true
            binding.imgAfter.isEnabled = true
            updateTotals()
            updateEmptyState()
            if (animateCharts) binding.lineChart.f(400)
            animateCharts = true
            binding.lineChart.invalidate() // refresh
            updateListHeight()

        }

        // The listener is replaced on every draw and captures that month's name. Tapping a point
        // with a non-zero value shows a toast with its x-index, the month name and the formatted
        // amount; zero-value points show nothing.
        binding.lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {
            }

            override fun onValueSelected(e: Entry, dataSetIndex: Int, h: Highlight) {
                if (e.getVal() != 0f) {


                    Helper.showActivityToast(
                        e.getXIndex()
                            .toString() + "  " + monthName + " " + BaseApplication.numberFormat.format(e.getVal()),
                        requireActivity()
                    )
                }
            }

        })
    }

    /**
     * Attaches the screen's tap handlers once per view creation. Buttons handled in onClick
     * register this fragment; the others use lambdas.
     */
    private fun setupClickListeners() {
        // Show more button
        binding.imgMore.setOnClickListener(this)

        // Remote config discount banner
        binding.layoutDiscount.setOnClickListener {
            startActivity(Intent(activity, ActivityBuy::class.java))
            EventHelper.logEvent("RemoteConfig", "Pressed", "Pressed")
        }

        // Ads banner
        val adsClickListener = View.OnClickListener {
            Logger.info("view: tager link $targetLink")
            if (targetLink != null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(targetLink))
                startActivity(intent)
            }
        }
        // The ads image and the ads text share one listener. It opens targetLink with ACTION_VIEW
        // once a remote config fetch has set it.
        binding.imgAds.setOnClickListener(adsClickListener)
        binding.txtAdsMessage.setOnClickListener(adsClickListener)

        // Calendar navigation
        binding.imgAfter.setOnClickListener(this)
        binding.imgBefor.setOnClickListener(this)

        // Chart type toggle
        binding.imgChart.setOnClickListener(this)

        // Full-screen chart
        binding.imgShowFull.setOnClickListener(this)

        // Overlay permission
        binding.btnOverlayPermission.setOnClickListener {
            // Opens the system screen where the user can allow this app, named by a package: URI,
            // to draw over other apps. updateOverlayBanner hides the banner on the next onResume
            // once that is allowed.
            startActivity(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:salami.shahab.checkman")
                )
            )
        }

        // Notification permission
        binding.btnNotificationPermission.setOnClickListener {
            // Requested through the activity with request code 3, so the result arrives at the
            // activity's permission callback. The banner itself is re-evaluated in onResume.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                3
            )
        }
    }

    /**
     * Draws the totals as a pie with a hole, with rotation and tap highlighting turned off. When
     * both totals are zero, setPieData gets zeros and the empty text is shown. The total texts are
     * rewritten here as well. Animation runs only once animateCharts is true, which happens after
     * the first line chart draw.
     */
    private fun drawPieChart() {
        Logger.debug("setPiaChart")
        isPieMode = true
        binding.barChart.visibility = View.GONE
        binding.pieChart.visibility = View.VISIBLE
        binding.imgChart.setImageResource(R.drawable.ic_bar_chart_mode)
        binding.pieChart.setDescription("")
        binding.pieChart.setRotationEnabled(false)
        binding.pieChart.setDragDecelerationFrictionCoef(0.95f)
        binding.pieChart.setHoleColor(Color.WHITE)
        binding.pieChart.setHoleRadius(58f)
        binding.pieChart.setTransparentCircleRadius(61f)
        binding.pieChart.setHighlightPerTapEnabled(false)
        if (viewModel.totalGet() == 0L && viewModel.totalPay() == 0L) {
            setPieData(0f, 0f)
            binding.txtChartEmpty.visibility = View.VISIBLE
        } else {
            setPieData(viewModel.totalGet().toFloat(), viewModel.totalPay().toFloat())
            binding.txtChartEmpty.visibility = View.GONE
        }

        binding.txtTotalGet.text = BaseApplication.numberFormat.format(viewModel.totalGet())
        binding.txtTotalPay.text = BaseApplication.numberFormat.format(viewModel.totalPay())


        if (animateCharts) binding.pieChart.g(
            600,
            Easing.EasingOption.EaseInOutQuad
        )
        binding.pieChart.getLegend()
            .setPosition(Legend.LegendPosition.BELOW_CHART_RIGHT)
        binding.pieChart.getLegend()
            .setTypeface(FontCache.getTypeface(context, "iranSans_UltraLight.ttf"))
        binding.pieChart.getLegend().setForm(Legend.LegendForm.CIRCLE)

    }

    /**
     * Builds a two-slice pie with pay at index 0 and get at index 1, colors in the same order, and
     * labels carrying each slice's percentage. With get 300 and pay 100, pay1 = 100 × 100 / 400 =
     * 25.0 and get1 = 75.0. When both are zero, the percentages are 0 instead of dividing by zero.
     */
    private fun setPieData(get: Float, pay: Float) {
        val yVals1: MutableList<Entry> = ArrayList()
        yVals1.add(Entry(pay, 0))
        yVals1.add(Entry(get, 1))
        val xVals: MutableList<String> = ArrayList()
        val pay1 = if (get + pay != 0f) 100 * (pay / (get + pay)) else 0f
        val get1 = if (get + pay != 0f) 100 * (get / (get + pay)) else 0f
        var f = String.format("%.1f", pay1)
        xVals.add(" پرداختی %$f")
        f = String.format("%.1f", get1)
        xVals.add(" دریافتی %$f")
        val set1: PieDataSet = PieDataSet(yVals1, "")
        set1.h0(false)
        val colors = ArrayList<Int>()
        colors.add(Helper.getColor(requireContext(), R.color.pay))
        colors.add(Helper.getColor(requireContext(), R.color.get))
        set1.C0(colors)
        val data1 = PieData(xVals, set1)
        data1.w(0)
        data1.v(false)
        binding.pieChart.setData(data1)

        binding.pieChart.q(null)
        binding.pieChart.invalidate()

    }

    /**
     * The TextSwitcher calls this factory for each child view it needs, inflating the month-name
     * layout. It must be installed before the first setText in drawLineChart.
     */
    private fun setupMonthSwitcher() {
        binding.textSwitcherMonth.setFactory {
            val t =
                LayoutInflater.from(context).inflate(R.layout.text_month_name, null)
            t as AATextView
        }
    }

    /**
     * Reads the month lists from the view model, so these figures describe the month last loaded,
     * while the chart totals are overall.
     */
    private fun updateTotals() {
        binding.txtMonthGet.text =
            BaseApplication.numberFormat.format(viewModel.monthGets().totalAmount())
        binding.txtMonthPay.text =
            BaseApplication.numberFormat.format(viewModel.monthPays().totalAmount())
        binding.txtCountGet.text = viewModel.monthGets().size.toString()
        binding.txtCountPay.text = viewModel.monthPays().size.toString()
    }

    /**
     * The decision rests on items(), the same list the recycler view shows: with no items, the
     * line chart and its container give way to the empty layout.
     */
    private fun updateEmptyState() {
        if (viewModel.items().size == 0) {
            binding.lineChart.visibility = View.INVISIBLE
            binding.layoutLineChart.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
        } else {
            binding.layoutEmpty.visibility = View.GONE
            binding.layoutLineChart.visibility = View.VISIBLE
            binding.lineChart.visibility = View.VISIBLE
        }
    }

    /**
     * Adjusts the host's options menu while this screen is shown: the help item is shown and sort
     * is hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.findItem(R.id.action_help_icon).isVisible = true
        menu.findItem(R.id.action_sort).isVisible = false
    }

    /**
     * The binding is inflated first because every setup step below reads it. setupRecyclerView
     * must run before any updateListHeight, which reads the adapter through computeListHeight.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        logScreenView("Home")
        tinyDb = TinyDB(requireActivity())

        observeViewModel()

        setupHeaderAndScroll()
        fetchRemoteConfig()
        setupClickListeners()
        setupMonthSwitcher()
        setupRecyclerView()
        attachScrollListener(binding.recyclerView)
        checkExactAlarmPermission()

        return binding.root
    }

    /**
     * Drops the binding and TinyDB and cancels the chart coroutine, so work started for the
     * destroyed view does not write to it later.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.debug("onDestroyView")
        _binding = null
        tinyDb = null
        chartJob?.cancel()
    }

    /**
     * Only the help item is handled here; every call still falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help_icon) {
            val dialogT = DialogFragmentShowHelp(
                Helper.getString2(
                    context,
                    R.string.uri_home
                )
            )
            dialogT.setText(
                Helper.getString2(
                    context,
                    R.string.uri_home_title
                )
            )
            dialogT.show(parentFragmentManager, "help")
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs each time the screen returns to the foreground. It reloads data and re-checks the
     * battery, notification and overlay banners, so changes made in system settings show up on
     * return.
     */
    override fun onResume() {
        super.onResume()
        refreshData()
        checkBatteryOptimization()
        updateNotificationBanner()
        updateOverlayBanner()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Show-more expands the list to wrap_content and disables itself. updateListHeight
            // caps the list again after the next line chart draw.
            R.id.imgMore -> {
                EventHelper.logEvent("Chart", "Chart", "show more list this month")
                val layoutParams = binding.recyclerView.layoutParams
                binding.imgMore.setColorFilter(
                    Helper.getColor(
                        requireContext(),
                        R.color.md_grey_300
                    )
                )
                binding.imgMore.isEnabled = false
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                binding.recyclerView.layoutParams = layoutParams
            }

            R.id.img_befor -> {

                EventHelper.logEvent("Chart", "Chart", "befor")
                // The arrow stays disabled until the drawLineChart coroutine re-enables it, so
                // repeated taps cannot start several month loads. calendar is then moved one month
                // back in place, keeping its year and day arguments.
                binding.imgBefor.isEnabled = false
                binding.textSwitcherMonth.inAnimation =
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_in_left
                    )
                binding.textSwitcherMonth.outAnimation =
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_out_right
                    )

                calendar.setPersianDate(calendar.getPersianYear(), calendar.getPersianMonth() - 1, calendar.getPersianDay())

                loadCalendarMonth(calendar)
            }

            R.id.img_after -> {
                EventHelper.logEvent("Chart", "Chart", "after")
                // Same as the back arrow, but moves calendar one month forward with the opposite
                // slide animations.
                binding.imgAfter.isEnabled = false
                binding.textSwitcherMonth.inAnimation =
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_in_right
                    )
                binding.textSwitcherMonth.outAnimation =
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_out_left
                    )

                calendar.setPersianDate(calendar.getPersianYear(), calendar.getPersianMonth() + 1, calendar.getPersianDay())

                loadCalendarMonth(calendar)
            }

            R.id.img_showFull -> {
                EventHelper.logEvent("Chart", "Chart", "full screen chart")
                startActivity(Intent(requireActivity(), ActivityShowChart::class.java))
            }

            // Toggles between pie and bar and saves the new mode under "CHART" (22 for bar, 0 for
            // pie) so the totals observer can restore it. The early return keeps the pie branch
            // from running after the bar chart is drawn.
            R.id.img_chart -> {
                if (isPieMode) {
                    //check if last pia mode so we need to draw barchart
                    tinyDb!!.putInt("CHART", 22)
                    EventHelper.logEvent("Chart", "Chart", "bar")
                    showBarChart()
                    return
                }
                // we need to draw pia chart
                tinyDb!!.putInt("CHART", 0)

                EventHelper.logEvent("Chart", "Chart", "pia")
                drawPieChart()
            }
        }
    }


}
