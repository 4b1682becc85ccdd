package fingerprint

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat

/**
 * Forwards every platform callback to the listener. Callbacks that come while no listener is set
 * are dropped.
 */
class FingerprintAuthenticator(private val context: Context) : FingerprintManager.AuthenticationCallback() {
    private var listener: FingerprintListener? = null
    private var cancellationSignal: CancellationSignal? = null

    fun setListener(listener: FingerprintListener?) {
        this.listener = listener
    }

    // Stops the scan and drops the listener, so the late cancel error reaches no closed screen.
    fun cancel() {
        listener = null
        cancellationSignal?.cancel()
    }

    fun authenticate(fingerprintManager: FingerprintManager, cryptoObject: FingerprintManager.CryptoObject?) {
        // A fresh signal is created on each call, even when the permission check below returns
        // without starting a scan.
        cancellationSignal?.cancel()
        cancellationSignal = CancellationSignal()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        listener?.onError(errString)
    }

    override fun onAuthenticationFailed() {
        listener?.onFailed()
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        listener?.onHelp(helpString)
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        listener?.onSuccess()
    }
}
