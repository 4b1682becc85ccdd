/*
 * Shows a dialog for entering an amount and a Persian-calendar payment date, and hands the pair
 * back as a CheckAmountDate through the listener. onCreate sets the untitled style; onCreateView
 * then inflates the layout, seeds selectDate, and wires the date picker, the done button and a
 * text watcher that inserts separators. As its last step it overwrites both fields from
 * currentCheck when one is set. Callers must assign currentCheck and listener before the view is
 * created, because the prefill runs only there. selectDate is the shared state: the picker writes
 * it and the done button reads its milliseconds.
 */
package salami.shahab.checkman.ui.fragments.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import calendar.PersianDate
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import highlight.AmountInputHighlighter
import java.util.Calendar
import app.ads.CheckAmountDate
import salami.shahab.checkman.R
import salami.shahab.checkman.helper.View.AAEditText
import salami.shahab.checkman.helper.View.AATextView
import salami.shahab.checkman.helper.mycalendar.date.DatePickerFragment
import app.util2.formatAmount
import app.util2.formatNumericString
import app.util2.UiUtils.getText
import app.util2.parseAmount
import app.util2.UiUtils.showToast
import app.util2.stripSeparators

@StabilityInferred(parameters = 0)
@AndroidEntryPoint
class DialogFragmentAddSampleCheck  : Hilt_DialogFragmentAddSampleCheck() {

    /**
     * The click lambdas read this property afresh on each use. Reassigning it in the prefill block
     * therefore also changes the date the picker opens on and the date the done button saves.
     */
    private lateinit var selectDate: PersianDate

    /**
     * When non-null before onCreateView, its amount and date prefill the form; otherwise the form
     * starts empty with a new PersianDate.
     */
    var currentCheck: CheckAmountDate? = null

    /**
     * Invoked with the parsed entry just before dismiss; when null, the entry goes nowhere but the
     * dialog still closes.
     */
    var listener: ((CheckAmountDate) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_add_s_check, container, false)

        // Outside touches do not close the dialog, so typed input is not lost by a stray tap.
        dialog!!.setCanceledOnTouchOutside(false)
        setScreenName("dialog_Check_Add_Raasi")
        selectDate = PersianDate()
        val edtAmount : AAEditText = rootView.findViewById(R.id.edt_amount)
        val txtDate : AATextView = rootView.findViewById(R.id.txt_date)
        val fabDone : FloatingActionButton = rootView.findViewById(R.id.fab_done)

        txtDate.text = getString(R.string.date_payment) + selectDate.formatted()



        // The picker opens on the year, month and day currently held in selectDate and writes the
        // choice back into that same object.
        txtDate.setOnClickListener {
            val dateDialog = DatePickerFragment.newInstance(
                { _, year, monthOfYear, dayOfMonth ->
                    selectDate.setDate(year, monthOfYear, dayOfMonth)
                    // The picked day is stored at 10:00 sharp
                    selectDate.apply {
                        set(Calendar.HOUR_OF_DAY, 10)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.MILLISECOND, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.AM_PM, 0)
                    }
                    txtDate.text = getString(R.string.date_payment) + selectDate.formatted()
                }, selectDate.year, selectDate.month, selectDate.day
            )
            dateDialog.show(parentFragmentManager, "txt_date_payment")
        }

        fabDone.setOnClickListener {
            val amo = edtAmount.text.toString()
            // Separators are removed before the empty check and the parse; for example "1,250,000"
            // becomes "1250000".
            val amount = amo.replace(",".toRegex(), "")
            if (amount.isNotEmpty()) {
                // Epoch milliseconds are stored as a Double, and the prefill block turns them back
                // into a PersianDate with toLong.
                val date = selectDate.timeInMillis.toDouble()
                val amountAndDate =CheckAmountDate(parseAmount(amount),date)
                listener?.let { it(amountAndDate)  }
                dismiss()
            } else {
                // An empty amount keeps the dialog open and marks the field instead of calling the
                // listener.
                AmountInputHighlighter().highlight(edtAmount)
                showToast(getText(context, R.string.wrong_amount), activity)
            }
        }


        // Reformats the amount with separators while typing
        edtAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only non-empty text is rewritten, so clearing the field leaves it empty.
                if (s.isNotEmpty()) {
                    val amount = stripSeparators( s.toString())
                    if (amount != "") {
                        try {
                            // The watcher detaches itself before setText, so its own rewrite does
                            // not re-enter afterTextChanged, and it reattaches afterwards.
                            edtAmount.removeTextChangedListener(this)
                            val formatted = formatNumericString(amount)
                            edtAmount.setText(formatted)
                            // The cursor moves to the end because the formatted text is usually
                            // longer than the typed text.
                            edtAmount.setSelection(formatted.length)
                            edtAmount.addTextChangedListener(this)
                        } catch (_: Exception) {
                            edtAmount.removeTextChangedListener(this)
                        }
                    }
                }
            }
        })



       // Prefill the fields from an existing entry
       currentCheck?.let{
           edtAmount.setText(formatAmount(it.amount))
           // The saved date replaces the seeded one, so saving without opening the picker keeps
           // the original date.
           selectDate = PersianDate(it.date.toLong())
           txtDate.text = getString(R.string.date_payment) + selectDate.formatted()
       }



        return rootView

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The untitled style is set in onCreate, before onCreateView builds the view.
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog)
    }

}
