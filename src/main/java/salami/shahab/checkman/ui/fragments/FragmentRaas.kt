/*
 * Computes an amount-weighted due date for a set of sample checks and lets the user share the
 * result as an image. Checks from the add dialog go into one list. Slot 0 always holds the
 * computed CheckAverage, followed by the checks, or by a single empty-string placeholder when
 * there are none. Each change removes slot 0, recomputes it with raasgiri over the remaining items
 * and notifies AdapterAverage. The origin date drives both the header text and the calculation, so
 * picking a new date recomputes the average. The share action renders every row off screen, stacks
 * the rows under a capture of the app bar, writes a PNG and opens a share chooser.
 */
package salami.shahab.checkman.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.collection.LruCache
import androidx.core.content.FileProvider
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentRaasBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import calendar.PersianDate
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.CheckAverage
import app.ads.CheckAmountDate as SimpleCheck
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager
import salami.shahab.checkman.helper.mycalendar.date.DatePickerFragment
import salami.shahab.checkman.ui.Adapter.AdapterAverage
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAddSampleCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp
import app.util2.AlarmTimeFormatter
import app.util2.Analytics
import app.util2.FontHelper
import app.util2.UiUtils
import app.util2.ViewInsets

@AndroidEntryPoint
class FragmentRaas : MyFragment(), MyFragment.OnScrollListener {

    private var _binding: FragmentRaasBinding? = null
    private val binding get() = _binding!!
    private var adapterAverage: AdapterAverage? = null
    /**
     * Backing list for the adapter. Index 0 is the CheckAverage result, and later entries are
     * SimpleCheck items or one "" placeholder. It is a fragment field, so it outlives view
     * recreation and is cleared only in onDestroy.
     */
    private val list: MutableList<Any?> = ArrayList()
    /**
     * Reference date for the average. The date picker changes it in place, and the same object is
     * handed to the adapter, so the header, the adapter and raasgiri all read the same value.
     */
    private val originDate = PersianDate(System.currentTimeMillis())

    /**
     * Appends the check, lets checkHascheck drop the placeholder, then replaces the old header
     * with one recomputed over the remaining items. Example: [header, ""] plus a check becomes
     * [header, "", check], then [header, check] once the placeholder goes.
     */
    private fun addCheck(amountCheck: SimpleCheck?) {
        list.add(amountCheck)
        checkHascheck()

        // The header is removed before raasgiri runs, so it never counts toward the sums.
        if (list.size > 0)
            list.removeAt(0)

        list.add(0, raasgiri(list, originDate))
        adapterAverage!!.notifyDataSetChanged()
    }


    /**
     * Enforces the placeholder rule. With only the header (size 1), a "" row is appended. With
     * more than two rows, the last String found is removed. So the placeholder exists only while
     * there are no checks, and size 2 is left as is, which keeps [header, ""].
     */
    private fun checkHascheck() {
        val i = list.size
        UiUtils.log("checkHascheck  Size=$i")
        if (i == 1)
            list.add("")
        else if (i > 1) {
            var isExist = false
            var index = 0
            for (j in 0 until i) {
                if (list[j] is String) {
                    isExist = true
                    index = j
                }
            }
            if (isExist) {
                if (i > 2) list.removeAt(index) // حداقل یک چک باید باشد
            }
        }
    }

