/*
 * States of report creation, holding the produced file name or an error message.
 */
package salami.shahab.checkman.ui.fragments.reports.create

sealed class ReportState {
    object Idle : ReportState()
    object Loading : ReportState()
    data class Success(val fileName: String) : ReportState()
    data class Error(val message: String) : ReportState()
}
