/*
 * Loads every bank from the repository in viewModelScope, reports the count to analytics and
 * publishes the list through banks for the fragment to observe.
 */
package bank.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.BankRepository
import app.util2.Analytics
import dagger.hilt.android.lifecycle.HiltViewModel
import logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import salami.shahab.checkman.data.local.model.BankModel

@HiltViewModel
class BankListViewModel @Inject constructor(
    val repository: BankRepository,
    val coroutineScope: CoroutineScope
) : ViewModel() {


    val banks = MutableLiveData<List<BankModel>>()


    fun loadBanks() {
        viewModelScope.launch {
            val allBanks = repository.getAllBanks()
            // If analytics fails, the exception is only logged, so the list is still posted.
            try {
                Analytics.setTotalBankCount(allBanks.size)
            } catch (e: Exception) {
                Logger.logException(e)
            }
            banks.postValue(allBanks)
        }
    }

}
