/*
 * Immutable support-screen data whose defaults let callers supply only the fields that differ.
 */
package app.support

data class SupportUiState(
    val appVersion: String = "7.0.2 w",
    val isProUser: Boolean = false,
    @Suppress("MemberVisibilityCanBePrivate") val deviceName: String = "",
    val androidVersion: String = "",
    val supportHours: String = "شنبه تا چهارشنبه، ۸ صبح تا ۲ ظهر"
)
