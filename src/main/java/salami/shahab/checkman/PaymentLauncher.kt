/*
 * Starts a payment by opening a URL in an external app and reports failures to the
 * PaymentListener. Errors before the launch call onPaymentError. A URL that no app can open shows
 * a toast and calls onBrowserNotFound.
 */
package salami.shahab.checkman

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import androidx.activity.ComponentActivity

import payment.PaymentListener
import logging.Logger

class PaymentLauncher(
    val activity: ComponentActivity,
    val paymentListener: PaymentListener
) {


    /**
     * A null url makes url!! throw inside the try, and the catch reports it through
     * onPaymentError.
     */
    fun startPayment(
        productId: String,
        amount: Int,
        payload: String,
        activity: ComponentActivity,
        url: String?
    ) {
        try {
            Logger.info("start payment in browser address=$url")
            openUrl(url!!)

        } catch (e: Exception) {
            e.printStackTrace()
            paymentListener.onPaymentError()
        }

    }


    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // When no app can handle the URL, startActivity throws. That is caught here, so the catch
        // in startPayment never receives it.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(activity, "No app found to open the URL.", Toast.LENGTH_SHORT).show()
            paymentListener.onBrowserNotFound()
        }
    }


    fun isAvailable()=true

    fun openHomepage() {
        val webpage = Uri.parse("https://vendor.example")

        val intent = Intent(Intent.ACTION_VIEW, webpage)
        activity.startActivity(intent)
    }

}
