/*
 * Loads the checks that fall in a chosen Persian month, split by type 1 into checkListFirst and
 * type 0 into checkListAll, then merges them into checkList and raises checkReady. Separately,
 * loadTotals computes the all-time sum for each type on the IO dispatcher and raises summaryReady
 * on the main thread; removing or updating a check reruns only this total pass, not the month
 * lists. Ad clicks and views go to the ads repository, with views deduplicated through
 * viewedAdIds. The class also stores the Firebase messaging token in preferences and reads
 * subscription state.
 */
package app.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alarm.AlarmScheduler
import app.prefs.SubscriptionStore
import app.repository.AdsRepository
import app.repository.CheckRepository
import logging.Logger
import calendar.PersianDate
import app.util2.Analytics
import app.util2.CheckList
import app.util2.PreferenceStore
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.network.adapter.PropertyType

@HiltViewModel
class CheckViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repAd:AdsRepository,
    private val subscriptionRepository: SubscriptionStore,
    private val checkRepository: CheckRepository
): ViewModel() {


    /**
     * Written from the IO coroutine in loadTotals, so read them only after summaryReady turns
     * true.
     */
    var totalGets :Long = 0
    var totalPay :Long = 0





    /**
     * Both flags are only ever set to true here, never back to false.
     */
    val summaryReady = MutableLiveData<Boolean>()
    val checkReady = MutableLiveData<Boolean>()

    /**
     * Replaced as whole objects by loadChecksForMonth, so any reference taken earlier still points
     * at the previous month's list.
     */
    var checkListAll: CheckList = CheckList()
        private set
    var checkListFirst: CheckList = CheckList()
        private set
    /**
     * Holds the type 1 entries first, then the type 0 entries. It is mutated in place, which is
     * why it is cleared before each refill.
     */
    val checkList: ArrayList<CheckModel.CheckAndBank> = ArrayList()

    fun payChecks(): CheckList = checkListAll
    fun receiveChecks(): CheckList = checkListFirst

    // Keeps track of which ad IDs have already been counted in this lifecycle
    private val viewedAdIds = mutableSetOf<Int>()


    /**
     * Returns midnight on day 1 of the input's Persian month. A fresh PersianDate is used so the
     * caller's date is not modified.
     */
    private fun monthStartMillis(inputCalendar: PersianDate): Long {
        val cal = PersianDate()
        cal.setPersianDate (inputCalendar.getPersianYear(), inputCalendar.getPersianMonth(), 1 )
        cal.setPersianDate (inputCalendar.getPersianYear(), inputCalendar.getPersianMonth(), 1 )
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        Logger.instance.info("find check from " + cal.getDateString())
        return cal.timeInMillis
    }

    /**
     * Day 1 is set first so that daysInMonth reads the target month, then the date moves to the
     * last day at 23:59:59. For example, Persian month 12 in a non-leap year gives day 29.
     */
    private fun monthEndMillis(inputCalendar: PersianDate): Long {
        val cal = PersianDate()
        cal.setPersianDate (inputCalendar.getPersianYear(), inputCalendar.getPersianMonth(), 1 )

        val daysInSelectMonth = daysInMonth(cal)

        cal.setPersianDate (inputCalendar.getPersianYear(), inputCalendar.getPersianMonth(), daysInSelectMonth )
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 59)
        Logger.instance.info("find check to " + cal.getDateString())
        return cal.timeInMillis
    }

    /**
     * The sum comes from a separate query over the same range. A null list still yields an empty
     * CheckList that carries that total.
     */
    private suspend fun loadChecksForRange(type: Int, startTime: Long, endTime: Long): CheckList {
        val list = checkRepository.readActiveThisMonthChecks(type, startTime, endTime)
        val sum = checkRepository.sumChecksBetween(type, startTime, endTime)
        return CheckList().apply {
            if (list != null) {
                addAll(list)
            }
            setTotalAmount(sum.toLong())
        }
    }

    // Function to determine the start and end of the selected month and get active checks
    suspend fun loadChecksForMonth(calendarSelect: PersianDate) {
        // Both ranges are inclusive of the whole month.
        val startTime = monthStartMillis(calendarSelect)
        val endTime = monthEndMillis(calendarSelect)
        checkListFirst = loadChecksForRange( 1, startTime, endTime)
        checkListAll = loadChecksForRange(0, startTime, endTime)

        checkList.clear()
        checkList.addAll(checkListFirst)
        checkList.addAll(checkListAll)

        // LiveData setValue throws when called off the main thread, so this suspend function must
        // be resumed on the main thread.
        checkReady.value = true


    }


    /**
     * Uses the context passed in by the caller, which shadows the injected application context.
     */
    private fun openUrl(url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * The alarm is cancelled by check id after the delete. loadTotals launches its own coroutine,
     * so the withContext block returns almost at once.
     */
    fun removeCheck(checkModel: CheckModel) {

        viewModelScope.launch {

            checkRepository.deleteCheck(checkModel)
            AlarmScheduler.cancelCheckAlarm(context, checkModel.id)
            withContext(Dispatchers.IO) {
                loadTotals()
            }

        }
    }

    fun requestFirebaseToken() {
        val pref = PreferenceStore(context)
        Logger.instance.info("create firebaseToken token")
        // The token arrives asynchronously through these listeners.
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { saveFirebaseToken(pref,it)}
            .addOnFailureListener { onTokenFailure(pref,it) }

        // Runs before either listener fires, so it logs whatever value was stored earlier.
        Logger.instance.debug("firebaseToken is=" +  pref.getString ("KEY_FIREBASE_TOKEN"))
    }

    /**
     * Only the totals are refreshed, so the month lists stay stale until loadChecksForMonth runs
     * again.
     */
    fun addCheck(checkModel: CheckModel) {
        viewModelScope.launch {
            checkRepository.updateCheck(checkModel)
            withContext(Dispatchers.IO) {
                loadTotals()
            }
        }
    }



    suspend fun fetchSubscription(): PropertyType {


       return subscriptionRepository.getPlanType()

    }



    /**
     * Validity is decided entirely by the stored subscription's isValid.
     */
    suspend fun isThereSubscription(): Boolean {
        val subscriptionInfo = subscriptionRepository.getSubscription()
        return subscriptionInfo.isValid()
    }



    /**
     * Treats getPersianMonth as zero-based. Months 1 to 6 have 31 days, months 7 to 11 have 30,
     * and month 12 has 30 in a leap year and 29 otherwise. For example, getPersianMonth() of 6
     * becomes 7, which gives 30.
     */
    fun daysInMonth (calendar: PersianDate): Int {
        val monthIndex = calendar.getPersianMonth()+1  //for human number

        return when {
            monthIndex > 6 -> {
                if (monthIndex == 12) {
                    if (calendar.isLeapYear()) 30 else 29
                } else {
                    30
                }
            }
            else -> 31
        }
    }







    fun loadTotals() {
        viewModelScope.launch(Dispatchers.IO) {
            Logger.instance.warn("*** start to get sum of check ")
            totalGets = checkRepository.getTotalAmount(1).toLong()
            totalPay = checkRepository.getTotalAmount(0).toLong()
            Analytics.setCheckAmountSums(totalPay, totalGets)
            Logger.instance.debug("total gets=" + totalGets + " total pay=" + totalPay)
            // The switch to Main is needed because setValue only works on the main thread.
            withContext(Dispatchers.Main) {
                summaryReady.value = true
            }
        }
    }


    /**
     * The click is recorded before the link opens, and analytics are reported after it.
     */
    fun showAdAndOpenLink(adId: Int, targetLink: String,context: Context) {
        viewModelScope.launch {
            repAd.handleAdClick(adId)
            openUrl(targetLink, context)
            Analytics.reportAds(adId)

        }
    }

    /**
     * Call this when an ad becomes visible.
     * This function ensures that view counts are tracked only once per ad per session.
     */
    fun recordAdView(adId: Int) {
        // Check if ad ID is already in the Set. If not, it's a new view for this session.
        if (adId !in viewedAdIds) {
            // The id is added before the coroutine starts, so a repeat call during the pending
            // request is skipped. The set lives only as long as this ViewModel.
            viewedAdIds.add(adId)
            // Launch a coroutine to handle the suspend function
            viewModelScope.launch {
                repAd.handleAdView(adId)
            }
        } else {
            // This ad has already been counted in this session
            Logger.instance.debug("Ad $adId already viewed in this session, skipping count.")
        }
    }




    private fun saveFirebaseToken(pref: PreferenceStore, token: String) {

        // Overwrites any earlier value under the same key.
        pref.putString ("KEY_FIREBASE_TOKEN",token)
    }

    private fun onTokenFailure(
        pref: PreferenceStore,
        task: Exception
    ) {
        // On failure, any earlier token is replaced with the string "0".
        pref.putString ("KEY_FIREBASE_TOKEN","0")
        task.printStackTrace()

        Logger.instance.error(task, "createFirebaseToken: ")
    }



}
