/*
 * Builds an HTML check report from a filter, saves it in the app's Reports folder and reports
 * progress through a state flow. createReport checks the name and sets Loading. On an IO coroutine
 * it then gathers one CheckList for each selected category, renders them with the current theme,
 * writes the file and posts Success or Error. resetState returns the flow to Idle, so a screen can
 * clear a finished result before the next request.
 */
package salami.shahab.checkman.ui.fragments.reports.create

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.FilterModel
import app.repository.CheckRepository
import app.util2.CheckList
import app.util2.UiUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.fragments.reports.main.ReportDataHelper
import java.io.File
import java.io.FileWriter
import javax.inject.Inject

@HiltViewModel
class CreateReportViewModel @Inject constructor(
    private val repository: CheckRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Starts as Idle. Moves to Loading, then Success or Error, and only resetState returns it to
     * Idle.
     */
    private val _uiState = MutableStateFlow<ReportState>(ReportState.Idle)
    val uiState: StateFlow<ReportState> = _uiState.asStateFlow()

    /**
     * Creates Reports under DIR_APP_BACK when it is missing. FileWriter overwrites any file with
     * the same name, and use closes it even when write throws, letting the error reach
     * createReport's catch.
     */
    private fun writeFooterFile(fileName: String, content: String) {
        val dir = File(BaseApplication.DIR_APP_BACK, "/Reports")
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, fileName)
        FileWriter(file).use { it.write(content) }
    }

    fun createReport(filename: String, filter: FilterModel) {
        // A name like "ab" sets Error right away, and Loading is never shown.
        if (filename.length < 3) {
            _uiState.value = ReportState.Error(context.getString(R.string.wrong_name))
            return
        }
        // The extension is appended here, so "abc" is written as "abc.html", and Success carries
        // that full name. A "/" becomes "-", as in the default name, so the file stays in Reports.
        val finalFileName = "${filename.replace("/", "-")}.html"
        _uiState.value = ReportState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val dataHelper = ReportDataHelper(filter, repository)
                val dataMap = mutableMapOf<String, CheckList>()

                // mutableMapOf keeps insertion order, so the categories sit in the map in this
                // order. Categories that are not selected are left out, so the map is empty when
                // none is selected.
                if (filter.isGet) dataMap[context.getString(R.string.geti)] =
                    dataHelper.checkGet
                if (filter.isPay) dataMap[context.getString(R.string.payi)] =
                    dataHelper.checkPay
                if (filter.isBack) dataMap[context.getString(R.string.back)] =
                    dataHelper.checkBack
                if (filter.isPass) dataMap[context.getString(R.string.pass)] =
                    dataHelper.checkPass
                if (filter.isRefund) dataMap[context.getString(R.string.Refundi)] =
                    dataHelper.checkRefund
                if (filter.isExpend) dataMap[context.getString(R.string.expendi)] =
                    dataHelper.checkExpend

                val theme = UiUtils.getTheme(context)
                val htmlContent = CheckReportGenerator.generateHtml(context, dataMap, theme)

                writeFooterFile(finalFileName, htmlContent)
                // Keeps Loading for 1.5 seconds after the file is written, before Success is
                // posted.
                delay(1500)

                withContext(Dispatchers.Main) {
                    _uiState.value = ReportState.Success(finalFileName)
                }

            } catch (e: Exception) {
                // Errors from gathering, rendering or writing all end here, and the UI shows a
                // fixed message rather than the exception text.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    _uiState.value = ReportState.Error("خطا در ایجاد فایل گزارش")
                }
            }
        }
    }

    fun resetState() {
        _uiState.value = ReportState.Idle
    }
}
