/*
 * Lists the HTML reports in the Reports folder under BaseApplication.DIR_APP_BACK and exposes them
 * as a StateFlow of ExportListUiState. Each scan runs at construction and on every later
 * loadExportedFiles call. It sets Loading, reads the folder on the IO dispatcher, then publishes
 * Empty or Success on Main, and any exception yields Error.
 */
package salami.shahab.checkman.ui.fragments.reports.export

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import salami.shahab.checkman.BaseApplication

@HiltViewModel
class ExportListViewModel @Inject constructor() : ViewModel() {

    /**
     * Starts as Loading, so collectors see a loading state before the first scan finishes.
     */
    private val _uiState = MutableStateFlow<ExportListUiState>(ExportListUiState.Loading)
    val uiState: StateFlow<ExportListUiState> = _uiState.asStateFlow()

    init {
        loadExportedFiles()
    }

    fun loadExportedFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Reset here so that a repeated call shows loading again while the folder is
                // reread.
                _uiState.value = ExportListUiState.Loading

                val appBackDir = File(BaseApplication.DIR_APP_BACK, "/Reports")
                if (!appBackDir.exists()) {
                    appBackDir.mkdirs()
                }

                // listFiles gives null if the path is not a readable directory; that becomes an
                // empty list and so Empty.
                val listOfFiles = appBackDir.listFiles()?.toList() ?: emptyList()
                // Only the trailing ".html" is removed, which the adapter adds back to open the file.
                val fileNames = listOfFiles
                    .filter { it.name.contains(".html") }
                    .map { it.name.removeSuffix(".html") }

                withContext(Dispatchers.Main) {
                    if (fileNames.isEmpty()) {
                        _uiState.value = ExportListUiState.Empty
                    } else {
                        _uiState.value = ExportListUiState.Success(fileNames)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _uiState.value = ExportListUiState.Error(e.message)
            }
        }
    }
}
