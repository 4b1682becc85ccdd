package salami.shahab.checkman.ui.main

import app.util2.Result

data class MainState(
    val updateState: Result = Result.Idle
) {

    /**
     * Returns a copy and leaves this state unchanged, so update may rerun it.
     */
    fun withUpdateState(
        updateState: Result
    ): MainState {
        return this.copy(updateState = updateState)
    }
}
