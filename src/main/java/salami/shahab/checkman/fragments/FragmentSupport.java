/*
 * Builds the support screen. onCreateView inflates the layout, logs the screen view and labels the
 * version, with the pro text and yellow colors when ActivityMain.premium is set. It then copies
 * three store URLs from Helper into fields and wires six tap targets to private handlers. Each
 * handler logs an "About us" click through EventHelper before starting an activity: the website,
 * two Telegram links, a feedback mail chooser, a share chooser, or a store rating page with a
 * fallback. The URL fields are filled before any listener is set, so handlers read Helper's values
 * and never the empty defaults.
 */
package salami.shahab.checkman.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityMain;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AATextView;

public class FragmentSupport extends MyFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View view = inflater.inflate(R.layout.fragment_support, container, false);

        logScreenView("Support");

        final View viewShare = view.findViewById(R.id.img_share);
        final View viewEmail = view.findViewById(R.id.img_feedback);
        final View viewRate = view.findViewById(R.id.img_rate);
        final View viewChannel = view.findViewById(R.id.img_channel);
        final View viewSupport = view.findViewById(R.id.viewSupport);
        final View viewWeb = view.findViewById(R.id.viewWeb);

        AATextView versionText = view.findViewById(R.id.txt_version);
        AATextView versionNumber = view.findViewById(R.id.txt_version_number);
        // The version label is a literal. sendFeedbackEmail writes the same text into the mail
        // body on its own, so both places must change together.
        versionNumber.setText("6.2 m");
        if (ActivityMain.premium) {
            versionText.setText(Helper.getStringFromRes(w(), R.string.version_pro));
            versionText.setTextColor(Helper.getColorFromRes(w(), R.color.md_yellow_800));
            versionNumber.setTextColor(Helper.getColorFromRes(w(), R.color.md_yellow_800));
        } else
            versionText.setText(Helper.getStringFromRes(w(), R.string.version));

        // fallbackRateUrl feeds rateApp's ACTION_VIEW fallback, marketUrl its first ACTION_EDIT
        // attempt, and downloadUrl the end of shareApp's text.
        fallbackRateUrl = Helper.getDetailsUrl();
        marketUrl = Helper.getCommentUrl();
        downloadUrl = Helper.getStoreWebUrl();

        viewSupport.setOnClickListener(v -> onSupportClicked(v));

        viewChannel.setOnClickListener(v -> onChannelClicked(v));

        viewEmail.setOnClickListener(v -> sendFeedbackEmail(v));

        viewShare.setOnClickListener(v -> shareApp(v));

        viewRate.setOnClickListener(v -> rateApp(v));

        viewWeb.setOnClickListener(v -> openWebsite(v));
        return view;
    }

    /**
     * Opens the site in whatever app handles an ACTION_VIEW of its URI.
     */
    private void openWebsite(View view) {
        EventHelper.logEvent("About us", "clicked", "Web");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reminder.example"));
        startActivity(intent);
    }

    private String fallbackRateUrl = "";
    private String marketUrl = "";
    private String downloadUrl = "";

    private void onSupportClicked(View v) {
        EventHelper.logEvent("About us", "clicked", "Support");
        Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_support"));
        // setData replaces the URI given to the constructor, so this second address is the one
        // actually opened.
        telegram.setData(Uri.parse("http://telegram.me/example_support"));
        startActivity(telegram);
    }

    private void onChannelClicked(View view) {
        EventHelper.logEvent("About us", "clicked", "Channel");
        Intent telegram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
        // As in onSupportClicked, the URI passed to setData overrides the one given to the
        // constructor.
        telegram.setData(Uri.parse("http://telegram.me/example_channel"));
        startActivity(telegram);
    }

    /**
     * Composes a prefilled support mail and lets the user pick a mail app. Any exception while
     * gathering device details or starting the chooser is logged and recorded to Crashlytics, and
     * the tap then does nothing more.
     */
    private void sendFeedbackEmail(View view) {
        EventHelper.logEvent("About us", "clicked", "Email");
        try {
            String deviceName = Helper.getDeviceManufacturer() + "\n" + Helper.getDeviceModel();
            String androidVersion = Helper.getAndroidVersion();

            String appVersion = "\n6.2 m";

            // Body layout: four newlines and the site name, then manufacturer, model, Android
            // version and app version, each on its own line.
            String additionalInfo = "\n" + deviceName + "\n" + androidVersion + appVersion;
            String emailMsg = "\n\n\n\nreminder.example" + additionalInfo;
            String emailSubject = "  \u0628\u0627\u0632\u062e\u0648\u0631\u062f \u0646\u0631\u0645\u200c\u0627\u0641\u0632\u0627\u0631 \u0686\u06a9\u200c\u200c\u0645\u0646 ";

            String emailTo = "support@reminder.example";
            Intent sendMail = new Intent(Intent.ACTION_SENDTO);
            sendMail.setType("text/plain");

            sendMail.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
            sendMail.putExtra(Intent.EXTRA_TEXT, emailMsg);
            // Subject and body go both into extras and, URI-encoded, into the mailto query, so a
            // mail app that reads either one gets them. Intent.setData clears any type set
            // earlier, so the intent carries only the mailto data.
            sendMail.setData(Uri.parse("mailto:" + emailTo + "?subject=" + Uri.encode(emailSubject) + "&body=" + Uri.encode(emailMsg)));
            sendMail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent choose = Intent.createChooser(sendMail, "برای ارسال ایمیل برنامه مورد نظر را انتخاب کنید");

            startActivity(choose);
        } catch (Exception ex) {
            Logger.logError(ex, "onCreateView: ");
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * Shares a fixed text ending with downloadUrl through a chooser titled by R.string.share.
     * downloadUrl is only filled once onCreateView has run.
     */
    private void shareApp(View view) {
        EventHelper.logEvent("About us", "clicked", "Share");
        String shareText = "\u06cc\u0627\u062f\u0622\u0648\u0631 \u0686\u06a9\u200c\u0645\u0646\n" +
                "\"\u0686\u06a9\u200c\u0645\u0646\" \u06cc\u06a9 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0633\u0627\u062f\u0647 \u0648 \u0631\u0648\u0627\u0646 \u0628\u0631\u0627\u06cc \u06cc\u0627\u062f \u0622\u0648\u0631\u06cc \u0648 \u067e\u06cc\u0634 \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0686\u06a9 \u0647\u0627\u06cc \u0628\u0627\u0646\u06a9\u06cc \u0627\u0633\u062a" +
                "\n\u062f\u0627\u0646\u0644\u0648\u062f :\n" + downloadUrl;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0686\u06a9\u200c\u0645\u0646");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        Intent choose = Intent.createChooser(sendIntent, T().getString(R.string.share));
        startActivity(choose);
    }

    /**
     * Tries marketUrl with ACTION_EDIT first. If starting it throws, it opens fallbackRateUrl with
     * ACTION_VIEW. If that also throws, the error is swallowed and only the second exception's
     * trace is printed.
     */
    private void rateApp(View view) {
        EventHelper.logEvent("About us", "clicked", "Rate");
        Uri uri = Uri.parse(marketUrl);
        Intent goToMarket = new Intent(Intent.ACTION_EDIT, uri);
        try {
            startActivity(goToMarket);
        } catch (Exception e) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackRateUrl));

            try {
                startActivity(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
