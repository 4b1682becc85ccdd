/*
 * Exported-report list states: loading, found names, nothing found, or failure with a message that
 * may be null.
 */
package salami.shahab.checkman.ui.fragments.reports.export

sealed class ExportListUiState {
    object Loading : ExportListUiState()
    data class Success(val files: List<String>) : ExportListUiState()
    object Empty : ExportListUiState()
    data class Error(val message: String?) : ExportListUiState()
}
