/*
 * Scans the app backup directory for .sqlite and .ckmn files and publishes them as BackupModel
 * entries through LiveData. Callers observe backupList and call loadBackups to refresh it. Each
 * call builds a fresh list and replaces the whole value.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import calendar.PersianDate
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.ui.Adapter.AdapterBackups
import java.io.File
import javax.inject.Inject

@HiltViewModel
class BackupListViewModel @Inject constructor() : ViewModel() {

    private val backups = MutableLiveData<List<AdapterBackups.BackupModel>>()
    val backupList: LiveData<List<AdapterBackups.BackupModel>> = backups

    fun loadBackups() {
        viewModelScope.launch {
            val list = mutableListOf<AdapterBackups.BackupModel>()
            val directory = File(BaseApplication.DIR_APP_BACK)

            if (directory.exists()) {
                for (file in directory.listFiles()) {
                    // Only database and app backup files are listed
                    if (file.path.endsWith(".sqlite") || file.path.endsWith(".ckmn")) {
                        // The file's last-modified time in milliseconds becomes a Persian long
                        // date-and-time label for display.
                        val model = AdapterBackups.BackupModel(file.name, PersianDate(file.lastModified()).getPersianLongDateAndTime())
                        model.file = file // Set the file for later use
                        list.add(model)
                    }
                }
            }
            // viewModelScope runs on the main dispatcher, where value can be set directly; a
            // missing directory or no matching files yields an empty list.
            backups.value = list // Update the LiveData
        }
    }
}
