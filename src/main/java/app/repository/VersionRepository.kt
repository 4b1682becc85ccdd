/*
 * Returns the newest app version, using the cached answer while the cache says no check is due and
 * otherwise asking the server with the user's access token. A successful reply is written to the
 * cache before it is returned. The three failure kinds of NetworkResponse map onto Result.ApiError
 * or Result.Error and leave the cache untouched.
 */
package app.repository

import app.prefs.UpdateCheckCache
import app.prefs.UserPrefs
import app.util2.Result
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.da.VersionDataAccess
import salami.shahab.checkman.data.network.model.UpdateResponse

/**
 * The latest version from the server, asked at most once a day; in between the cached answer is
 * returned.
 */
class VersionRepository(
    private val versionDataAccess: VersionDataAccess,
    private val userPrefs: UserPrefs,
    private val updateCheckCache: UpdateCheckCache
) {
    suspend fun fetchVersion(): Result<UpdateResponse> {
        val cached = updateCheckCache.getCachedCheckUpdate()
        // Both conditions must hold: with no cached answer, the server is asked even when no check
        // is due.
        if (cached != null && !updateCheckCache.shouldCheckUpdate()) return Result.Success(cached)
        return when (val response = versionDataAccess.getUpdate(userPrefs.readAccessToken())) {
            is NetworkResponse.Success -> {
                updateCheckCache.saveCheckUpdate(response.body)
                Result.Success(response.body)
            }
            is NetworkResponse.ApiError -> Result.ApiError(response.body)
            is NetworkResponse.NetworkError -> Result.Error(Exception("No internet connection"))
            is NetworkResponse.UnknownError -> Result.Error(Exception(response.error))
        }
    }
}
