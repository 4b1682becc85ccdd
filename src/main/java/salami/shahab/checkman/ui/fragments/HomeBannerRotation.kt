/*
 * Shows the given banners on the home fragment one after another, eight seconds each, wrapping to
 * the first, until the scope is cancelled; validAds must not be empty.
 */
package salami.shahab.checkman.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import salami.shahab.checkman.data.network.model.AdsModel

suspend fun CoroutineScope.rotateHomeBanners(
    homeFragment: FragmentHome,
    validAds: List<AdsModel.HomeBanner>,
) {
    var index = 0
    while (isActive) {
        val banner = validAds[index]
        homeFragment.animateBannerTransition(banner)
        delay(8 * 1000)
        // With three banners the index runs 0, 1, 2, 0, 1.
        index = (index + 1) % validAds.size
    }
}
