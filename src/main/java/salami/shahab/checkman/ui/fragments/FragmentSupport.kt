/*
 * Shows support and about actions. Each button logs an analytics event and then launches an
 * external intent for chat links, email, sharing, store rating or the website, or it shows the
 * rules dialog. onCreateView inflates the binding, sets the toolbar title, fills in the version
 * and purchase status, then wires the listeners. The store and download URLs are read from
 * AppUtils once, when the fragment is constructed. Failures of the email and rating launches are
 * logged and sent to Crashlytics, while the other launches have no such guard.
 */
package salami.shahab.checkman.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.activities.ActivityMain
import salami.shahab.checkman.ui.fragments.dialog.DialogRules
import databinding.FragmentSupportBinding
import util.Analytics
import util.AppUtils
import logging.AppLogger

@AndroidEntryPoint
class FragmentSupport : Hilt_FragmentSupport() {

    private var _binding: FragmentSupportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding get() = _binding!!

    private val storeWebUrl = AppUtils.storeWebUrl()
    private val storeUrl = AppUtils.storeUrl()
    private val downloadLink = AppUtils.downloadLink()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)

        setToolbarTitle("Support")

        updateVersionInfo()
        setupClickListeners()

        return binding.root
    }

    private fun setupClickListeners() {
        binding.btnSupport.setOnClickListener { onSupportClicked(it) }
        binding.btnChannel.setOnClickListener { onChannelClicked(it) }
        binding.btnEmail.setOnClickListener { onEmailClicked(it) }
        binding.btnShare.setOnClickListener { onShareClicked(it) }
        binding.btnRate.setOnClickListener { onRateClicked(it) }
        binding.btnWeb.setOnClickListener { onWebClicked(it) }
        binding.btnRules.setOnClickListener { onRulesClicked(it) }
    }

    private fun onSupportClicked(view: View) {
        Analytics.logEvent("About us", "clicked", "Support")

        val url = "https://t.me/app_support"
        val goToTelegram = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Assigning data replaces the URI given to the constructor, so this second URI is the one
        // that is opened.
        goToTelegram.data = Uri.parse("https://telegram.me/app_support")

        startActivity(goToTelegram)
    }

    private fun onChannelClicked(view: View) {
        Analytics.logEvent("About us", "clicked", "Channel")

        val url = "https://t.me/app_channel"
        val goToTelegram = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        goToTelegram.data = Uri.parse("https://t.me/app_channel")

        startActivity(goToTelegram)
    }

    private fun onEmailClicked(view: View) {
        Analytics.logEvent("About us", "clicked", "Email")

        try {
            // trimIndent removes the opening empty line, but the whitespace-only line after it
            // stays as an empty line. So the model, OS version, app version name and fixed version
            // string start on their own lines after the body prefix.
            val deviceInfo = """
                    
                    ${AppUtils.getDeviceModel()}
                    ${AppUtils.getOsVersion()}
                    ${AppUtils.getAppVersionName()}
                    6.9.3 b
                    """.trimIndent()

            val subject = "  \u0628\u0627\u0632\u062e\u0648\u0631\u062f \u0646\u0631\u0645\u200c\u0627\u0641\u0632\u0627\u0631 \u0686\u06a9\u200c\u200c\u0645\u0646 "
            val body = "\n\n\n\napp.example$deviceInfo"
            // ACTION_SENDTO with a mailto URI targets email apps. The subject and body are passed
            // both as extras and as encoded query parameters.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, body)

            // Setting data after setType clears that type, so the intent is matched by its mailto
            // scheme alone.
            intent.data = Uri.parse("mailto:support@app.example?subject=" +
                    Uri.encode(subject) + "&body=" + Uri.encode(body))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(Intent.createChooser(
                intent,
                "\u0628\u0631\u0627\u06cc \u0627\u0631\u0633\u0627\u0644 \u0627\u06cc\u0645\u06cc\u0644 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f"
            ))
        } catch (e: Exception) {
            // Any exception thrown while building or launching the email intent is logged and
            // reported here instead of propagating.
            AppLogger.d(e, "onCreateView: ")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun onShareClicked(view: View) {
        Analytics.logEvent("About us", "clicked", "Share")

        // The share text ends with the download link that was read when the fragment was
        // constructed.
        val bodyText = "\u06cc\u0627\u062f\u0622\u0648\u0631 \u0686\u06a9\u200c\u0645\u0646\n    \"\u0686\u06a9\u200c\u0645\u0646\" \u06cc\u06a9 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0633\u0627\u062f\u0647 \u0648 \u0631\u0648\u0627\u0646 \u0628\u0631\u0627\u06cc \u06cc\u0627\u062f \u0622\u0648\u0631\u06cc \u0648 \u067e\u06cc\u0634 \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0686\u06a9 \u0647\u0627\u06cc \u0628\u0627\u0646\u06a9\u06cc \u0627\u0633\u062a\n    \u062f\u0627\u0646\u0644\u0648\u062f :\n    $downloadLink"

        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, "\u0686\u06a9\u200c\u0645\u0646")
        share.putExtra(Intent.EXTRA_TEXT, bodyText)
        // Unlike the email and rating actions, this launch is not wrapped in a try.
        startActivity(
            Intent.createChooser(share, resources.getString(R.string.send_message_to))
        )
    }

    private fun onRateClicked(view: View) {
        Analytics.logEvent("About us", "clicked", "Rate")

        // ACTION_EDIT on the store URI is tried first. If startActivity throws because nothing
        // handles it, the catch below falls back to the web URL.
        val rt = Intent(Intent.ACTION_EDIT, Uri.parse(storeUrl))
        try {
            startActivity(rt)
        } catch (e: Exception) {
            // No store app handled the rating intent, open the web page instead
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeWebUrl)))
            } catch (e1: Exception) {
                // When the browser fallback also fails, the error is only logged and reported, and
                // nothing opens.
                AppLogger.d(e1, "onRateClicked: ")
                FirebaseCrashlytics.getInstance().recordException(e1)
            }
        }
    }

    private fun onWebClicked(view: View) {
        Analytics.logEvent("About us", "clicked", "Web")

        val url = "https://app.example"
        val goToWebBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(goToWebBrowser)
    }

    private fun onRulesClicked(view: View) {
        // Shown through the parent fragment manager under a fixed tag.
        DialogRules().show(parentFragmentManager, "dialog_show_rules")
    }

    private fun updateVersionInfo() {
        // The version label is a fixed string, not read from the package info.
        binding.textVersion.text = "6.9.3 b"

        // ActivityMain.isBought chooses the status text. Only purchased users get the highlight
        // colour on both the status and the version.
        if (ActivityMain.isBought) {
            binding.textStatus.text = AppUtils.getString(context, R.string.activeUser)
            binding.textStatus.setTextColor(AppUtils.getColor(context, R.color.numerical))
            binding.textVersion.setTextColor(AppUtils.getColor(context, R.color.numerical))
        } else {
            binding.textStatus.text = AppUtils.getString(context, R.string.deactiveUser)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once they are destroyed. Later binding access throws.
        _binding = null
    }
}
