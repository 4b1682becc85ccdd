package online

import androidx.test.core.app.ApplicationProvider
import app.ads.AdsRepositoryFactory
import app.prefs.UpdateCheckCache
import app.repository.AdsRepository
import app.repository.NetworkOutcome
import app.repository.VersionRepository
import app.update.UpdateViewModel
import app.util2.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import salami.shahab.checkman.data.network.da.AdsAccess
import salami.shahab.checkman.data.network.da.VersionDataAccess

/** Jobs 19 and 22: server ads for a free user with click counting; the update check. */
@RunWith(RobolectricTestRunner::class)
class OnlineExtrasTest {
    private val graph = OnlineGraph(ApplicationProvider.getApplicationContext())

    @After
    fun tearDown() = graph.stop()

    @Test
    fun freeUserSeesTheFreeTopBarAdAndAClickIsCounted() = runBlocking {
        val ads = AdsRepository(graph.network.networkApi.create(AdsAccess::class.java),
            AdsRepositoryFactory().createRepository(graph.context, graph.moshi))
        val model = (ads.getAds() as NetworkOutcome.Success).data
        val userType = graph.subscriptionStore.getPlanType()
        val shown = model.adsPositions.top_bar.filter { it.shouldShow(userType) }
        assertEquals(listOf(1), shown.map { it.id })

        ads.handleAdClick(1)
        assertEquals(1L, graph.server.adStats(1)!![1])
    }

    private val cache = UpdateCheckCache(graph.context, graph.moshi)
    private fun updateViewModel() = graph.login("09120001122").let { UpdateViewModel(graph.context, VersionRepository(
        graph.network.networkApi.create(VersionDataAccess::class.java), graph.prefs, cache)) }

    @Test
    fun newerVersionIsOfferedAndItsLinkOpens() {
        graph.server.setLatestVersion(120, "8.0", false)
        val update = updateViewModel()
        update.checkForUpdate()
        val offered = awaitValue { update.updateState.value as? Result.Success }
        assertEquals("8.0", offered.data.versionData.name)
        update.openDownloadLink()
        assertEquals(offered.data.versionData.download_link, shadowOf(graph.context as android.app.Application).nextStartedActivity.dataString)
    }

    @Test
    fun noNewerVersionOffersNothing() {
        val update = updateViewModel()
        update.checkForUpdate()
        assertEquals(1, awaitValue { runBlocking { cache.getCachedCheckUpdate() } }.versionData.code)
        awaitValue { update.updateState.value.takeIf { it == Result.Idle } }
    }
}
