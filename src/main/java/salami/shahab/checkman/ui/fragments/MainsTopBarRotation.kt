package salami.shahab.checkman.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import salami.shahab.checkman.data.network.model.AdsModel

suspend fun CoroutineScope.rotateTopBarAds(
    topBarAds: List<AdsModel.TopBar>,
    mainsFragment: FragmentMains,
) {
    var index = 0
    while (isActive) {
        // topBarAds must not be empty. Each ad stays 8 s, then the index wraps back to 0.
        mainsFragment.animateAdTransition(topBarAds[index])
        delay(8 * 1000)
        index = (index + 1) % topBarAds.size
    }
}
