/*
 * One-off commands the view model sends the screen; two carry a URL string.
 */
package salami.shahab.checkman.ui.main

sealed interface MainEvent {
    object OpenUpdateEvent: MainEvent
    object DismissUpdate : MainEvent
    object RetryCheck : MainEvent
    data class OpenBrowserEdit(val url:String) : MainEvent

    data class OpenUrl(val url:String) : MainEvent
}
