/*
 * Exposes the result of loading the user's transactions as a read-only StateFlow. The state starts
 * at Idle. fetchTransaction sets Loading at once and then fills in the repository's Result from a
 * coroutine on the IO dispatcher, so collectors see Idle, then Loading, then Success, Error or
 * ApiError. The coroutine runs in viewModelScope and is cancelled when the ViewModel is cleared.
 */
package config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.PlanRepository
import app.util2.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import salami.shahab.checkman.data.network.model.UserTransactionResponse

@HiltViewModel
class TransactionHistoryViewModel @Inject constructor(
    private val planRepository: PlanRepository
) : ViewModel() {

    //region UI State ------------------------------------------------------------------------------

    private val _uiState: MutableStateFlow<Result<UserTransactionResponse>> =
        MutableStateFlow(Result.Idle)

    /**
     *  API call UI state
     */
    val uiState: StateFlow<Result<UserTransactionResponse>> = _uiState.asStateFlow()

    //endregion

    /**
     * Refresh data manually
     */
    fun fetchTransaction() {

        // set state to loading
        _uiState.update { Result.Loading }

        // start loading data
        viewModelScope.launch(Dispatchers.IO) {
            // Each call launches its own coroutine, so if fetchTransaction runs twice, whichever
            // fetch finishes last sets the final state.
            _uiState.update { planRepository.fetchTransactions() }
        }
    }
}
