/*
 * Shows two tabs of checks, BackChecksFragment and PassChecksFragment, in a ViewPager with a fixed
 * tab strip, under a toolbar whose back arrow gets BackArrowClickListener. On each resume with a
 * network and without premium, it builds an indefinite snackbar holding an ir.adad.b view and
 * stores it in a static field. The static adsEnabled flag and adSnackbar are shared by every
 * instance and by the static showAdSnackbar and hideAdSnackbar, so those methods act on the
 * snackbar created most recently.
 */
package salami.shahab.checkman;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.fragment.BackChecksFragment;
import salami.shahab.checkman.fragment.PassChecksFragment;
import salami.shahab.checkman.helper.AATextView;
import salami.shahab.checkman.helper.AppUtils;
import salami.shahab.checkman.helper.MyTabLayout;

public class ActivityDeActive extends BaseActivity {
    /**
     * Set in onResume to the value of AppUtils.isPremium(); both static methods do nothing while
     * it is false.
     */
    private static boolean adsEnabled;
    /**
     * Replaced on every resume that has a network and no premium; hideAdSnackbar clears it four
     * seconds after hiding.
     */
    private static Snackbar adSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_active);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        MyTabLayout tabLayout = (MyTabLayout) findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabColors(AppUtils.getColor(this, R.color.dark_white), AppUtils.getColor(this, R.color.md_white_1000));
        tabLayout.setupWithViewPager(viewPager);
        setupToolbar();
    }

    private void setupToolbar() {
        ImageView back = (ImageView) findViewById(R.id.title_back_arrow);
        AATextView title = (AATextView) findViewById(R.id.txt_title);
        title.setText(getResources().getString(R.string.deActive_checks));
        back.setOnClickListener(new BackArrowClickListener(this));
    }

    /**
     * Tab order follows the order of the addFragment calls: back checks at position 0, pass checks
     * at position 1, titled from R.string.back and R.string.pass.
     */
    private void setupViewPager(ViewPager viewPager) {
        ChecksPagerAdapter adapter = new ChecksPagerAdapter(e());


        adapter.addFragment(new BackChecksFragment(), getResources().getString(R.string.back));
        adapter.addFragment(new PassChecksFragment(), getResources().getString(R.string.pass));


        viewPager.setAdapter(adapter);
        viewPager.a(new PageChangeListener(ActivityDeActive.this));
    }

    /**
     * Keeps fragments and titles in two lists of equal length, filled only through addFragment, so
     * one position indexes both; a(position) and c(position) throw IndexOutOfBoundsException at or
     * past b().
     */
    class ChecksPagerAdapter extends android.support.v4.app.ac {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private ChecksPagerAdapter(android.support.v4.app.v fm) {
            super(fm);
        }

        @Override
        public Fragment a(int position) {
            return fragments.get(position);
        }

        @Override
        public int b() {
            return fragments.size();
        }

        private void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence c(int position) {
            return titles.get(position);
        }
    }

    /**
     * Makes the snackbar with empty text and indefinite duration on R.id.container, inserts the
     * ir.adad.b view as the first child of its layout, makes the layout background transparent and
     * calls b() on it; the result goes into the static field that the static methods read.
     */
    private void createAdSnackbar() {
        adSnackbar = Snackbar.a(findViewById(R.id.container), "", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) adSnackbar.a();

        ir.adad.b adView = new ir.adad.b(this);
        adView.setToken("ADAD_TOKEN_PLACEHOLDER");

        layout.addView(adView, 0);
        layout.setBackgroundColor(AppUtils.getColor(
            ActivityDeActive.this, android.R.color.transparent));
        adSnackbar.b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is refreshed before the network check, so it reflects the current premium state
        // even when no snackbar is built.
        adsEnabled = AppUtils.isPremium();
        if (!AppUtils.isNetworkAvailable(this))
            return;
        if (!AppUtils.isPremium())
            createAdSnackbar();
    }
    public static void showAdSnackbar() {
        // Needs three things at once: the flag from the last resume true, a stored snackbar, and
        // isPremium() false at the moment of the call.
        if (adsEnabled && adSnackbar != null && !AppUtils.isPremium())
            adSnackbar.b();
    }

    public static void hideAdSnackbar() {
        if (adsEnabled) {
            if (adSnackbar != null)
                adSnackbar.c();
            // new Handler() binds to the Looper of the calling thread, so this must run on a
            // thread that has one, such as the main thread; after 4000 ms the runnable clears
            // whatever snackbar the static field holds at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adSnackbar = null;
                }
            }, 4000);
        }
    }

}
