/*
 * One-off commands the alarm view model sends to its screen.
 */
package salami.shahab.checkman.ui.activities.alarm

sealed class AlarmUiEvent {
    data class ShowToastString(val message: String) : AlarmUiEvent()

    object CloseScreen : AlarmUiEvent()

    object StopSound : AlarmUiEvent()
}
