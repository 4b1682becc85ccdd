package salami.shahab.checkman.ui.fragments.reports.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ads.FilterModel
import app.ui.theme.ComposeSurface
import dagger.hilt.android.AndroidEntryPoint

/**
 * A composable bottom sheet dialog for creating a new report.
 *
 * This fragment uses a [ComposeView] to host a [ModalBottomSheet]. The content
 * of the bottom sheet is the [CreateReportScreen]. Once the report is created,
 * it notifies the activity and dismisses itself.
 */
@AndroidEntryPoint
class DialogFragmentCreateReport : Hilt_DialogFragmentCreateReport() {

    /**
     * A plain field, not kept in arguments or saved state, so a recreated fragment has it null and
     * shows the error content.
     */
    private var filter: FilterModel? = null

    /**
     * A callback function invoked when the "create" action is completed successfully.
     */
    lateinit var onCreateFileDone: () -> Unit

    /**
     * Must be called before the sheet is composed; the filter is read only during composition.
     */
    fun setFilter(filter: FilterModel) {
        this.filter = filter
    }

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Dispose of the Compose view when the fragment's view lifecycle is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            // The root composable that hosts the content.
            ComposeSurface.Content(false) {
                // Opens fully expanded with no half-height stop.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

                // Swiping the sheet away or tapping outside also dismisses the fragment.
                ModalBottomSheet(
                    onDismissRequest = { dismiss() },
                    sheetState = sheetState
                ) {
                    // Ensure the filter object is not null before showing the main content.
                    val currentFilter = filter
                    // Copied to a local first because a mutable property cannot be smart-cast.
                    if (currentFilter != null) {
                        CreateReportScreen(
                            filter = currentFilter,
                            onCancel = { dismiss() },
                            onCreationSuccess = {
                                val bundle = Bundle().apply {
                                    // Delivered under "request_report_create" on the activity's
                                    // fragment manager. onCreateFileDone is called next and must
                                    // already be assigned, or the lateinit access throws.
                                    putBoolean("is_created", true)
                                }
                                // Send the result back to the activity.
                                requireActivity().supportFragmentManager.setFragmentResult(
                                    "request_report_create",
                                    bundle
                                )
                                // Notify the caller using the callback.
                                onCreateFileDone()
                                dismiss()
                            }
                        )
                    } else {
                        // Show an error message if the filter data is missing.
                        ReportErrorContent(
                            message = "خطا در دریافت اطلاعات فیلتر",
                            onDismiss = { dismiss() }
                        )
                    }
                }
            }
        }
    }
}
