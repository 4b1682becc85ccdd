/*
 * Shows a searchable list of active banks and passes the chosen one to onSelect before closing.
 * Banks are loaded when the object is constructed and again after a BankEditDialog opened by the
 * add button completes. loadBanks stores the result on the main dispatcher and rebuilds the
 * adapter only while the dialog is showing. show() builds the adapter from whatever banks holds at
 * that moment, so an unfinished first load leaves the list empty until the result arrives and
 * refreshes it.
 */
package bank.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import app.repository.BankRepository
import app.ui.binding.SelectBankDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.ui.Adapter.AdapterBankModels

class BankPickerDialog(
    private val context: Context,
    private val bankRepository: BankRepository,
    private val coroutineScope: CoroutineScope,
    private val onSelect: (BankModel) -> Unit
) {

    private var binding: SelectBankDialogBinding? = null
    private val requireBinding get() = binding!!
    private var dialog: AlertDialog? = null
    /**
     * Last loaded list; empty until the first load returns.
     */
    private var banks: List<BankModel> = emptyList()
    /**
     * Replaced rather than updated on every setupAdapter call, so filter state lives only in the
     * current instance.
     */
    private var adapter: AdapterBankModels? = null

    /**
     * Loading starts at construction, so the list is often ready by the time show() is called.
     */
    init {
        loadBanks()
    }

    private fun loadBanks() {
        coroutineScope.launch {
            val loaded = withContext(Dispatchers.IO) { bankRepository.getActiveBanks() }
            withContext(Dispatchers.Main) {
                banks = loaded
                // Refresh the list only while the dialog is visible, keeping the current search
                if (dialog != null && dialog!!.isShowing) {
                    setupAdapter(banks)
                    val currentSearch = requireBinding.searchBox.text.toString()
                    // A new adapter starts unfiltered, so the text typed so far is applied again;
                    // an empty search box leaves the full list.
                    if (currentSearch.isNotEmpty()) adapter?.filter?.filter(currentSearch)
                }
            }
        }
    }

    private fun setupAdapter(list: List<BankModel>) {
        // Each call builds a fresh adapter and reattaches the select listener.
        adapter = AdapterBankModels(context, R.layout.item_bank, R.id.txt_bank, list)
        requireBinding.list.adapter = adapter
        adapter!!.setSelectListener { item -> onBankSelected(item) }
    }

    private fun onBankSelected(item: Any?) {
        (item as? BankModel)?.let {
            onSelect.invoke(it)
            dialog?.dismiss()
        }
    }

    private fun onAddClick(view: View) {
        // bank is left null, so the edit dialog runs in add mode; on completion the list reloads.
        val editDialog = BankEditDialog(context, bankRepository, coroutineScope).apply {
            listener = object : BankEditDialog.Listener {
                override fun onComplete() {
                    loadBanks()
                }
            }
        }
        editDialog.show()
    }

    private fun onCloseClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * After this, a pending loadBanks result still updates banks but skips the refresh because the
     * dialog is no longer showing.
     */
    private fun onDismiss(dialogInterface: DialogInterface) {
        binding = null
    }

    fun show() {
        val builder = AlertDialog.Builder(context)
        binding = SelectBankDialogBinding.inflate(LayoutInflater.from(context))

        // Uses banks as loaded so far, which may still be empty.
        setupAdapter(banks)
        builder.setView(requireBinding.root)

        dialog = builder.create()
        dialog?.setCancelable(true)

        requireBinding.searchBox.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter?.filter?.filter(s.toString())
            }
        })

        requireBinding.imgAdd.setOnClickListener { view: View -> onAddClick(view) }
        requireBinding.close.setOnClickListener { view: View -> onCloseClick(view) }
        dialog?.setOnDismissListener { dialogInterface: DialogInterface -> onDismiss(dialogInterface) }
        dialog?.show()
    }
}
