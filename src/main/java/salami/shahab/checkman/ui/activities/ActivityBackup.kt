/*
 * Lets the user create, restore and export backups of the app's database file. To create one, the
 * name dialog calls backUpDatabase, which writes "<name>.ckmn" into the backup directory and then
 * asks the view model to reload the list. The list reaches the adapter through the observed
 * LiveData. To restore, the open-document picker result goes to
 * copySelectedBackupAndRestoreBackup, which copies the picked file into the backup directory and
 * then calls restoreBackupDatabase to replace the live database and restart the app. To export,
 * the adapter's selection is stored in targetFile, the save picker opens, and saveFile writes that
 * file to the chosen document.
 */
package salami.shahab.checkman.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BackupBinding
import calendar.PersianDate
import dagger.hilt.android.AndroidEntryPoint
import dialog.ConfirmationDialog
import dialog.ProcessingDialog
import logging.Logger
import restart.AppRestarter
import app.util2.ActivityContextHolder
import app.util2.PreferenceStore
import app.util2.UiUtils
import app.util2.ViewInsets
import app.viewmodel.BackupListViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.helper.View.AAButton
import salami.shahab.checkman.helper.View.AAEditText
import salami.shahab.checkman.helper.View.AATextView
import salami.shahab.checkman.ui.Adapter.AdapterBackups
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert

@AndroidEntryPoint
class ActivityBackup : Hilt_ActivityBackup() {

    /**
     * The backup picked in the list for export. The adapter's onSelectFile sets it before
     * openDialogCreateFile runs, and saveFile reads it again when the save result comes back, so
     * it must still name the same file then.
     */
    private var targetFile: File? = null

    private var adapterBackups: AdapterBackups? = null

    /**
     * Set only by copySelectedBackupAndRestoreBackup. restoreBackupDatabase dismisses it with a
     * non-null assertion when a restore fails, so a restore has to start from that method.
     */
    var alertProcessing: ProcessingDialog? = null
        private set

    /**
     * These two codes are how onActivityResult tells the open-picker result from the save-picker
     * result, so they must stay distinct.
     */
    private val OPEN_DOCUMENT_REQUEST_CODE = 0x33
    private val SAVE_DOCUMENT_REQUEST_CODE = 0x445

    private val viewModel: BackupListViewModel by viewModels()

