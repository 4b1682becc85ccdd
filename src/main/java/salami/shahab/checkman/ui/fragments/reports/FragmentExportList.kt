/*
 * Lists the saved HTML reports from the Reports folder under storagePath, showing each name
 * without its .html suffix, or shows empty-state text when there are none. The list is rebuilt in
 * every onResume, so a report written while the screen was away appears on return.
 */
package salami.shahab.checkman.ui.fragments.reports

import adapters.ReportListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.helper.View.AATextView
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager

class FragmentExportList  : Hilt_FragmentExportList(){

    /**
     * Both views are found in onCreateView and used with !! in loadReportFiles, which relies on
     * onResume running after onCreateView.
     */
    private var recyclerView: RecyclerView? = null
    private var emptyView: AATextView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_export_list, container, false)
        setScreenName("Export_file_list")


        recyclerView = view.findViewById(R.id.list_container)
        val linearLayoutManager = WrapContentLinearLayoutManager(F(), RecyclerView.VERTICAL, false)
        recyclerView?.setLayoutManager(linearLayoutManager)

        setupRecyclerView(recyclerView)
        emptyView = view.findViewById(R.id.empty_view)



        return view
    }

    private fun loadReportFiles() {
        try {
            val root = File(
                BaseApplication.storagePath,
                "/Reports"
            )

            // mkdirs creates the folder and any missing parents. If listFiles returns null, the
            // null-safe call skips the loop and the list is treated as empty.
            root.mkdirs()

            val entityList: MutableList<String> = mutableListOf()
            root.listFiles()?.forEach {
                // Only names ending in .html are collected; any other file in the folder is
                // ignored.
                if (it.name.endsWith(".html")) {


                    entityList.add(it.name.removeSuffix(".html"))
                }
            }

            if(entityList.size == 0 ) {
                emptyView!!.visibility= View.VISIBLE
                recyclerView!!.visibility= View.GONE
            } else {
                // A new adapter is built on every load and replaces the previous one.
                val adapter = ReportListAdapter(requireContext() , entityList ,childFragmentManager)
                recyclerView!!.setAdapter(adapter)

                emptyView!!.visibility= View.GONE
                recyclerView!!.visibility= View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        loadReportFiles()
    }

}
