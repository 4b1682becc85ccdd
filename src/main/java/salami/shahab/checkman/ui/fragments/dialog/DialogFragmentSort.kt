/*
 * Shows a sort picker for either the main or the archive check list. It loads that page's saved
 * sort field and direction from PreferenceStore and mirrors them in two groups of radio buttons.
 * Row taps check a radio, and the radios' change listeners keep one radio per group checked while
 * updating currentSort and currentTartib. setText relabels the direction options to suit the
 * chosen field. Done stores the pair, invokes onSelectSort, reports the choice through sendEvent
 * and dismisses the dialog.
 */
package salami.shahab.checkman.ui.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import dagger.hilt.android.AndroidEntryPoint

import app.ui.binding.SortDialogBinding
import app.util2.Analytics
import app.util2.PreferenceStore
import app.util2.UiUtils

import salami.shahab.checkman.R

@AndroidEntryPoint
class DialogFragmentSort(
    private val sortPage: SortPage,
    private val onSelectSort: () -> Unit
) : Hilt_DialogFragmentSort() {


    private var _binding: SortDialogBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!


    // Sort type: 0 date, 1 name, 2 amount, 3 bank, 4 check number.
    // Order (tartib): 11 descending, 22 ascending.
    private var currentSort = 0
    private var currentTartib = 0

    /**
     * Chooses which pair of preference keys is read and written; its name is also the Analytics
     * category sent by sendEvent.
     */
    enum class SortPage {
        MAIN, ARCHIVE
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called here because DialogFragment applies the style when it builds the dialog, and that
        // happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog)
    }


    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SortDialogBinding.inflate(inflater, container, false)
        setScreenName("dialog_sort_check")
        // Requires the fragment to be shown as a dialog, because the !! throws when dialog is
        // null.
        dialog!!.setCanceledOnTouchOutside(false)
        val prefs = PreferenceStore(requireContext())
        // When the keys are missing, the defaults are sort 0 and order 22, so a first open shows
        // date ascending.
        if (sortPage == SortPage.MAIN) {
            currentSort = prefs.getInt("KEY_SORT_TYPE", 0)
            currentTartib = prefs.getInt("KEY_SORT_TARTIB", 22)
        } else {
            currentSort = prefs.getInt("KEY_SORT_TYPE_ARCHIVE", 0)
            currentTartib = prefs.getInt("KEY_SORT_TARTIB_ARCHIVE", 22)
        }
        setText(currentSort)

        // Runs before any OnCheckedChangeListener is attached below, so restoring the saved state
        // fires neither sortListener nor tartibOnCheckChangeListener. A stored value outside 0..4,
        // or an order other than 11 or 22, leaves that group with no radio checked.
        when (currentSort) {
            0 -> binding.dateRadio.isChecked = true
            1 -> binding.nameRadio.isChecked = true
            2 -> binding.amountRadio.isChecked = true
            3 -> binding.bankRadio.isChecked = true
            4 -> binding.checkNumberRadio.isChecked = true
        }
        when (currentTartib) {
            22 -> binding.ascRadio.isChecked = true
            11 -> binding.descriptionRadio.isChecked = true
        }
        // Each row view forwards a tap to its own radio, so tapping the label area and tapping the
        // radio end up on the same listener path.
        val listener = View.OnClickListener { v: View ->
            when (v.id) {
                R.id.view_date -> {
                    binding.dateRadio.isChecked = true
                    currentSort = 0
                }

                R.id.view_name -> {
                    binding.nameRadio.isChecked = true
                    currentSort = 1
                }

                R.id.view_amount -> {
                    binding.amountRadio.isChecked = true
                    currentSort = 2
                }

                R.id.view_bank -> {
                    binding.bankRadio.isChecked = true
                    currentSort = 3
                }

                R.id.viewCheckNumber -> {
                    binding.checkNumberRadio.isChecked = true
                    currentSort = 4
                }

                R.id.view_asc -> {
                    binding.ascRadio.isChecked = true
                    currentTartib = 22
                }

                R.id.view_dsc -> {
                    binding.descriptionRadio.isChecked = true
                    currentTartib = 11
                }
            }
            // Checking a radio above fires sortListener synchronously, which sets currentSort and
            // the labels itself; this call refreshes the labels once more.
            setText(currentSort)
        }
        val sortListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Detaching first keeps the clearing and re-checking below from calling this
                // method again recursively.
                binding.dateRadio.setOnCheckedChangeListener(null)
                binding.bankRadio.setOnCheckedChangeListener(null)
                binding.nameRadio.setOnCheckedChangeListener(null)
                binding.amountRadio.setOnCheckedChangeListener(null)
                binding.dateRadio.setOnCheckedChangeListener(null)
                binding.checkNumberRadio.setOnCheckedChangeListener(null)

                binding.dateRadio.isChecked = false
                binding.bankRadio.isChecked = false
                binding.nameRadio.isChecked = false
                binding.amountRadio.isChecked = false
                binding.checkNumberRadio.isChecked = false

                // Any button other than the first four, including checkNumberRadio, maps to 4.
                currentSort = when (buttonView) {
                    binding.dateRadio -> 0
                    binding.nameRadio -> 1
                    binding.amountRadio -> 2
                    binding.bankRadio -> 3
                    else -> 4
                }
                setText(currentSort)

                // This is set after all five are cleared, so exactly one field radio stays
                // checked. The isChecked argument is never read, so the button that fired always
                // ends up checked.
                buttonView.isChecked = true

                // Passing this reattaches the same listener instance that was removed above.
                binding.dateRadio.setOnCheckedChangeListener(this)
                binding.bankRadio.setOnCheckedChangeListener(this)
                binding.nameRadio.setOnCheckedChangeListener(this)
                binding.amountRadio.setOnCheckedChangeListener(this)
                binding.checkNumberRadio.setOnCheckedChangeListener(this)
            }
        }
        val tartibOnCheckChangeListener = object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(bv: CompoundButton, isChecked: Boolean) {
                // Follows the same detach, clear, check and reattach pattern as sortListener, for
                // the two order radios.
                binding.ascRadio.setOnCheckedChangeListener(null)
                binding.descriptionRadio.setOnCheckedChangeListener(null)
                binding.ascRadio.isChecked = false
                binding.descriptionRadio.isChecked = false
                bv.isChecked = true
                // Any button other than descriptionRadio counts as ascending (22).
                currentTartib = if (bv == binding.descriptionRadio) 11 else 22
                binding.ascRadio.setOnCheckedChangeListener(this)
                binding.descriptionRadio.setOnCheckedChangeListener(this)
            }
        }

        // Preferences are written only here, so leaving the dialog any other way keeps the
        // previously stored sort. The writes happen before onSelectSort runs.
        binding.doneButton.setOnClickListener {
            if (sortPage == SortPage.MAIN) {
                prefs.putInt("KEY_SORT_TYPE", currentSort)
                prefs.putInt("KEY_SORT_TARTIB", currentTartib)
            } else {
                prefs.putInt("KEY_SORT_TYPE_ARCHIVE", currentSort)
                prefs.putInt("KEY_SORT_TARTIB_ARCHIVE", currentTartib)
            }
            onSelectSort.invoke()
            sendEvent(currentSort, currentTartib)
            dismiss()
        }

        // Attached only after the saved state has been applied above.
        binding.nameRadio.setOnCheckedChangeListener(sortListener)
        binding.dateRadio.setOnCheckedChangeListener(sortListener)
        binding.bankRadio.setOnCheckedChangeListener(sortListener)
        binding.amountRadio.setOnCheckedChangeListener(sortListener)
        binding.checkNumberRadio.setOnCheckedChangeListener(sortListener)
        binding.ascRadio.setOnCheckedChangeListener(tartibOnCheckChangeListener)
        binding.descriptionRadio.setOnCheckedChangeListener(tartibOnCheckChangeListener)

        binding.nameView.setOnClickListener(listener)
        binding.dateView.setOnClickListener(listener)
        binding.bankView.setOnClickListener(listener)
        binding.amountView.setOnClickListener(listener)
        binding.descriptionView.setOnClickListener(listener)
        binding.ascView.setOnClickListener(listener)
        binding.checkNumberView.setOnClickListener(listener)

        return binding.root
    }

    /**
     * Sends the pair with sortPage.name as the category. For example, sort 2 with order 11 on the
     * main page sends ("MAIN", "amount", "amount DSC"). Any order other than 11 is reported as
     * ASC, and an unknown sort sends nothing.
     */
    private fun sendEvent(sortType: Int, sortTartib: Int) {
        when (sortType) {
            1 -> if (sortTartib == 11) {
                Analytics.reportCustomEvent(sortPage.name, "name", "name DSC")
            } else {
                Analytics.reportCustomEvent(sortPage.name, "name", "name ASC")
            }

            0 -> if (sortTartib == 11) {
                Analytics.reportCustomEvent(sortPage.name, "Date Payment", "Date DSC")
            } else {
                Analytics.reportCustomEvent(sortPage.name, "Date Payment", "Date ASC")
            }

            2 -> if (sortTartib == 11) {
                Analytics.reportCustomEvent(sortPage.name, "amount", "amount DSC")
            } else {
                Analytics.reportCustomEvent(sortPage.name, "amount", "amount ASC")
            }

            3 -> if (sortTartib == 11) {
                Analytics.reportCustomEvent(sortPage.name, "Bank", "Bank DSC")
            } else {
                Analytics.reportCustomEvent(sortPage.name, "Bank", "Bank ASC")
            }

            4 -> if (sortTartib == 11) {
                Analytics.reportCustomEvent(sortPage.name, "checkNumber", "checkNumber DSC")
            } else {
                Analytics.reportCustomEvent(sortPage.name, "checkNumber", "checkNumber ASC")
            }

            else -> {}
        }
    }

    /**
     * Changes only the two direction labels. Field 0 uses the payment strings, 1 and 3 share the
     * name strings, and 2 and 4 share the amount strings; for example, bank (3) shows dsc_name and
     * asc_name. Other values leave the labels as they were.
     */
    private fun setText(sort: Int) {
        when (sort) {
            0 -> {
                binding.kaheshiText.text = UiUtils.getLocalizedString(context, R.string.dsc_payment)
                binding.afzayeshiText.text = UiUtils.getLocalizedString(context, R.string.asc_payment)
            }

            1, 3 -> {
                binding.kaheshiText.text = UiUtils.getLocalizedString(context, R.string.dsc_name)
                binding.afzayeshiText.text = UiUtils.getLocalizedString(context, R.string.asc_name)
            }

            2, 4 -> {
                binding.kaheshiText.text = UiUtils.getLocalizedString(context, R.string.dsc_amount)
                binding.afzayeshiText.text = UiUtils.getLocalizedString(context, R.string.asc_amount)
            }
        }
    }

    override
    fun onDestroy() {
        super.onDestroy()
        // Releases the binding so the views are not held after destroy; any later binding access
        // throws.
        _binding = null
    }
}
