/*
 * Collects the home fragment's ads flow for as long as it emits, logging every state and calling
 * showAds only for a Success outcome.
 */
package salami.shahab.checkman.ui.fragments

import app.repository.NetworkOutcome
import logging.Logger

suspend fun FragmentHome.collectAdsState() {
    adsFlow.collect {
        Logger.logDebug("adsState home=$it")
        when (it) {
            is NetworkOutcome.Success -> {
                showAds(it)
            }


            else -> {}
        }
    }
}
