/*
 * Shows a two-step picker in one dialog. Clicking a checkbook swaps the same RecyclerView's
 * adapter for that checkbook's cheques from the repository and retitles the dialog with the
 * checkbook's title. Picking a cheque whose amount is exactly 0.0 closes the dialog and hands the
 * cheque to the callback, while any other cheque does nothing.
 */
package dialog

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.repository.CheckRepository
import app.ui.binding.SelectCheckbookDialogBinding
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckBookAndBank
import salami.shahab.checkman.data.local.model.CheckModel.CheckAndBank
import salami.shahab.checkman.ui.Adapter.AdapterSelectCheckbook
import salami.shahab.checkman.ui.Adapter.AdapterSelectChecks

/** Picks a leaf of a checkbook: first the checkbook, then one of its unused leaves (amount 0). */
class CheckbookDialog(
    private val activity: Activity,
    private val checkbooks: List<CheckBookAndBank>,
    private val repCheck: CheckRepository,
    private val onSelect: (CheckAndBank) -> Unit
) {
    fun show() {
        val binding = SelectCheckbookDialogBinding.inflate(LayoutInflater.from(activity))
        val dialog = AlertDialog.Builder(activity).setView(binding.root).create()
        binding.txtTitle.setText(R.string.action_checkbook)
        // Closing only dismisses the dialog, and the callback is not called.
        binding.close.setOnClickListener { dialog.dismiss() }
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.adapter = AdapterSelectCheckbook(checkbooks, activity).apply {
            setOnCheckbookListener(object : AdapterSelectCheckbook.OnCheckbookClickListerner {
                override fun onSelect(checkBook: CheckBookAndBank) {
                    binding.txtTitle.text = checkBook.checkBook.title
                    binding.list.adapter = AdapterSelectChecks(repCheck.getChecksOfCheckbook(checkBook), activity) { leaf, _ ->
                        if (leaf.check.amount == 0.0) {
                            dialog.dismiss()
                            // The qualified name calls the constructor's callback, not the
                            // listener's onSelect method that this code runs inside.
                            this@CheckbookDialog.onSelect(leaf)
                        }
                    }
                }
            })
        }
        dialog.show()
    }
}
