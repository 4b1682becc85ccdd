/*
 * Shows a bottom sheet where the user builds a FilterModel from a bank and a from/to payment date,
 * then passes it back through onFilterSet. The caller can seed it with setInitialFilter before it
 * is shown. onCreateView renders FilterScreen in a ModalBottomSheet from the current filterState.
 * Each picker or clear action replaces filterState with a modified copy, so the sheet recomposes
 * with the new value. Confirming logs an analytics event, hands the filter to onFilterSet and
 * dismisses.
 */
package salami.shahab.checkman.ui.fragments.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.util2.Analytics
import calendar.PersianDate
import app.ui.theme.ComposeSurface
import dagger.hilt.android.AndroidEntryPoint
import bank.dialog.BankPickerDialog
import app.ads.FilterModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.repository.BankRepository
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.helper.mycalendar.date.DatePickerFragment

@AndroidEntryPoint
class DialogFragmentFilter : Hilt_DialogFragmentFilter() {

    @Inject
    lateinit var bankRepository: BankRepository

    @Inject
    lateinit var coroutineScope: CoroutineScope

    /**
     * Must be assigned before the user confirms, since reading an unassigned lateinit property
     * throws.
     */
    lateinit var onFilterSet: (FilterModel) -> Unit

    private val selectedBank = mutableStateOf<BankModel?>(null)
    private val selectedFromDate = mutableStateOf<Long>(0)
    private val selectedToDate = mutableStateOf<Long>(0)
    /**
     * Backed by Compose state, so every reassignment with copy recomposes any content that read
     * it.
     */
    internal var filterState by mutableStateOf(FilterModel())

    /**
     * Stores the picked bank's bankID as a string in filterState. It then reports the bank's name,
     * or an empty string when the name is null, so the caller can show it.
     */
    internal fun showBankSelectionDialog(onBankSelected: (String) -> Unit) {
        BankPickerDialog(requireContext(), bankRepository, coroutineScope) { bank ->
            filterState = filterState.copy(bankId = bank.bankID.toString())
            onBankSelected(bank.name.orEmpty())
        }.show()
    }

    /**
     * The picker opens on today's Persian date. The chosen year, month and day are set on a fresh
     * PersianDate, and its timeInMillis is returned.
     */
    internal fun showDatePicker(onDateSelected: (Long) -> Unit) {
        val persianDate = PersianDate()
        DatePickerFragment.newInstance(
            { _, year, month, day ->
                val pd = PersianDate().apply { setDate(year, month, day) }
                onDateSelected(pd.timeInMillis)
            },
            persianDate.year, persianDate.month, persianDate.day
        ).show(parentFragmentManager, "Datepickerdialog")
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A value of 0 means no date here, matching the onClearFromDate and onClearToDate
        // handlers.
        selectedFromDate.value = filterState.fDatePayment
        selectedToDate.value = filterState.tDatePayment

        lifecycleScope.launch {
            // The bank id is kept as a string and parsed with toInt, so a non-numeric id throws
            // NumberFormatException.
            filterState.bankId?.let {
                selectedBank.value = bankRepository.getBankById(it.toInt())
            }
        }

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeSurface {
                    val sheetState = rememberModalBottomSheetState(
                        skipPartiallyExpanded = true)

                    var bankName by remember { mutableStateOf<String?>(null) }
                    // Keyed on bankId, so it reloads the name whenever a bank is picked. A null
                    // bankId leaves bankName as is, so onClearBank resets it itself.
                    LaunchedEffect(filterState.bankId) {
                        filterState.bankId?.let {
                            val bank = bankRepository.getBankById(it.toInt())
                            bankName = bank?.name
                        }
                    }

                    // Swiping or tapping outside the sheet dismisses the whole fragment.
                    ModalBottomSheet(
                        onDismissRequest = { dismiss() },
                        sheetState = sheetState,
                    ) {
                        // onConfirm forwards the filter that FilterScreen supplies, not
                        // necessarily filterState itself.
                        FilterScreen(
                            filterState,
                            bankName = bankName,
                            onSelectBank = {
                                showBankSelectionDialog { selectedBankName ->
                                    bankName = selectedBankName
                                }
                            },
                            onClearBank = {
                                filterState = filterState.copy(bankId = null)
                                bankName = null
                            },
                            onSelectFromDate = {
                                showDatePicker { date ->
                                    filterState = filterState.copy(fDatePayment = date)
                                }
                            },
                            onSelectToDate = {
                                showDatePicker { date ->
                                    filterState = filterState.copy(tDatePayment = date)
                                }
                            },
                            onConfirm = { filter ->
                                Analytics.reportCustomEvent("Select_filter", "Action", "Apply")
                                onFilterSet(filter)
                                dismiss()
                            },
                            onClearFromDate = { filterState = filterState.copy(fDatePayment = 0) },
                            onClearToDate = { filterState = filterState.copy(tDatePayment = 0) },
                            onDismiss = { dismiss() }
                        )
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole state. The dates are copied in onCreateView, so call this before the view
     * is created for them to be seeded.
     */
    fun setInitialFilter(currentFilter: FilterModel) {
        filterState = currentFilter
    }
}
