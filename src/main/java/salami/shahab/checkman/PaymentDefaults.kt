/*
 * Holds the app-wide default download store, fixed to DownloadStore.WEB.
 */
package salami.shahab.checkman

import app.util2.DownloadStore

abstract class PaymentDefaults {
    companion object {
        val defaultType = DownloadStore.WEB
    }
}
