/*
 * Lays out six filter chips in a flow row, one for each check status flag of a shared
 * FilterUiState. Each chip reads its flag from state.value. On click, it passes the context, the
 * state, the current flag and a setter lambda to toggleCheckStatus. The setter replaces
 * state.value with a copy that changes only that one field, so the other flags and filter values
 * are kept.
 */
package salami.shahab.checkman.ui.fragments.reports

import android.content.Context
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.FilterChipsContent(
    state: MutableState<FilterUiState>,
    context: Context
) {
    // Received
    FilterChipItem("دریافتی", state.value.isReceived) {
        // The flag is read inside the click lambda, so it reflects the state at click time rather
        // than at composition; v is whatever value toggleCheckStatus passes to the setter.
        toggleCheckStatus(context, state, state.value.isReceived) { v ->
            state.value = state.value.copy(isReceived = v)
        }

    }
    // Paid
    FilterChipItem("پرداختی", state.value.isPaid) {
        toggleCheckStatus(context, state, state.value.isPaid) { v ->
            state.value = state.value.copy(isPaid = v)
        }

    }
    // Passed
    FilterChipItem("پاس شده", state.value.isPassed) {
        toggleCheckStatus(context, state, state.value.isPassed) { v ->
            state.value = state.value.copy(isPassed = v)
        }

    }
    // Backed
    FilterChipItem("برگشتی", state.value.isBacked) {
        toggleCheckStatus(context, state, state.value.isBacked) { v ->
            state.value = state.value.copy(isBacked = v)
        }

    }
    // Expend
    FilterChipItem("خرج شده", state.value.isExpend) {
        toggleCheckStatus(context, state, state.value.isExpend) { v ->
            state.value = state.value.copy(isExpend = v)
        }

    }

    // Refund
    FilterChipItem("عودتی", state.value.isRefund) {
        // Each status follows the same pattern, so a new one needs its own flag in FilterUiState
        // and its own copy setter here.
        toggleCheckStatus(context, state, state.value.isRefund) { v ->
            state.value = state.value.copy(isRefund = v)
        }

    }
}