    private var _binding: BackupBinding? = null
    /**
     * Valid only between onCreate and onDestroy; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Returns true only when the reported free space is strictly above 10, so exactly 10 gives
     * false. On false it shows an alert whose negative button opens the storage settings, and the
     * caller skips the backup.
     */
    private fun checkFreeExternalSpaceAndShowDialog(): Boolean {
        val freeSpaceMb = UiUtils.getFreeExternalSpace()
        Logger.info("hasFreeSpace: $freeSpaceMb")
        return if (freeSpaceMb > 10f)
            true
        else {
            val alert = DialogFragmentAlert()
            alert.setDesc(getString(R.string.dialog_not_free_space_backup))
                .setPosText(UiUtils.resolveString(applicationContext, R.string.ok))
                .setNegText(UiUtils.resolveString(applicationContext, R.string.dialog_not_free_space_YES))
                .setListener(object : DialogFragmentAlert.ClickListener {
                    override fun onClickPositive(v: View) {}
                    override fun onClickNegative(v: View) {
                        try {
                            // Request code 0 matches neither picker code in onActivityResult, so
                            // coming back from settings triggers nothing. If the storage-settings
                            // intent throws, the general settings screen opens instead.
                            this@ActivityBackup.startActivityForResult(
                                Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), 0
                            )
                        } catch (ex: Exception) {
                            this@ActivityBackup.startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
                        }
                    }

                    override fun onClickNever(v: View) {}
                })
            alert.show(supportFragmentManager, "dialogFull")
            false
        }
    }

    /**
     * Copies the content behind uriFile into the backup directory under the last path segment of
     * dbName, so "a/b.ckmn" is stored as "b.ckmn". A file of the same name there is overwritten.
     * Callers check isFile on the result to tell whether the copy succeeded.
     */
    private fun copyDatabase(uriFile: Uri?, dbName: String): File{
        var databaseFile = File(BaseApplication.DIR_APP_BACK)
        databaseFile.mkdirs()

        try {
            val parcelFileDescriptor: ParcelFileDescriptor =
                applicationContext.contentResolver.openFileDescriptor(uriFile!!, "r")!!
            // The nested use blocks close the descriptor and both channels even when the transfer
            // throws.
            parcelFileDescriptor.use {
                val fileDescriptor = parcelFileDescriptor.fileDescriptor
                val src: FileChannel = FileInputStream(fileDescriptor).channel
                src.use {
                    databaseFile = File(BaseApplication.DIR_APP_BACK, File(dbName).name)
                    val dst: FileChannel = FileOutputStream(databaseFile).channel
                    dst.use { dst.transferFrom(src, 0, src.size()) }
                }
            }
            Logger.info("copy database done!")
        } catch (io: IOException) {
            databaseFile = File(BaseApplication.DIR_APP_BACK)
            Logger.error(io, "copy failed: ")
            io.printStackTrace()
            // The error toast is sent through runOnUiThread, so it shows on the main thread
            // whichever thread reached this catch.
            runOnUiThread {
                UiUtils.showErrorToast(
                    "پشتیبان گیری با خطا مواجه شد دوباره امتحان کنید",
                    this
                )
            }
        }
        // After an IOException the returned File is the backup directory itself, not a copied
        // database.
        return databaseFile
    }

    /**
     * Accepts only display names ending in ".ckmn", and the check is case-sensitive, so "x.CKMN"
     * is rejected. The processing dialog is shown before the check, so the rejecting branch has to
     * dismiss it again.
     */
    private fun copySelectedBackupAndRestoreBackup(uriFile: Uri?) {
        val fileNameFromUri = getFileNameFromUri(uriFile)
        alertProcessing = ProcessingDialog(
            this@ActivityBackup,
            getString(R.string.backup_stay_relax),
            getString(R.string.backup_restoring_title_desc)
        )
        alertProcessing?.show()

        if (fileNameFromUri.endsWith(".ckmn")) {
            lifecycleScope.launch{
                val databaseFile = copyDatabase(uriFile, fileNameFromUri)
                // After an IOException, copyDatabase returns the directory, so isFile is false and
                // the restore is skipped. The list is still reloaded and the dialog dismissed.
                if (databaseFile.isFile) restoreBackupDatabase(databaseFile)
                viewModel.loadBackups()
                UiUtils.showToast(getString(R.string.file_restore_to_list), applicationContext);
                alertProcessing?.dismiss()
            }
        }else{
            alertProcessing!!.dismiss()
            UiUtils.showToast(R.string.not_select_with_correct_format, this)
        }
    }

    /**
     * Public entry point that starts backUpDatabase in the activity's lifecycle scope and ignores
     * its Boolean result.
     */
    fun createBackUp(dbName: String){
        lifecycleScope.launch { backUpDatabase(dbName) }
    }

    /**
     * Closes the database instance before copying. It then copies "checkman.db" from the databases
     * directory to "<dbName>.ckmn" in the backup directory, so dbName "phone_a" gives
     * "phone_a.ckmn". Returns true only when the copy completed without an IOException.
     */
    private fun backUpDatabase(dbName: String): Boolean = run {
        var copied = false

            AppDatabase.destroyInstance()

            // parentFile is the databases directory, so the exists check below tests that
            // directory, not the file. A missing "checkman.db" makes FileInputStream throw
            // FileNotFoundException, an IOException, which reaches the failure toast.
            val currentDB = getDatabasePath(AppDatabase.DATABASE_NAME).parentFile!!
            val backupDB: File?
            backupDB = File(BaseApplication.DIR_APP_BACK)
            backupDB.mkdirs()

            Logger.debug("target=" + backupDB.absolutePath)

            if (currentDB.exists()) {
                val src: FileChannel
                try {
                    src = FileInputStream(File(currentDB, "checkman.db")).channel
                    src.use {
                        val dst: FileChannel =
                            FileOutputStream(File(BaseApplication.DIR_APP_BACK, "$dbName.ckmn")).channel
                        dst.use { dst.transferFrom(src, 0, src.size()) }
                    }
                    copied = true
                } catch (e: IOException) {
                    e.printStackTrace()
                    UiUtils.showToast(R.string.backup_faild, applicationContext)
                }
                Logger.info("createBackUp: Finished")
                // The size is logged whenever a file with this name exists, including one left
                // from an earlier backup with the same name.
                val file = File(BaseApplication.DIR_APP_BACK, "$dbName.ckmn")
                if (file.isFile) Logger.tag("check").debug(" backup file address=" + file.absolutePath + " size=" + getFileSize(file))
            }
            copied
        }

    /**
     * Reads the DISPLAY_NAME column from the first row of the provider's cursor. Both the Uri and
     * the query result are non-null-asserted, so a null from the resolver throws here.
     */
    private fun getFileNameFromUri(uriFile: Uri?): String {
        val contentResolver = contentResolver
        val cursor: Cursor = contentResolver.query(uriFile!!, null, null, null, null)!!
        return cursor.use {
            val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            cursor.getString(nameIndex)
        }
    }

    /**
     * The adapter starts empty and gets its data from the observer in observ. onChange triggers a
     * reload of the list, and onSelectFile stores the chosen file and opens the save picker.
     */
    private fun initList() {
        val itemDecoration: RecyclerView.ItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        binding.backupsList.addItemDecoration(itemDecoration)
        binding.backupsList.layoutManager = LinearLayoutManager(this)

        adapterBackups = AdapterBackups(emptyList(), this)
            .apply { onChange = { viewModel.loadBackups() } }
        adapterBackups?.onSelectFile = { targetFile: File? ->
            this@ActivityBackup.targetFile = targetFile
            openDialogCreateFile()
        }
        binding.backupsList.adapter = adapterBackups
    }

    /**
     * Each emission replaces the adapter's data. An empty list hides the RecyclerView and shows
     * the empty-state text, which is itself clickable to reload.
     */
    private fun observ() {
        val liveData: LiveData<List<AdapterBackups.BackupModel>> = viewModel.backupList
        liveData.observe(
            this
        ) { files ->
            adapterBackups?.updateList(files)
            if (files.isEmpty()) {
                binding.notDataText.setText(R.string.dont_hove_any_back_ups)
                binding.notDataText.visibility = View.VISIBLE
                binding.backupsList.visibility = View.GONE
            } else {
                binding.notDataText.visibility = View.GONE
                binding.backupsList.visibility = View.VISIBLE
            }
        }
    }

    // device name and short Persian date, with spaces and slashes replaced by underscores
    private fun makeNameForBackup(): String {
        val persianDate = PersianDate(System.currentTimeMillis())
        val deviceName = UiUtils.getDeviceName().replace(" ", "_") + "_"
        val shortDate = persianDate.persianShortDate.replace(Regex("/"), "_")
        // For example, the separators in "a/b c" all become underscores, giving "a_b_c".
        return deviceName + shortDate.replace(Regex(" "), "_")
    }

    /**
     * Confirming only refreshes the label from PreferenceStore; this method stores no new value
     * itself.
     */
    private fun onClickBackUpAuto() {
        val confirmationDialog = ConfirmationDialog(this)
        confirmationDialog.setCancelable(true)
        confirmationDialog.setOnConfirm { setAutoBackUpText() }
        confirmationDialog.show()
    }

    /**
     * Requires targetFile to be set. The file is exposed through a FileProvider URI with authority
     * "<package>.provider", passed as the picker's initial location, and its name is suggested as
     * the new document's title. A missing file only shows a toast.
     */
    private fun openDialogCreateFile() {
        if (targetFile!!.exists()) {
            val uri: Uri =
                FileProvider.getUriForFile(applicationContext, "$packageName.provider", targetFile!!)
            val intent: Intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_TITLE, targetFile!!.name)
                putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
            }
            startActivityForResult(intent, SAVE_DOCUMENT_REQUEST_CODE)
        } else {
            UiUtils.showToast(R.string.no_found, this@ActivityBackup)
        }
    }

    private fun restoreBackupDatabase(backupDatabaseFile: File) {
        // The backup is copied to a temporary file that then replaces the target, so a failure
        // partway leaves the current database in place.
        AppDatabase.destroyInstance() // close existing connections

        val targetDatabaseFile = getDatabasePath(AppDatabase.DATABASE_NAME)

        if (backupDatabaseFile.exists()) {
            // The ".restore" file sits next to the database, so the renameTo below stays in the
            // same directory.
            val tempDatabaseFile = File(targetDatabaseFile.path + ".restore")
            try {
                val currentChannel = FileInputStream(backupDatabaseFile).channel
                currentChannel.use {
                    val targetChannel = FileOutputStream(tempDatabaseFile).channel
                    targetChannel.use {
                        targetChannel.transferFrom(currentChannel, 0, currentChannel.size())
                    }
                }
                if (!tempDatabaseFile.renameTo(targetDatabaseFile)) throw IOException("rename failed")
            } catch (e: Exception) {
                // Removes the partial temp file and closes the processing dialog on the main
                // thread before the failure is logged.
                tempDatabaseFile.delete()
                e.printStackTrace()
                runOnUiThread {
                    alertProcessing!!.dismiss()
                    UiUtils.showToast(R.string.backup_faild, this)
                }
                Logger.error(e, "restore data failed")
            }
        }

        // Runs whether the copy succeeded, failed, or was skipped because the backup file did not
        // exist.
        AppRestarter.restart(this)
    }


    /**
     * Reads the whole of targetFile into one array sized by its length as an Int and writes it to
     * the document chosen in the save picker. Only an IOException is caught here; the non-null
     * assertions throw anything else.
     */
    private fun saveFile(uri: Uri?) {
        try {
            val resolver = contentResolver //here we get access to the contentResolver
            val resolvInputStream: OutputStream? =
                resolver.openOutputStream(uri!!)

            resolvInputStream!!.use {
                FileInputStream(targetFile).use { temfis ->
                    val length = targetFile!!.length().toInt()
                    val tembyte = ByteArray(length)

                    temfis.read(tembyte, 0, length)
                    resolvInputStream.write(tembyte)
                    resolvInputStream.flush()
                }
            }
            UiUtils.showToast(R.string.save_done, this)
        } catch (e: IOException) {
            Logger.error(e, "onActivityResult: ")
        }
    }

    /**
     * Maps stored values 1 to 5 to a routine label. 0, and any value not listed, leaves the
     * current text as it is.
     */
    private fun setAutoBackUpText() {
        when (PreferenceStore(this).getInt("AUTO_BACKUP")) {
            0 -> {}
            1 -> {
                binding.autoBackupText.text = getString(
                    R.string.create_autoBackup_and_value,
                    getString(R.string.back_up_routine_daily)
                )
            }
            2 -> {
                binding.autoBackupText.text = getString(
                    R.string.create_autoBackup_and_value,
                    getString(R.string.back_up_routine_weekly_1)
                )
            }
            3 -> {
                binding.autoBackupText.text = getString(
                    R.string.create_autoBackup_and_value,
                    getString(R.string.back_up_routine_weekly)
                )
            }
            4 -> {
                binding.autoBackupText.text = getString(
                    R.string.create_autoBackup_and_value,
                    getString(R.string.back_up_routine_yearly)
                )
            }
            5 -> {
                binding.autoBackupText.text = getString(
                    R.string.create_autoBackup_and_value,
                    getString(R.string.back_up_routine_off)
                )
            }
        }
    }

    /**
     * A non-cancelable dialog, prefilled with makeNameForBackup and with the cursor at the end.
     * Create needs more than two characters, so "ab" is rejected and "abc" accepted. If the
     * free-space check fails, this dialog stays open behind the storage alert.
     */
    inner class AlertSelectName {
        private var alertDialog: AlertDialog? = null

        fun show(activity: Activity) {
            val builder = AlertDialog.Builder(activity)
            val view: View =
                this@ActivityBackup.layoutInflater.inflate(R.layout.dialog_select_backup_name, null)
            builder.setView(view)
            alertDialog = builder.create()
            alertDialog?.setCancelable(false)

            val edtName = view.findViewById<View>(R.id.edt_name) as AAEditText
            val btnCreate = view.findViewById<View>(R.id.btnCreate) as AAButton
            val btnClose = view.findViewById<View>(R.id.btnClose) as AAButton

            val name: String = makeNameForBackup()
            edtName.setText(name)
            edtName.setSelection(name.length)

            btnCreate.setOnClickListener(View.OnClickListener {
                val temName = edtName.text.toString()

                if (temName.length > 2) {
                    if (checkFreeExternalSpaceAndShowDialog()) {
                        alertDialog?.dismiss()
                        val waitingDialog = ProcessingDialog(
                            this@ActivityBackup,
                            getString(R.string.stay_relax),
                            getString(R.string.creating_report)
                        )
                        waitingDialog.show()
                        lifecycleScope.launch {
                            try {

                                // The copy finishes before the list reload and the dismiss
                                // below, and the toast shows only when it succeeded.
                                if (backUpDatabase(temName)) {
                                    UiUtils.showToast(
                                        R.string.backup_file_created,
                                        applicationContext
                                    )
                                }
                                viewModel.loadBackups()
                                waitingDialog.dismiss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Returning here skips the too-short toast below for any name longer than two
                    // characters, whether or not the space check passed.
                    return@OnClickListener
                }
                UiUtils.showErrorToast(
                    getString(R.string.selected_name_to_short),
                    activity
                )
            })
            btnClose.setOnClickListener(View.OnClickListener { alertDialog?.dismiss() })
            alertDialog?.show()
        }
    }

    /**
     * Uses strict thresholds and at most two decimals. For example, 1536 bytes gives 1536/1024 =
     * 1.5, shown as "1.5 KiB", while exactly 1024 bytes stays "1024 B". The decimal separator
     * follows the default locale. Throws if file is not a regular file.
     */
    fun getFileSize(file: File): String {
        require(file.isFile) { "Expected a file" }
        val length = file.length().toDouble()
        return when {
            length > MEGABYTE -> {
                format.format(length / MEGABYTE) + " MiB"
            }
            length > KILOBYTE -> {
                format.format(length / KILOBYTE) + " KiB"
            }
            else -> {
                format.format(length) + " B"
            }
        }
    }

    /**
     * Cancelled pickers and unmatched codes fall through. A RESULT_OK result is assumed to carry
     * an Intent with a Uri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_DOCUMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            copySelectedBackupAndRestoreBackup(data!!.data)
            Logger.info("onActivityResult: ")
        } else if (requestCode == SAVE_DOCUMENT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            saveFile(data!!.data)
        }
    }

    /**
     * initList runs before observ so that the adapter exists when the first emission arrives;
     * otherwise the safe call would drop it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = BackupBinding.inflate(layoutInflater)
        setScreenName("backup")
        setContentView(binding.root)

        // setToolbar looks up views in the content view, so it has to run after setContentView.
        setToolbar()
        setOnClickListeners()
        initList()
        observ()

        ViewInsets.applySystemUIStyle(binding.root)
    }

    private fun setOnClickListeners() {
        binding.createBackView.setOnClickListener {
            AlertSelectName().show(this)
        }

        // Shows a fixed toast and builds an ActivityContextHolder with this activity. Returning
        // true marks the long press as consumed, so no normal click follows.
        binding.createBackView.setOnLongClickListener {
            UiUtils.showToast("متد تست اجرا شد.", applicationContext)

            ActivityContextHolder(this)
            true
        }

        binding.notDataText.setOnClickListener { viewModel.loadBackups() }

        // The picker accepts any MIME type; copySelectedBackupAndRestoreBackup checks the
        // extension afterwards.
        binding.selectFileButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            startActivityForResult(intent, OPEN_DOCUMENT_REQUEST_CODE)
        }

        binding.autoBackupView.setOnClickListener { onClickBackUpAuto() }
        // Returning true consumes the long press without any action.
        binding.autoBackupView.setOnLongClickListener {
            true
        }
    }

    private fun setToolbar() {
        val titleView: TextView = findViewById<AATextView>(R.id.txt_title)
        val backArrow: View = findViewById<ImageView>(R.id.title_back_arrow)
        titleView.text = getString(R.string.action_backup)
        backArrow.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Runs every time the screen comes back, for example from a picker or the settings screen, so
     * both the label and the list are refreshed then.
     */
    override fun onResume() {
        setAutoBackUpText()
        super.onResume()
        viewModel.loadBackups()
    }

    companion object {
        @JvmField
        var AUTOBACKUP_ID = 99999901

        /**
         * Shared by every getFileSize call. It rounds to at most two fraction digits, for example
         * 1.234 becomes "1.23".
         */
        @SuppressLint("DefaultLocale")
        private val format = DecimalFormat("#.##")
        /**
         * 1024 × 1024 = 1048576 bytes.
         */
        private const val MEGABYTE = (1024L * 1024L).toDouble()
        private const val KILOBYTE: Double = 1024.0

        fun createAutoBackUp(context: Context) {
            // Runs on a plain background thread and always overwrites autobackup.ckmn, creating
            // the backup directory when it is missing.
            object : Thread() {
                override fun run() {
                    // Closes the database instance from this worker thread before the copy.
                    AppDatabase.destroyInstance()

                    val currentDB = context.getDatabasePath(AppDatabase.DATABASE_NAME)
                    val backupDB: File = File(BaseApplication.DIR_APP_BACK, "autobackup.ckmn")
                    backupDB.parentFile?.mkdirs()

                    // Unlike backUpDatabase, this checks the database file itself, so a missing
                    // file skips the copy without logging anything.
                    if (currentDB.exists()) {
                        val src: FileChannel
                        try {
                            src = FileInputStream(currentDB).channel
                            src.use {
                                val dst: FileChannel = FileOutputStream(backupDB).channel
                                dst.use { dst.transferFrom(src, 0, src.size()) }
                            }
                            Log.i(
                                "ActivityBackup",
                                "*************** Auto backup create successful  **********************"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("LOG", "auto backup failed with this reason: ", e)
                        }
                    }
                }
            }.start()
        }
    }
}
