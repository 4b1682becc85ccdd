/*
 * Immutable screen state holding the update check result; it starts Idle and changes only through
 * copies.
 */
package salami.shahab.checkman.ui.main

import app.util2.Result
import salami.shahab.checkman.data.network.model.UpdateResponse

data class MainState(
    val updateState: Result<UpdateResponse> = Result.Idle
) {

    fun withUpdateState(
        updateState: Result<UpdateResponse>
    ): MainState {
        return this.copy(updateState = updateState)
    }
}
