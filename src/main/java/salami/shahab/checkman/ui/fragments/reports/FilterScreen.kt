/*
 * Holds a report filter's cheque-type choices in local Compose state while bank and dates stay
 * with the caller. FilterScreen seeds that state from the incoming FilterModel, FilterDateRow
 * draws one date line with a trailing icon slot, FilterChipItem wraps one FilterChip, and
 * toggleCheckStatus refuses to clear the last chosen type. Bank and date changes go out through
 * callbacks and come back as a new filter, while type changes stay local until confirm.
 */
package salami.shahab.checkman.ui.fragments.reports

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ads.FilterModel
import app.util2.UiUtils
import calendar.PersianDate

/**
 * The report filter sheet: bank, due-date range and the cheque types. The types are edited in a
 * FilterUiState; onConfirm gets the filter with them applied.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FilterScreen(
    filter: FilterModel,
    bankName: String?,
    onSelectBank: () -> Unit,
    onClearBank: () -> Unit,
    onSelectFromDate: () -> Unit,
    onSelectToDate: () -> Unit,
    onConfirm: (FilterModel) -> Unit,
    onClearFromDate: () -> Unit,
    onClearToDate: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // This has no key, so the flags are read from filter only on first composition; a later filter
    // with other flags does not reset what the user has toggled.
    val state = remember {
        mutableStateOf(
            FilterUiState(
                isReceived = filter.isGet, isPaid = filter.isPay, isPassed = filter.isPass,
                isBacked = filter.isBack, isRefund = filter.isRefund, isExpend = filter.isExpend
            )
        )
    }
    // Restarts whenever either payment date changes and copies both dates into the state, keeping
    // the type flags already edited.
    LaunchedEffect(filter.fDatePayment, filter.tDatePayment) {
        state.value = state.value.copy(fromDate = filter.fDatePayment, toDate = filter.tDatePayment)
    }

    Column(modifier = Modifier.padding(16.dp)) {
        Column(modifier = Modifier.clickable { onSelectBank() }) {
            FilterBankRow(bankName = bankName, onRemoveBank = onClearBank)
        }
        // Dates are read from filter, not from state, so a new date shows only once the caller
        // passes an updated filter.
        FilterDateRow("از تاریخ", filter.fDatePayment, onSelectFromDate) {
            FilterFromDateIcon(onClearFromDate, state)
        }
        FilterDateRow("تا تاریخ", filter.tDatePayment, onSelectToDate) {
            FilterToDateIcon(onClearToDate, state)
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChipsContent(state, context)
        }
        Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // copy keeps bank and dates from filter and swaps in only the six flags, mapping
            // isReceived to isGet, isPaid to isPay and so on.
            Button(onClick = {
                val s = state.value
                onConfirm(
                    filter.copy(
                        isGet = s.isReceived, isPay = s.isPaid, isPass = s.isPassed,
                        isBack = s.isBacked, isRefund = s.isRefund, isExpend = s.isExpend
                    )
                )
            }) { Text("اعمال فیلتر") }
            TextButton(onClick = onDismiss) { Text("انصراف") }
        }
    }
}

@Composable
private fun FilterDateRow(label: String, date: Long, onSelect: () -> Unit, icon: @Composable () -> Unit) {
    // clickable comes before padding, so the padded area also responds to taps.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onSelect() }.padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 0L means no date and prints "-"; any other value is formatted as a Persian date.
        Text("$label: " + if (date != 0L) PersianDate(date).format() else "-")
        icon()
    }
}

@Composable
internal fun FilterChipItem(label: String, selected: Boolean, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/**
 * Sets the flag to the opposite of current, unless that would turn off the last selected type:
 * a report needs at least one type.
 */
internal fun toggleCheckStatus(
    context: Context,
    state: MutableState<FilterUiState>,
    current: Boolean,
    set: (Boolean) -> Unit
) {
    val s = state.value
    // Counts the six flags that are on. Example: if only isPaid is on, this gives 1, so turning
    // isPaid off (current true) shows a toast and returns, while turning isPassed on (current
    // false) goes ahead.
    val selected = listOf(s.isReceived, s.isPaid, s.isPassed, s.isBacked, s.isExpend, s.isRefund).count { it }
    if (current && selected <= 1) {
        UiUtils.showToast("حداقل یک نوع چک باید انتخاب شود", context)
        return
    }
    set(!current)
}
