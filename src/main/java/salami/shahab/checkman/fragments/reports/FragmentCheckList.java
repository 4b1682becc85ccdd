/*
 * Shows the checks for one report type as a list, filtered by a filter shared across instances,
 * and rebuilds the list every time b1 runs. K0 inflates the layout and sets up the RecyclerView.
 * loadReport queries DataBaseHelper with the report type and the filter's where clause and
 * installs a new AdapterCheckReport, switching to a no-data view when nothing matches.
 */
package salami.shahab.checkman.fragments.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import salami.shahab.checkman.R;
import salami.shahab.checkman.Adapter.AdapterCheckReport;
import salami.shahab.checkman.DataBase.QueryHelper;
import salami.shahab.checkman.DataBase.roomDatabases.DataBaseHelper;
import salami.shahab.checkman.fragments.MyFragment;
import salami.shahab.checkman.helper.MyArrayList;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager;

public class FragmentCheckList extends MyFragment {
    /**
     * Static, so every instance shares the last filter passed to setFilterModel; it must be set
     * before a load, or the load fails inside the catch.
     */
    private static QueryHelper.FilterModel filterModel;
    private RecyclerView lstChecks;
    /**
     * Report code, 0 to 5 as listed in trackReportType, and 0 by default.
     */
    private int reportType = 0;
    private View noDataView;
    private String tag = getClass().getSimpleName();

    /**
     * Reads the saved date-type setting, logs the screen, fetches the checks with totals and
     * builds a fresh adapter. Any exception is printed and the list keeps its previous adapter.
     */
    private void loadReport() {
        try {
            TinyDB tinyDB = new TinyDB(w());
            int dateType = tinyDB.getInt("KEY_DATE_TYPE", 0);
            trackReportType(this.reportType);
            DataBaseHelper dataBaseHelper = new DataBaseHelper(w());
            MyArrayList data = dataBaseHelper.getChecksWithTotal(this.reportType, filterModel.toWhereClause());
            // first row is reserved for the header
            data.add(0, null);

            // A size above 1 means there are real rows besides the header placeholder; an empty
            // result has size 1 and shows the no-data view.
            if (data.size() > 1) {
                noDataView.setVisibility(View.GONE);
                lstChecks.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                lstChecks.setVisibility(View.GONE);
            }

            AdapterCheckReport adapterCheckReport = new AdapterCheckReport(o(), data, dateType, this.reportType);
            adapterCheckReport.setFragmentManager(u());
            lstChecks.setAdapter(adapterCheckReport);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unknown codes return without logging a screen.
     */
    private void trackReportType(int reportType) {
        String screenName;
        switch (reportType) {
            case 0:
                screenName = "TYPE_PAY Report";
                break;
            case 1:
                screenName = "TYPE_GET Report";
                break;
            case 2:
                screenName = "STATUS_BACK Report";
                break;
            case 3:
                screenName = "STATUS_PASS Report";
                break;
            case 4:
                screenName = "STATUS_REFUND Report";
                break;
            case 5:
                screenName = "STATUS_EXPEND Report";
                break;
            default:
                return;
        }
        logScreenView(screenName);

    }

    @Override
    public View K0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_checks, container, false);
        lstChecks = v.findViewById(R.id.lst);
        noDataView = v.findViewById(R.id.txt_no_data);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(w(), RecyclerView.VERTICAL, false);
        lstChecks.setLayoutManager(wrapContentLinearLayoutManager);
        attachScrollListener(lstChecks);

        return v;
    }

    @Override
    public void b1() {
        super.b1();
        loadReport();
    }

    /**
     * Chainable setter; it must be called before the first load to pick the report.
     */
    public FragmentCheckList withReportType(int reportType) {
        this.reportType = reportType;
        return this;
    }

    public void setFilterModel(QueryHelper.FilterModel filterModel) {
        FragmentCheckList.filterModel = filterModel;
    }


}
