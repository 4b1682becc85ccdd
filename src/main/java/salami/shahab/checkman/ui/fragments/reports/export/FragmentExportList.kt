/*
 * Shows exported report files in a list whose view binding exists only between onCreateView and
 * onDestroyView. Once the view is created, the fragment collects the view model's uiState while at
 * least STARTED, and each state switches between the list and the empty-state text. A fragment
 * result posted on the activity's fragment manager triggers a reload through the view model.
 */
package salami.shahab.checkman.ui.fragments.reports.export

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ExportListBinding
import kotlinx.coroutines.launch
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager
import salami.shahab.checkman.ui.Adapter.AdapterRecyclerReports
import app.util2.applyClippedPaddingBottomAndSides

@AndroidEntryPoint
class FragmentExportList : Hilt_FragmentExportList() {

  private var _binding: ExportListBinding? = null
  /**
   * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  private val binding get() = _binding!!
  private val viewModel: ExportListViewModel by viewModels()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    _binding = ExportListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops view references, since the fragment can outlive its view.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setScreenName("Export_file_list")

    setupRecyclerView()
    observeViewModel()
    handleTorReloadData()
    binding.root.applyClippedPaddingBottomAndSides()
  }

  private fun setupRecyclerView() {
    binding.litReposts.layoutManager =
        WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
    setRecyclerViewDetectScroller(binding.litReposts)
  }

  private fun observeViewModel() {
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection stops below STARTED and restarts on return, so handleState only touches the
      // binding while the view exists.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collect { state -> handleState(state) }
      }
    }
  }

  private fun handleState(state: ExportListUiState) {
    when (state) {
      is ExportListUiState.Loading -> {
        // Loading only hides the empty text and leaves the list's visibility as the previous state
        // set it.
        binding.txtNoReport.visibility = View.GONE
      }
      is ExportListUiState.Empty -> {
        binding.litReposts.visibility = View.GONE
        binding.txtNoReport.visibility = View.VISIBLE
      }
      is ExportListUiState.Success -> {
        binding.txtNoReport.visibility = View.GONE
        binding.litReposts.visibility = View.VISIBLE
        // Each Success builds a new adapter over a fresh ArrayList copy of the files.
        binding.litReposts.adapter =
            AdapterRecyclerReports(requireContext(), ArrayList(state.files), childFragmentManager)
      }
      is ExportListUiState.Error -> {
        binding.litReposts.visibility = View.GONE
        binding.txtNoReport.visibility = View.VISIBLE
        // Error reuses the empty-state text view with a fixed message.
        binding.txtNoReport.text = "خطا در بارگذاری فایل‌ها"
      }
    }
  }

  // Reloads the exported files once a new report has been created elsewhere.
  private fun handleTorReloadData() {
    // Registered on the activity's manager, so results set there by other fragments arrive here;
    // bound to viewLifecycleOwner, so it is removed with the view.
    requireActivity()
        .supportFragmentManager
        .setFragmentResultListener("request_report_create", viewLifecycleOwner) { _, result ->
          if (result.getBoolean("is_created")) {
            viewModel.loadExportedFiles()
          }
        }
  }
}
