/*
 * Runs the about and support screen. Unlike the other activities it extends a support-library
 * activity class directly. onCreate sets the layout and title, and a true "HIDDEN" extra hides the
 * comment section. Each click handler logs the action to the tracker and analytics, then launches
 * an intent: sharing the installed package file, composing a feedback email, opening the store
 * page chosen by AppUtils.isCafeBazaar, or opening a Telegram link.
 */
package salami.shahab.checkman;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.crash.FirebaseCrash;

import java.io.File;

import salami.shahab.checkman.helper.AATextView;
import salami.shahab.checkman.helper.AppUtils;

public class ActivitySupport extends android.support.v7.app.l {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTitleBar();

        android.support.v7.app.n.a(true);
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the activity is started without extras, so the check runs
        // first; a missing "HIDDEN" key reads as false and the section stays visible.
        if (bundle != null) {
            boolean h = bundle.getBoolean("HIDDEN", false);
            if (h) {
                findViewById(R.id.linear_commnet).setVisibility(View.GONE);
            }
        }

    }

    private void initTitleBar() {
        AATextView txtTitleBar = (AATextView) findViewById(R.id.txt_title);
        txtTitleBar.setText(getResources().getString(R.string.action_about));
        ImageView backArrow = (ImageView) findViewById(R.id.title_back_arrow);
        backArrow.setOnClickListener(new SupportBackListener(this));
    }

    public void onClickBack(View v) {
        finish();
    }

    public void onClickShare(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "on Click About us");
        bundle.putString("item_name", "share");
        AlarmApplication.analytics.a("select_content", bundle);

        AlarmApplication.getInstance().trackEvent("About us", "clicked", "Share");
        try {
            String appPath = getApplicationContext().getApplicationInfo().sourceDir;

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(appPath)));
            startActivity(Intent.createChooser(shareIntent, "Share app via"));

        } catch (Exception e) {
            Log.e("ShareApp", e.getMessage());
        }

    }

    public void onClickEmail(View view) {
        AlarmApplication.getInstance().trackEvent("About us", "clicked", "Email");
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "on Click About us");
        bundle.putString("item_name", "Email");
        AlarmApplication.analytics.a("select_content", bundle);
        try {
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setType("text/plain");
            // The subject combines fixed text with the app name and versionName, and the body ends
            // with the package name and version, so every feedback message identifies the build it
            // came from.
            selectorIntent.putExtra(Intent.EXTRA_SUBJECT, "  بازخورد نرم افزار " + getResources().getString(R.string.app_name) + "  نگارش:  " + getResources().getString(R.string.versionName));
            selectorIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n" + "<from " + getPackageName() + " " + getResources().getString(R.string.versionName) + ">");
            selectorIntent.setData(Uri.parse("mailto:feedback@checkman.example"));
            selectorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(selectorIntent);
        } catch (Exception e) {
            // If no mail app can take the intent, the exception goes to both the app tracker and
            // Firebase instead of crashing the screen.
            AlarmApplication.getInstance().trackException(e);
            FirebaseCrash.logcat(Log.ERROR, this.getClass().getSimpleName(),
                    "send Email");
            FirebaseCrash.report(e);
        }
    }

    public void onClickCall(View view) {
        String s;
        if (AppUtils.isCafeBazaar(this))
            s = "https://cafebazaar.ir/app/com.example.checkman/?l=fa";
        else s = "http://myket.ir/app/com.example.checkman/?lang=fa";

        // ACTION_EDIT is tried first; if no activity handles it, startActivity throws and the same
        // URL is retried with ACTION_VIEW. A second failure is only printed.
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(s));
        try {
            startActivity(intent);
        } catch (Exception e) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            try {
                startActivity(i);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    public void onClickTelegram(View view) {
        AlarmApplication.getInstance().trackEvent("About us", "clicked", "Telegram");

        Bundle bundle = new Bundle();
        bundle.putString("item_category", "on Click About us");
        bundle.putString("item_name", "Telegram");
        AlarmApplication.analytics.a("select_content", bundle);

        // This handler has no catch, unlike the share, email and store handlers, so an exception
        // from startActivity is not handled in this method.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/joinchat/INVITE_CODE_PLACEHOLDER"));
        startActivity(intent);
    }

}
