package payment

import logging.Logger

/** What the payment launcher reports back; each callback only logs unless its listener overrides it. */
interface PaymentListener {
    fun onPaymentError() = Logger.error("payment could not start")
    fun onBrowserNotFound() = Logger.error("no browser for the payment page")
    fun onBazaarNotFound() = Logger.warn("store app not found")
    fun onPurchaseFailed() = Logger.error("purchase failed")
}
