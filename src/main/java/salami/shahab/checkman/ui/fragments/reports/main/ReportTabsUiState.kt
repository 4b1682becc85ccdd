/*
 * Per-tab visibility flags, all shown by default until a filter hides them.
 */
package salami.shahab.checkman.ui.fragments.reports.main

data class ReportTabsUiState(
    val showExpend: Boolean = true,
    val showRefund: Boolean = true,
    val showPass: Boolean = true,
    val showBack: Boolean = true,
    val showGet: Boolean = true,
    val showPay: Boolean = true
)
