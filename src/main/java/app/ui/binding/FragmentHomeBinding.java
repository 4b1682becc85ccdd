/*
 * Builds a typed holder of direct references to the views of the home fragment layout. `inflate`
 * creates the view tree from `fragment_home` and hands its root to `bind`. `bind` looks up each
 * required child by resource ID in a fixed order and wraps the two ad card subtrees in their own
 * bindings. It then passes everything to the private constructor, so callers touch views through
 * fields instead of repeated `findViewById` calls. A missing view stops `bind` with a
 * `NullPointerException` naming the first absent ID. The root must be a `CoordinatorLayout`,
 * because `bind` casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import salami.shahab.checkman.helper.View.AAMaterialButton;
import salami.shahab.checkman.helper.View.AATextView;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootLayout;
    @NonNull
    public final AdCardBinding adsHomeBanner;
    @NonNull
    public final AdCard2Binding adsHomeBottomBanner;
    @NonNull
    public final AAMaterialButton btnGrantAlarmPermission;
    @NonNull
    public final AAMaterialButton btnGrantBatteryPermission;
    @NonNull
    public final AAMaterialButton btnGrantNotification;
    @NonNull
    public final AAMaterialButton btnGrantXiaomi;
    @NonNull
    public final CardView cardAlarmPermission;
    @NonNull
    public final LinearLayout cardAverage;
    @NonNull
    public final CardView cardBattery;
    @NonNull
    public final LinearLayout cardCheckbook;
    @NonNull
    public final CardView cardDate;
    @NonNull
    public final LinearLayout cardInquiry;
    @NonNull
    public final CardView cardNotification;
    @NonNull
    public final LinearLayout cardReport;
    @NonNull
    public final CardView cardXiaomi;
    @NonNull
    public final CardView cartMonth;
    @NonNull
    public final BarChart chartBar;
    @NonNull
    public final LineChart chartLine;
    @NonNull
    public final PieChart chartPie;
    @NonNull
    public final AppCompatImageView imageAlert1;
    @NonNull
    public final AppCompatImageView imageView119;
    @NonNull
    public final View imageView23;
    @NonNull
    public final ImageButton imgAfter;
    @NonNull
    public final AppCompatImageView imgAlertAlarm;
    @NonNull
    public final AppCompatImageView imgAlertXiaomi;
    @NonNull
    public final ImageButton imgBefore;
    @NonNull
    public final ImageButton imgChart;
    @NonNull
    public final ImageButton imgMore;
    @NonNull
    public final ImageView imgNoCheck;
    @NonNull
    public final ImageButton imgShowFull;
    @NonNull
    public final CardView piaAndLineChart;
    @NonNull
    public final ProgressBar prgChart;
    @NonNull
    public final RecyclerView rcThisMonth;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextSwitcher switcherMonth;
    @NonNull
    public final AATextView txtDescAlarm;
    @NonNull
    public final AATextView txtDescBackLocation;
    @NonNull
    public final AATextView txtDescNotification;
    @NonNull
    public final AATextView txtGet;
    @NonNull
    public final AATextView txtGetsAmountMonth;
    @NonNull
    public final AATextView txtPay;
    @NonNull
    public final AATextView txtPaysAmountMonth;
    @NonNull
    public final AATextView viewNoDataChart;
    @NonNull
    public final AATextView txtToday;
    @NonNull
    public final AATextView txtTotalGets;
    @NonNull
    public final AATextView txtTotalPay;
    @NonNull
    public final AATextView txtVersion;
    @NonNull
    public final AppCompatTextView txtXiaomiDesc;
    @NonNull
    public final LinearLayout viewDetailMonth;
    @NonNull
    public final LinearLayout viewNoData;

    /**
     * Private, so the only way to get an instance is through `bind` (directly or via `inflate`).
     * Arguments are positional. Several neighbours share a type (runs of `CardView`,
     * `LinearLayout`, `ImageButton` and `AATextView`), so swapping two of them in the call in
     * `bind` still compiles and silently wires the wrong view to a field.
     */
    private FragmentHomeBinding(@NonNull CoordinatorLayout rootLayout,
            @NonNull AdCardBinding adsHomeBanner,
            @NonNull AdCard2Binding adsHomeBottomBanner,
            @NonNull AAMaterialButton btnGrantAlarmPermission,
            @NonNull AAMaterialButton btnGrantBatteryPermission,
            @NonNull AAMaterialButton btnGrantNotification,
            @NonNull AAMaterialButton btnGrantXiaomi,
            @NonNull CardView cardAlarmPermission,
            @NonNull LinearLayout cardAverage,
            @NonNull CardView cardBattery,
            @NonNull LinearLayout cardCheckbook,
            @NonNull CardView cardDate,
            @NonNull LinearLayout cardInquiry,
            @NonNull CardView cardNotification,
            @NonNull LinearLayout cardReport,
            @NonNull CardView cardXiaomi,
            @NonNull CardView cartMonth,
            @NonNull BarChart chartBar,
            @NonNull LineChart chartLine,
            @NonNull PieChart chartPie,
            @NonNull AppCompatImageView imageAlert1,
            @NonNull AppCompatImageView imageView119,
            @NonNull View imageView23,
            @NonNull ImageButton imgAfter,
            @NonNull AppCompatImageView imgAlertAlarm,
            @NonNull AppCompatImageView imgAlertXiaomi,
            @NonNull ImageButton imgBefore,
            @NonNull ImageButton imgChart,
            @NonNull ImageButton imgMore,
            @NonNull ImageView imgNoCheck,
            @NonNull ImageButton imgShowFull,
            @NonNull CardView piaAndLineChart,
            @NonNull ProgressBar prgChart,
            @NonNull RecyclerView rcThisMonth,
            @NonNull NestedScrollView scrollView,
            @NonNull TextSwitcher swhMonth,
            @NonNull AATextView txtDescAlarm,
            @NonNull AATextView txtDescBackLocation,
            @NonNull AATextView txtDescNotification,
            @NonNull AATextView txtGet,
            @NonNull AATextView txtGetsAmountMonth,
            @NonNull AATextView txtPay,
            @NonNull AATextView txtPaysAmountMonth,
            @NonNull AATextView txtPiaChart,
            @NonNull AATextView txtToday,
            @NonNull AATextView txtTotalGets,
            @NonNull AATextView txtTotalPay,
            @NonNull AATextView txtVersion,
            @NonNull AppCompatTextView txtXiaomiDesc,
            @NonNull LinearLayout viewDetailMonth,
            @NonNull LinearLayout viewNoData) {
        // Plain assignments with no null checks; non-nullness is guaranteed only by `bind` having
        // checked every lookup first.
        this.rootLayout = rootLayout;
        this.adsHomeBanner = adsHomeBanner;
        this.adsHomeBottomBanner = adsHomeBottomBanner;
        this.btnGrantAlarmPermission = btnGrantAlarmPermission;
        this.btnGrantBatteryPermission = btnGrantBatteryPermission;
        this.btnGrantNotification = btnGrantNotification;
        this.btnGrantXiaomi = btnGrantXiaomi;
        this.cardAlarmPermission = cardAlarmPermission;
        this.cardAverage = cardAverage;
        this.cardBattery = cardBattery;
        this.cardCheckbook = cardCheckbook;
        this.cardDate = cardDate;
        this.cardInquiry = cardInquiry;
        this.cardNotification = cardNotification;
        this.cardReport = cardReport;
        this.cardXiaomi = cardXiaomi;
        this.cartMonth = cartMonth;
        this.chartBar = chartBar;
        this.chartLine = chartLine;
        this.chartPie = chartPie;
        this.imageAlert1 = imageAlert1;
        this.imageView119 = imageView119;
        this.imageView23 = imageView23;
        this.imgAfter = imgAfter;
        this.imgAlertAlarm = imgAlertAlarm;
        this.imgAlertXiaomi = imgAlertXiaomi;
        this.imgBefore = imgBefore;
        this.imgChart = imgChart;
        this.imgMore = imgMore;
        this.imgNoCheck = imgNoCheck;
        this.imgShowFull = imgShowFull;
        this.piaAndLineChart = piaAndLineChart;
        this.prgChart = prgChart;
        this.rcThisMonth = rcThisMonth;
        this.scrollView = scrollView;
        // The parameter named `swhMonth` lands in the field `switcherMonth`.
        this.switcherMonth = swhMonth;
        this.txtDescAlarm = txtDescAlarm;
        this.txtDescBackLocation = txtDescBackLocation;
        this.txtDescNotification = txtDescNotification;
        this.txtGet = txtGet;
        this.txtGetsAmountMonth = txtGetsAmountMonth;
        this.txtPay = txtPay;
        this.txtPaysAmountMonth = txtPaysAmountMonth;
        // The parameter `txtPiaChart` lands in the field `viewNoDataChart`, linking that field to
        // the `txt_pia_chart` view.
        this.viewNoDataChart = txtPiaChart;
        this.txtToday = txtToday;
        this.txtTotalGets = txtTotalGets;
        this.txtTotalPay = txtTotalPay;
        this.txtVersion = txtVersion;
        this.txtXiaomiDesc = txtXiaomiDesc;
        this.viewDetailMonth = viewDetailMonth;
        this.viewNoData = viewNoData;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false. `LayoutInflater` still uses a non-null parent
        // to build the root's layout params, but the root is not added yet, and the returned value
        // is the inflated root itself rather than the parent.
        View root = inflater.inflate(salami.shahab.checkman.R.layout.fragment_home, parent, false);
        // Attaching by hand after inflation keeps `root` pointing at the layout's own root. `bind`
        // therefore receives the `CoordinatorLayout`, not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // `addView` does not change `root`, so `bind` sees the same tree whether or not it was
        // attached. Any missing view makes this call throw, and `inflate` never returns a partial
        // binding.
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the `break`. It always
        // holds the ID of the lookup that just failed, which the error path turns into a name.
        int id;
        // Leaving this block by `break` skips the constructor call. Falling off its end is
        // impossible because the block ends with a `return`, so code after it runs only on a
        // missing view.
        missingId: {
            id = salami.shahab.checkman.R.id.ads_home_banner;
            // `ViewBindings.findChildViewById` searches the views below `rootView` for the ID and
            // yields null when none matches. That null is what triggers the `break` on the next
            // lines.
            View adsHomeBanner = ViewBindings.findChildViewById(rootView, id);
            if (adsHomeBanner == null) {
                break missingId;
            }
            // The included ad card is wrapped in its own binding immediately after it is found,
            // before the next lookup. The nested binding, not the raw view, is what gets stored.
            AdCardBinding binding_adsHomeBanner = AdCardBinding.bind(adsHomeBanner);
            id = salami.shahab.checkman.R.id.ads_home_bottom_banner;
            View adsHomeBottomBanner = ViewBindings.findChildViewById(rootView, id);
            if (adsHomeBottomBanner == null) {
                break missingId;
            }
            AdCard2Binding binding_adsHomeBottomBanner = AdCard2Binding.bind(adsHomeBottomBanner);
            id = salami.shahab.checkman.R.id.btnGrantAlarmPermission;
            // The generic lookup result is cast to the declared local type on assignment. A view
            // of a different class under this ID throws `ClassCastException` here instead of
            // taking the missing-view path.
            AAMaterialButton btnGrantAlarmPermission = ViewBindings.findChildViewById(rootView, id);
            if (btnGrantAlarmPermission == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.btnGrantBatteryPermission;
            AAMaterialButton btnGrantBatteryPermission = ViewBindings.findChildViewById(rootView, id);
            if (btnGrantBatteryPermission == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.btnGrantNotification;
            AAMaterialButton btnGrantNotification = ViewBindings.findChildViewById(rootView, id);
            if (btnGrantNotification == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.btnGrantXiaomi;
            AAMaterialButton btnGrantXiaomi = ViewBindings.findChildViewById(rootView, id);
            if (btnGrantXiaomi == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.cardAlarmPermission;
            CardView cardAlarmPermission = ViewBindings.findChildViewById(rootView, id);
            if (cardAlarmPermission == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.cardAverage;
            LinearLayout cardAverage = ViewBindings.findChildViewById(rootView, id);
            if (cardAverage == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.cardBattery;
            CardView cardBattery = ViewBindings.findChildViewById(rootView, id);
            if (cardBattery == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.cardCheckbook;
            LinearLayout cardCheckbook = ViewBindings.findChildViewById(rootView, id);
            if (cardCheckbook == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.cardDate;
            CardView cardDate = ViewBindings.findChildViewById(rootView, id);
            if (cardDate == null) {
                break missingId;
            }
            // Looks up ID `cardInquri` but stores the result in the local `cardInquiry`. If the
            // layout ID is renamed, this reference must change with it.
            id = salami.shahab.checkman.R.id.cardInquri;
            LinearLayout cardInquiry = ViewBindings.findChildViewById(rootView, id);
            if (cardInquiry == null) {
                break missingId;
            }
            // Looks up ID `cardNotificaiton` for the local `cardNotification`; the error message
            // on failure shows the ID's spelling, not the field's.
            id = salami.shahab.checkman.R.id.cardNotificaiton;
            CardView cardNotification = ViewBindings.findChildViewById(rootView, id);
            if (cardNotification == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.cardReport;
            LinearLayout cardReport = ViewBindings.findChildViewById(rootView, id);
            if (cardReport == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.cardXiaomi;
            CardView cardXiaomi = ViewBindings.findChildViewById(rootView, id);
            if (cardXiaomi == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.cartMonth;
            CardView cartMonth = ViewBindings.findChildViewById(rootView, id);
            if (cartMonth == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.chartBar;
            BarChart chartBar = ViewBindings.findChildViewById(rootView, id);
            if (chartBar == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.chartLine;
            LineChart chartLine = ViewBindings.findChildViewById(rootView, id);
            if (chartLine == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.chartPie;
            PieChart chartPie = ViewBindings.findChildViewById(rootView, id);
            if (chartPie == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.image_alert1;
            AppCompatImageView imageAlert1 = ViewBindings.findChildViewById(rootView, id);
            if (imageAlert1 == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.imageView119;
            AppCompatImageView imageView119 = ViewBindings.findChildViewById(rootView, id);
            if (imageView119 == null) {
                break missingId;
            }
            // Declared as `View`, so any view class at this ID passes; only absence can fail this
            // step.
            id = salami.shahab.checkman.R.id.imageView23;
            View imageView23 = ViewBindings.findChildViewById(rootView, id);
            if (imageView23 == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.img_after;
            ImageButton imgAfter = ViewBindings.findChildViewById(rootView, id);
            if (imgAfter == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.img_alert_alarm;
            AppCompatImageView imgAlertAlarm = ViewBindings.findChildViewById(rootView, id);
            if (imgAlertAlarm == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.img_alert_Xiaomi;
            AppCompatImageView imgAlertXiaomi = ViewBindings.findChildViewById(rootView, id);
            if (imgAlertXiaomi == null) {
                break missingId;
            }
            // Looks up ID `img_befor` for the local `imgBefore`.
            id = salami.shahab.checkman.R.id.img_befor;
            ImageButton imgBefore = ViewBindings.findChildViewById(rootView, id);
            if (imgBefore == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.img_chart;
            ImageButton imgChart = ViewBindings.findChildViewById(rootView, id);
            if (imgChart == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.imgMore;
            ImageButton imgMore = ViewBindings.findChildViewById(rootView, id);
            if (imgMore == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.imgNoCheck;
            ImageView imgNoCheck = ViewBindings.findChildViewById(rootView, id);
            if (imgNoCheck == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.img_showFull;
            ImageButton imgShowFull = ViewBindings.findChildViewById(rootView, id);
            if (imgShowFull == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.piaAndLineChart;
            CardView piaAndLineChart = ViewBindings.findChildViewById(rootView, id);
            if (piaAndLineChart == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.prg_chart;
            ProgressBar prgChart = ViewBindings.findChildViewById(rootView, id);
            if (prgChart == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.rcThisMonth;
            RecyclerView rcThisMonth = ViewBindings.findChildViewById(rootView, id);
            if (rcThisMonth == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // Looks up ID `swh_month`; the local keeps the name `swhMonth` until the constructor
            // stores it in `switcherMonth`.
            id = salami.shahab.checkman.R.id.swh_month;
            TextSwitcher swhMonth = ViewBindings.findChildViewById(rootView, id);
            if (swhMonth == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txtDescAlarm;
            AATextView txtDescAlarm = ViewBindings.findChildViewById(rootView, id);
            if (txtDescAlarm == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txtDescBackLocation;
            AATextView txtDescBackLocation = ViewBindings.findChildViewById(rootView, id);
            if (txtDescBackLocation == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txtDescNotification;
            AATextView txtDescNotification = ViewBindings.findChildViewById(rootView, id);
            if (txtDescNotification == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txt_get;
            AATextView txtGet = ViewBindings.findChildViewById(rootView, id);
            if (txtGet == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txt_gets_amount_month;
            AATextView txtGetsAmountMonth = ViewBindings.findChildViewById(rootView, id);
            if (txtGetsAmountMonth == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txt_pay;
            AATextView txtPay = ViewBindings.findChildViewById(rootView, id);
            if (txtPay == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txt_pays_amount_month;
            AATextView txtPaysAmountMonth = ViewBindings.findChildViewById(rootView, id);
            if (txtPaysAmountMonth == null) {
                break missingId;
            }
            // Looks up ID `txt_pia_chart` into the local `txtPiaChart`, which the constructor
            // stores in `viewNoDataChart`.
            id = salami.shahab.checkman.R.id.txt_pia_chart;
            AATextView txtPiaChart = ViewBindings.findChildViewById(rootView, id);
            if (txtPiaChart == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txt_today;
            AATextView txtToday = ViewBindings.findChildViewById(rootView, id);
            if (txtToday == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txt_total_gets;
            AATextView txtTotalGets = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalGets == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txt_total_pay;
            AATextView txtTotalPay = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalPay == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txt_version;
            AATextView txtVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtVersion == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.txtXiaomiDesc;
            AppCompatTextView txtXiaomiDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtXiaomiDesc == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.view_detail_month;
            LinearLayout viewDetailMonth = ViewBindings.findChildViewById(rootView, id);
            if (viewDetailMonth == null) {
                break missingId;
            }
            id = salami.shahab.checkman.R.id.viewNoData;
            // The last required lookup. Once it passes, every local is non-null and construction
            // can proceed.
            LinearLayout viewNoData = ViewBindings.findChildViewById(rootView, id);
            if (viewNoData == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws `ClassCastException` if
            // the root is not a `CoordinatorLayout`, even though all children were found.
            // Arguments must follow the constructor's parameter order exactly.
            return new FragmentHomeBinding((CoordinatorLayout) rootView, binding_adsHomeBanner,
                    binding_adsHomeBottomBanner, btnGrantAlarmPermission, btnGrantBatteryPermission,
                    btnGrantNotification, btnGrantXiaomi, cardAlarmPermission, cardAverage,
                    cardBattery, cardCheckbook, cardDate, cardInquiry, cardNotification,
                    cardReport, cardXiaomi, cartMonth, chartBar, chartLine, chartPie,
                    imageAlert1, imageView119, imageView23, imgAfter, imgAlertAlarm,
                    imgAlertXiaomi, imgBefore, imgChart, imgMore, imgNoCheck, imgShowFull,
                    piaAndLineChart, prgChart, rcThisMonth, scrollView, swhMonth,
                    txtDescAlarm, txtDescBackLocation, txtDescNotification, txtGet,
                    txtGetsAmountMonth, txtPay, txtPaysAmountMonth, txtPiaChart, txtToday,
                    txtTotalGets, txtTotalPay, txtVersion, txtXiaomiDesc, viewDetailMonth,
                    viewNoData);
        }
        // Runs only after a `break`, with `id` holding the failed lookup. For example, if
        // `chartPie` is absent, `id` is `R.id.chartPie` and the name comes back in the form
        // `<package>:id/chartPie`. `getResourceName` throws `Resources.NotFoundException` if the
        // ID itself is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Turns a missing view into an exception rather than a null return, so `bind` either
        // returns a fully populated binding or throws. The message names only the first missing
        // ID, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