    /**
     * Starting header: a zero sum dated at the origin date.
     */
    private fun addAverageCheckHeaderOfList(): CheckAverage {
        return CheckAverage(0.0, originDate.timeInMillis.toDouble())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRaasBinding.inflate(layoutInflater, container, false)

        setScreenName("Raas")

        binding.headerText.text = originDate.persianDateText
        binding.headerText.setOnClickListener {
            DatePickerFragment.newInstance({ _, y, m, d ->
                originDate.setPersianDate(y, m, d)
                binding.headerText.text = originDate.persianDateText
                updateRaasGiri()
            }, originDate.persianYear, originDate.persianMonth, originDate.persianDay)
                .show(parentFragmentManager, "DateSelect")
        }

        val layoutManager = WrapContentLinearLayoutManager(context,RecyclerView.VERTICAL,false)
        binding.rclRaas.layoutManager = layoutManager

        // Seeds the header only when the list is empty, so a recreated view reuses the checks
        // already entered.
        if (list.isEmpty()) list.add(addAverageCheckHeaderOfList())
        checkHascheck()

        adapterAverage = AdapterAverage(list)
        adapterAverage!!.fragmentMannager = childFragmentManager
        adapterAverage!!.orginDate = originDate
        binding.rclRaas.adapter = adapterAverage

        binding.fabRaas.setOnClickListener {

            val addCheckAlertDialog = DialogFragmentAddSampleCheck()
            addCheckAlertDialog.listener = { addCheck(it) }
            addCheckAlertDialog.show(parentFragmentManager, "add")
        }

        setRecyclerViewDetectScroller(binding.rclRaas)
        setOnScrollListener(this)


        // Swipe-to-delete applies to every row except the header at position 0, which gets no
        // swipe directions; dragging is disabled.
        val simpleCallback: ItemTouchHelper.SimpleCallback =
            object : ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            ) {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    return makeMovementFlags(
                        0,
                        if (viewHolder.absoluteAdapterPosition == 0) 0 else ItemTouchHelper.START or ItemTouchHelper.END
                    )
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // This repeats the guard in getMovementFlags, so the header row can never be
                    // removed.
                    if (viewHolder.absoluteAdapterPosition != 0) {
                        list.removeAt(viewHolder.absoluteAdapterPosition)
                        updateRaasGiri()
                    }
                }
            }
        val itemTouchHelper = ItemTouchHelper(simpleCallback)
        itemTouchHelper.attachToRecyclerView(binding.rclRaas)

        handleMenu()

        ViewInsets.applyMarginBottomAndSides(binding.fabRaas)
        ViewInsets.applyClippedPaddingBottomAndSides(binding.root)

        return binding.root
    }

    /**
     * Recomputes the header after a date change or a removal. checkHascheck runs after the new
     * header is inserted, so removing the last check brings back the "" placeholder. An empty list
     * gets only a fresh header.
     */
    private fun updateRaasGiri() {
        if (list.size > 0) {
            list.removeAt(0)
            list.add(0, raasgiri(list, originDate))
            checkHascheck()
            adapterAverage!!.notifyDataSetChanged()
        } else {
            list.add(0, addAverageCheckHeaderOfList())
            adapterAverage!!.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The list is cleared here rather than in onDestroyView, which is what lets entered checks
     * survive view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        list.clear()
    }

    override fun scrollDown() {
        hiddenFab()
    }

    override fun scrollUp() {
        showfabExport()
    }


    /**
     * Hides the FAB and schedules it to reappear after 5000 ms, so it never stays hidden. A call
     * while the FAB is already hidden schedules nothing.
     */
    private fun hiddenFab() {
        if (binding.fabRaas.visibility == View.VISIBLE) {
            binding.fabRaas.hide()
            Handler().postDelayed({
                // The view may already be gone when the delay ends
                if (_binding != null) showfabExport()
            }, 5000)
        }
    }

    /**
     * The provider is tied to the view lifecycle at RESUMED, so it is active only while the
     * fragment is resumed and is removed with the view. It only makes visible items the host menu
     * already has, so R.id.action_help_icon and R.id.action_share must exist there.
     */
    private fun handleMenu() {
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                val help = menu.findItem(R.id.action_help_icon)
                val goToToday = menu.findItem(R.id.action_share)

                help.isVisible = true
                goToToday.isVisible = true

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Validate and handle the selected menu item
                when (menuItem.itemId) {
                    R.id.action_help_icon -> {
                        Analytics.reportCustomEvent("Raasi", "raasi_click_help", "raasi_click_help")

                        val visitWeb = DialogFragmentShowHelp(UiUtils.getString(context, R.string.uri_raasi_check))
                            .setTitle(UiUtils.getString(context, R.string.uri_raasi_check_title))
                        visitWeb.show(parentFragmentManager, "help")
                    }
                    R.id.action_share -> {

                        createAndShareImage()

                        Analytics.reportCustomEvent("Raasi", "raasi_click_share", "raasi_click_share")
                    }
                }

                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * The file name comes from the origin date-time, with slashes turned into hyphens and spaces
     * into underscores. store deletes the file when writing fails, so exists() decides between
     * sharing and the failure toast.
     */
    private fun createAndShareImage() {
        val header = originDate.persianShortDateTime
            .replace("/".toRegex(), "-")
            .replace(" ".toRegex(), "_")

        var bmpFinal: Bitmap?
        bmpFinal = getRecyclerViewScreenshot(binding.rclRaas)

        val screenShot = getScreenShot(binding.appbar)
        bmpFinal = combineImages(bmpFinal, screenShot)
        val savedFile = store(bmpFinal, header)

        if (savedFile.exists()) shareImage(savedFile) else UiUtils.showToast(R.string.failed_share, activity)
    }

    /**
     * Stacks s on top of c. The output width is taken from c only; s is drawn at y 0 and c starts
     * at s.height.
     */
    private fun combineImages(c: Bitmap, s: Bitmap): Bitmap {
        val height = c.height + s.height
        val cs = Bitmap.createBitmap(c.width, height, Bitmap.Config.ARGB_8888)

        val comboImage = Canvas(cs)
        comboImage.drawBitmap(s, 0f, 0f, null)
        comboImage.drawBitmap(c, 0f, s.height.toFloat(), null)
        return cs
    }

    /**
     * Enables the drawing cache only for the moment of the capture.
     */
    private fun getScreenShot(appBar: View): Bitmap {
        appBar.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(appBar.drawingCache)
        appBar.isDrawingCacheEnabled = false

        return bitmap
    }

    private fun showfabExport() {
        binding.fabRaas.show()
    }

    private fun shareImage(sdCard: File) {
        // The authority packageName + ".provider" must match the app's declared FileProvider, and
        // the file must lie under one of its configured paths, or getUriForFile throws.
        val files = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", sdCard)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "image/*"

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        shareIntent.putExtra(Intent.EXTRA_TEXT, "راس گیری چک")
        shareIntent.putExtra(Intent.EXTRA_TITLE,sdCard.name)

        shareIntent.putExtra(Intent.EXTRA_STREAM, files)

        // The catch turns a missing handler for the chooser into the failure toast.
        try {
            startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_for_share)))
        } catch (e: ActivityNotFoundException) {
            UiUtils.showToast(R.string.failed_share, activity)
        }
    }

    /**
     * Renders every adapter position, not only the visible rows. Each row gets a new view holder,
     * is bound, measured at the RecyclerView's exact width with unbounded height, laid out and
     * captured from its drawing cache. The total height is the sum of the measured row heights.
     * The rows are then drawn top to bottom on a white canvas, and each cached bitmap is recycled
     * once drawn.
     */
    private fun getRecyclerViewScreenshot(recyclerView: RecyclerView): Bitmap {
        @Suppress("UNCHECKED_CAST")
        val adapter = recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        var bigBitmap: Bitmap? = null
        if (adapter != null) {
            val size = adapter.itemCount
            var height = 0
            val paint = Paint()
            val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()

            // Use 1/8th of the available memory for this memory cache.
            val cacheSize = maxMemory / 8
            val bitmaCache = LruCache<String, Bitmap>(cacheSize)

            for (i in 0 until size) {
                val holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i))
                adapter.onBindViewHolder(holder, i)
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        recyclerView.width,
                        View.MeasureSpec.EXACTLY
                    ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                holder.itemView.layout(
                    0, 0, holder.itemView.measuredWidth, holder.itemView
                        .measuredHeight
                )
                holder.itemView.isDrawingCacheEnabled = true
                holder.itemView.buildDrawingCache()
                val drawingCache = holder.itemView.drawingCache
                if (drawingCache != null) {
                    bitmaCache.put(i.toString(), drawingCache)
                }
                height += holder.itemView.measuredHeight
            }

            bigBitmap =
                Bitmap.createBitmap(recyclerView.measuredWidth, height, Bitmap.Config.ARGB_8888)
            val bigCanvas = Canvas(bigBitmap)
            bigCanvas.drawColor(Color.WHITE)
            var iHeight = 0
            for (i in 0 until size) {
                val bitmap = bitmaCache[i.toString()]!!
                bigCanvas.drawBitmap(bitmap, 0f, iHeight.toFloat(), paint)
                iHeight += bitmap.height
                bitmap.recycle()
            }
        }

        // Adds a centered caption in 16sp text and the primary color, with its baseline 50 px
        // above the bottom edge.
        val comboImage = Canvas(bigBitmap!!)

        val paint = Paint()
        paint.typeface = FontHelper.getTypeface(
            activity,
            "iranSans_Light.ttf"
        )
        paint.isAntiAlias = true
        paint.color = UiUtils.getColor(context, R.color.colorPrimary)
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16F, requireContext().resources.displayMetrics)

        val w: Float = (bigBitmap.width / 2).toFloat()
        val h: Float = (bigBitmap.height - 50).toFloat()

        comboImage.drawText("نرم افزار چک\u200cمن", w, h, paint)

        return bigBitmap
    }

    /**
     * Writes into a Raasi folder under BaseApplication.DIR_APP_BACK, creating the folder if
     * needed; a file with the same name is overwritten. PNG is lossless, so the quality value 85
     * has no effect.
     */
    private fun store(bm: Bitmap, fileName: String): File {
        val dirPath: String = BaseApplication.DIR_APP_BACK.toString() + "/Raasi"
        val dir = File(dirPath)
        if (!dir.exists()) dir.mkdirs()
        val file = File(dirPath, "$fileName.png")
        try {
            val fOut = FileOutputStream(file)
            val written = bm.compress(Bitmap.CompressFormat.PNG, 85, fOut)
            fOut.flush()
            fOut.close()
            // A failed compress, or any exception, deletes the file, so callers can rely on
            // exists().
            if (!written) file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        }

        return file
    }

    companion object {
        /**
         * Weights each check's calculate(checkDate, originDate) result by its amount, divides by
         * the total amount, and adds that many days to the origin date. Example: 100 with a result
         * of 10 and 300 with a result of 30 give (1000 + 9000) / 400 = 25 days. Amounts and the
         * quotient are truncated to whole numbers.
         */
        fun raasgiri(list: List<Any?>, originDate: PersianDate): CheckAverage {
            val averageCheck = CheckAverage()

            var sumAmounts: Long = 0
            var sumMultiplyDaysWithCheckAmount: Long = 0

            var checkAmountDate: SimpleCheck

            for (`object` in list) {
                checkAmountDate = SimpleCheck()

                // Anything that is not a SimpleCheck, such as the header, the "" placeholder or
                // null, fails the cast and counts as amount 0, so it adds nothing to either sum.
                try {
                    checkAmountDate = `object` as SimpleCheck
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkAmountDate.amount = 0.0
                    checkAmountDate.date = originDate.timeInMillis.toDouble()
                }

                val currentAmount = checkAmountDate.amount.toLong()
                sumAmounts += currentAmount
                sumMultiplyDaysWithCheckAmount +=
                    AlarmTimeFormatter().calculate(checkAmountDate.date.toLong(), originDate.timeInMillis) * currentAmount
            }

            var mainDays = 0
            // When all amounts are 0, the division throws ArithmeticException, mainDays stays 0,
            // and the result date equals the origin date.
            try {
                mainDays =
                    (sumMultiplyDaysWithCheckAmount / sumAmounts).toInt() //زمان لازم برای وصول کل چکهای دریافتی
            } catch (ignore: ArithmeticException) {
            }

            val raasiDate = PersianDate(originDate.timeInMillis)
            raasiDate.add(Calendar.DAY_OF_MONTH, mainDays)

            averageCheck.sum = sumAmounts.toDouble()
            averageCheck.date = raasiDate.timeInMillis.toDouble()
            return averageCheck
        }
    }

}
