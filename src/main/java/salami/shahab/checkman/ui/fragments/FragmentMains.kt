/*
 * Hosts the main screen: a three-page ViewPager2 (home, pay list, receive list) with tabs, a
 * floating button that opens the add-cheque screen unless a usage limit is reached, a sort menu, a
 * one-time reminder dialog and a rotating top-bar ad banner. onCreateView builds the binding,
 * wires pager, tabs, listeners and menu, then asks the view model to refresh and starts collecting
 * its state. Each successful ads state cancels the running rotation job, filters the top-bar ads
 * for the user's property type and starts a new job. That job calls back into animateAdTransition.
 * onDestroyView cancels the job and releases every binding-based object before the binding is
 * cleared.
 */
package salami.shahab.checkman.ui.fragments

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import calendar.PersianDate
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.component.FragmentComposeBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentMainBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.AppScreen
import app.repository.NetworkOutcome
import salami.shahab.checkman.R
import salami.shahab.checkman.data.network.adapter.toColor
import salami.shahab.checkman.data.network.model.AdsModel
import salami.shahab.checkman.data.network.adapter.PropertyType
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd
import salami.shahab.checkman.ui.Adapter.AdapterViewPager
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentReminderAddCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort
import app.util2.PreferenceStore
import app.util2.UiUtils
import app.util2.applyHorizontalPadding
import app.util2.applyMarginBottomAndSides
import app.viewmodel.MainViewModel

/**
 * Hilt injects through the Hilt_FragmentMains base. openNewFragment is only forwarded to the home
 * page and is null when the fragment is built without an argument.
 */
