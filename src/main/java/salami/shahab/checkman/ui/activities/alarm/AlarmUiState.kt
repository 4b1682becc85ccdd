/*
 * What the alarm screen shows: loading, a found check with its bank (which may be null), or an
 * error message.
 */
package salami.shahab.checkman.ui.activities.alarm

import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel

sealed class AlarmUiState {

    object Loading : AlarmUiState()

    data class Success(
        val check: CheckModel,
        val bank: BankModel?
    ) : AlarmUiState()

    data class Error(val message: String) : AlarmUiState()
}
