/*
 * Closed set of actions: do nothing, close, open a Telegram ID, or open a URL.
 */
package app.support

sealed interface SupportAction {
    object NoOpAction : SupportAction

    object CloseAction : SupportAction

    data class OpenTelegram(val telegramId: String) : SupportAction

    data class OpenUrl(val url: String) : SupportAction
}