@AndroidEntryPoint
class FragmentMains(private var openNewFragment: ((String, Fragment) -> Unit)? = null) : Hilt_FragmentMains(),
    MyFragment.OnScrollListener {
    /**
     * Scoped to this fragment; its state flow is also handed to FragmentHome, so both read the
     * same ads state.
     */
    private val viewModel: MainViewModel by viewModels()
    private var _binding: FragmentMainBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so code that can run after the view
     * is gone checks _binding first.
     */
    private val binding get() = _binding!!
    /**
     * Created in onCreateView and cleared in onDestroyView; only showDialogToCheckReminder reads
     * it.
     */
    private var tinyDB: PreferenceStore? = null
    private var onPageListener: ViewPager2.OnPageChangeCallback? = null
    /**
     * Holds at most one running ad rotation; it is cancelled when a new state arrives, when the
     * banner is closed and when the view is destroyed.
     */
    private var adRotationJob: Job? = null
    /**
     * Kept so the old mediator can be detached before a new adapter gets its own mediator after
     * sorting.
     */
    private var tabMediator: TabLayoutMediator? = null
    companion object {
        /**
         * JvmField exposes page as a plain static field; it is shared by all instances and is
         * overwritten on every page selection.
         */
        @JvmField
        var page = 3
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        tinyDB = PreferenceStore(requireContext())
        // The adapter and tabs are set up before the page callback is registered and before state
        // is observed.
        setupViewPagerAndTabManage()
        handleViewPagerPosition()
        showDialogToCheckReminder()
        handleOnclickListener()
        handleMenu()
        // Refresh is requested first; the collector started by observe then handles whatever state
        // the view model emits.
        viewModel.refreshState()
        observe()
        binding.fab.applyMarginBottomAndSides()
        binding.adsTop.backColour.applyHorizontalPadding()
        return binding.root
    }

    private fun observe() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it returns
            // there; collectLatest cancels an unfinished showTopBarAds call when a newer state
            // arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest { state ->
                        (state as? NetworkOutcome.Success<AdsModel>)?.let { successState ->
                            showTopBarAds(successState)
                        }
                }
            }
        }
    }

    private suspend fun showTopBarAds(adsState: NetworkOutcome.Success<AdsModel>) {
        // ۱. ابتدا هر چرخه تبلیغاتی قبلی را لغو کن تا تداخل پیش نیاید
        adRotationJob?.cancel()

        val userMobile = viewModel.getPropertyType()
        Logger.instance.tagged("CheckManAds").debug("🟢 Current User Property: '$userMobile'")

        // Only ads whose shouldShow accepts the current property type stay; if none pass, the card
        // is hidden and no new job starts, and the previous job is already cancelled.
        val topBarAds = adsState.data.adsPositions.top_bar
            .filter { ad -> ad.shouldShow(userMobile) }

        if (topBarAds.isEmpty()) {
            binding.adsTop.card.visibility = View.GONE
            return
        }

        binding.adsTop.card.visibility = View.VISIBLE

        // ۲. شروع چرخه چرخشی جدید در یک متغیر
        adRotationJob = viewLifecycleOwner.lifecycleScope.launch {
            rotateTopBarAds(topBarAds, this@FragmentMains)
        }
    }

    /**
     * Moves the banner to one ad: the background tweens from its current colour to the ad colour
     * while text and button fade out, get new content and fade back in.
     */
    fun animateAdTransition(ad: AdsModel.TopBar) {
        val view = binding.adsTop

        val context = view.card.context
        val text = ad.text
        val textColor = ad.text_color.toColor()
        val backgroundColor = ad.background_color.toColor()

        // گرفتن رنگ فعلی والد
        val currentParentColor = (view.backColour.background as? ColorDrawable)?.color ?: Color.WHITE

        // تغییر تدریجی رنگ والد به رنگ هدف
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), currentParentColor, backgroundColor)
        // 500 ms matches the 250 ms fade-out plus 250 ms fade-in, so colour and content finish
        // together.
        colorAnimator.duration = 500L
        colorAnimator.addUpdateListener { animator ->
            view.backColour.setBackgroundColor(animator.animatedValue as Int)
        }

        colorAnimator.start()

        val viewsToAnimate = listOf(view.txt, view.btnAction)

        // Recorded once per call, when the transition starts rather than when it ends.
        viewModel.markAdViewed(ad.id)

        // The end action runs once per child, so the text and button setup is applied twice per
        // transition with the same values.
        viewsToAnimate.forEach { child ->
            val fadeOut = child.animate().alpha(0f).setDuration(250)

            fadeOut.withEndAction {
                // ست کردن متن‌ها
                view.txt.text = text
                view.txt.setTextColor(textColor)
                // Selecting the TextView lets a marquee ellipsize scroll, if the layout uses one.
                view.txt.isSelected = true

                if (ad.button_text != null) {
                    view.btnAction.visibility = View.VISIBLE
                    view.btnAction.text = ad.button_text
                    view.btnAction.setTextColor(ad.button_text_color.toColor())
                    view.btnAction.setBackgroundColor(ad.button_color.toColor())

                    // Shared by the button and the whole card, so a tap on either opens the ad's
                    // link with its id.
                    fun action() {
                        viewModel.openTargetLink(ad.id, ad.target_link, context)
                    }
                    view.btnAction.setOnClickListener { action() }
                    view.card.setOnClickListener { action() }
                } else {
                    view.btnAction.visibility = View.GONE
                }

                child.animate().alpha(1f).setDuration(250).start()
            }.start()
        }

        // Closing hides the card and stops the rotation; the banner returns only when a new
        // successful state runs showTopBarAds again.
        binding.adsTop.btnClose.setOnClickListener {
            view.card.visibility = View.GONE
            adRotationJob?.cancel()
        }
    }

    /**
     * Everything reached through binding is released here before _binding is set to null, since
     * binding throws afterwards.
     */
    override fun onDestroyView() {
        // توقف چرخه تبلیغات
        adRotationJob?.cancel()

        // آزاد کردن آداپتر
        binding.viewPager.adapter = null

        // آزاد کردن لیسنر
        onPageListener?.let {
            binding.viewPager.unregisterOnPageChangeCallback(it)
        }

        // پاکسازی نهایی
        tabMediator?.detach()
        tabMediator = null
        _binding = null
        tinyDB = null
        super.onDestroyView()
        Logger.instance.info("onDestroyView")
    }

    private fun handleMenu() {
        // استفاده از MenuHost جدید
        val menuHost: MenuHost = requireActivity()

        // Tied to the view lifecycle with RESUMED, so the sort item shows only while this fragment
        // is resumed and the provider is removed when the view is destroyed.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // کنترل نمایش دکمه‌های منو
                val item = menu.findItem(R.id.action_sort)
                if (item != null) {
                    item.isVisible = true
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_sort) {
                    val dialogFragmentSort = DialogFragmentSort(
                        DialogFragmentSort.SortPage.MAIN
                    ) {
                        // After a sort choice, the pager is rebuilt so the list pages are created
                        // anew.
                        setupViewPagerAndTabManage()
                    }
                    dialogFragmentSort.show(childFragmentManager, "sort")
                }
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED) // تنظیم حد چرخه حیات
    }

    private fun handleOnclickListener() {
        binding.fab.setOnClickListener {
            // Uses the fragment's scope, not the view's, because handleFabClick suspends on view
            // model calls.
            lifecycleScope.launch {
                handleFabClick(this@FragmentMains)
            }
        }
    }

    private fun handleViewPagerPosition() {
        onPageListener = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                page = position
            }
        }
        binding.viewPager.registerOnPageChangeCallback(onPageListener!!)
    }

    private fun setupViewPagerAndTabManage() {
        // A new adapter and new page fragments are built on each call, at start and after every
        // sort.
        val pagerAdapter = AdapterViewPager(childFragmentManager, lifecycle)

        val fragmentReceive = FragmentListCheckMain(receivePayPage = 1)
        fragmentReceive.setOnScrollListener(this)

        val fragmentPay = FragmentListCheckMain(receivePayPage = 0)
        fragmentPay.setOnScrollListener(this)

        val fragmentHome = FragmentHome(openNewFragment, viewModel.state).setOnScrollListener(this)

        // Order fixes positions: 0 home, 1 pay (receivePayPage 0), 2 receive (receivePayPage 1).
        pagerAdapter.addFrag(fragmentHome, resources.getString(R.string.main))
        pagerAdapter.addFrag(fragmentPay, resources.getString(R.string.payi))
        pagerAdapter.addFrag(fragmentReceive, resources.getString(R.string.geti))

        // The adapter is cleared before the new one is set, then the old mediator is detached and
        // a new one attached, because a mediator reads tab titles from the adapter it was attached
        // with.
        binding.viewPager.adapter = null
        binding.viewPager.adapter = pagerAdapter
        tabMediator?.detach()
        // سپس Mediator را برای این آداپتر جدید مجدداً اعمال کنید
        tabMediator = TabLayoutMediator(
            binding.tabs, binding.viewPager
        ) { tab: TabLayout.Tab, position ->
            // متن تب را از آداپتر جدید می‌گیریم
            tab.text = pagerAdapter.getItemTitle(position)
        }
        tabMediator?.attach()
        // Unselected tabs use dark_white and the selected tab uses md_white_1000.
        binding.tabs.setTabTextColors(
            UiUtils.colorStateList(context, R.color.dark_white),
            UiUtils.colorStateList(context, R.color.md_white_1000)
        )


        Logger.instance.info("setupViewPager: ")
    }

    /**
     * it hide the fab button when it called
     * and show it useing coroutine
     */
    override fun scrollDown() {
        hiddenFab()
    }

    override fun scrollUp() {
        showFab()
    }

    /**
     * Hides only a visible button and shows it again after 15000 ms; that coroutine can outlive
     * the view, so showFab checks _binding.
     */
    private fun hiddenFab() {
        if (_binding != null && binding.fab.visibility == View.VISIBLE) {
            binding.fab.hide()
            lifecycleScope.launch {
                delay(15000)
                showFab()
            }
        }
    }

    private fun showFab() {
        // hide() leaves the button GONE, so a scroll up shows it right away without waiting for
        // the delay.
        if (_binding != null && binding.fab.visibility == View.GONE) {
            binding.fab.show()
        }
    }

    private fun showDialogToCheckReminder() {
        // Shown at most once: the flag is saved before the dialog opens. With KEY_LIMITED at 0 the
        // flag stays false and the check runs again on the next view; with 2 the flag is set and
        // the dialog opens.
        if (tinyDB?.getBoolean("KEY_SHOW_REMINDERRRRRRRssa", false) == false) {
            val countLimited = tinyDB?.getInt("KEY_LIMITED", 0) ?: 0
            Logger.instance.debug("onCreateView:count $countLimited")
            if (countLimited > 0) {
                tinyDB?.putBoolean("KEY_SHOW_REMINDERRRRRRRssa", true)
                openDialogReminderToSaveChecks()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    private fun openDialogReminderToSaveChecks() {
        val dialogFragmentAlert = DialogFragmentAlert()
        dialogFragmentAlert.setDesc(getString(R.string.add_check_reminder))
        dialogFragmentAlert.setPosText(getString(R.string.set_reminder))
        dialogFragmentAlert.setListener(object : DialogFragmentAlert.ClickListener {
            override fun onClickPositive(view: View) {
                // Only the positive choice opens the reminder dialog; the other two choices add
                // nothing.
                DialogFragmentReminderAddCheck().show(childFragmentManager, "addReminder")
            }

            override fun onClickNever(view: View) {
            }

            override fun onClickNegative(view: View) {
            }
        })
        dialogFragmentAlert.show(childFragmentManager, "showReminder")
    }

    /**
     * Picks a toast text from the 30-day count; order matters, since the late-month case must be
     * tested before the plain zero case. Count 0 on day 25 gives the late-month text, count 0 on
     * day 10 gives msg_count_0, count 3 gives msg_count_3, and 5 or more gives null.
     */
    private fun getMarketingMessage(last30DaysCount: Int): String? {
        val persianDate = PersianDate()
        val currentDay = persianDate.dayOfMonth()

        return when {

            // حالت: کاربر فعالیتی نداشته و روزهای پایانی ماه است
            last30DaysCount == 0 && currentDay > 20 ->
                getString(R.string.msg_late_month_warmup)

            // حالت: کاربر فعالیتی نداشته است
            last30DaysCount == 0 ->
                getString(R.string.msg_count_0)

            // حالت ۱: کاربر تازه‌کار است (فقط یک بار استفاده کرده)
            last30DaysCount == 1 ->
                getString(R.string.msg_count_1)

            // حالت ۲: کاربر در حال آشنایی است (۲ بار استفاده کرده)
            last30DaysCount == 2 ->
                getString(R.string.msg_count_2)

            // حالت ۳: کاربر به ریتم فعالیت رسیده (۳ بار استفاده کرده)
            last30DaysCount == 3 ->
                getString(R.string.msg_count_3)

            // حالت ۴: کاربر فعال است (۴ بار استفاده کرده)
            last30DaysCount == 4 ->
                getString(R.string.msg_count_4)


            // حالت پایانی: بدون پیام ویژه
            else -> null
        }
    }

    /**
     * The free monthly limit stays in force: once reached, the premium sheet opens instead of the
     * add screen. Free users see how many of this month's free cheques they have used.
     */
    private suspend fun handleFabClick(fragment: FragmentMains) {
        // When the limit is reached, the premium sheet opens and the add screen does not.
        if (viewModel.isUsageLimitReached()) {
            fragment.showPremiumRequiredScreen()
            return
        }
        fragment.startActivity(Intent(fragment.requireContext(), ActivityAdd::class.java))
        // Only free users get a toast, after the add screen has started; the subscription value is
        // used as the 30-day count.
        if (viewModel.getPropertyType() == PropertyType.FREE) {
            getMarketingMessage(viewModel.fetchSubscription())?.let { UiUtils.showToast(it, context) }
        }
    }

    fun showPremiumRequiredScreen() {
        // Shown through the parent fragment manager under the premiumRequired tag.
        FragmentComposeBottomSheet(AppScreen.PremiumRequiredBottomSheet.name,true).show(parentFragmentManager, "premiumRequired")
    }
}
