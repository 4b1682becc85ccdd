package fingerprint

/**
 * Receives the outcome of a FingerprintAuthenticator scan.
 */
interface FingerprintListener {
    fun onSuccess()
    fun onFailed()
    fun onHelp(helpString: CharSequence)
    fun onError(errorString: CharSequence)
}
