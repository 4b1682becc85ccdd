/*
 * Declares the update check, the only endpoint in these interfaces that takes its Authorization
 * header as an argument on each call and sends it as passed.
 */
package salami.shahab.checkman.data.network.da

import retrofit2.http.GET
import retrofit2.http.Header

import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.UpdateResponse

interface VersionDataAccess {
    @GET("version/user/checkUpdate")
    suspend fun getUpdate(
        @Header("Authorization") authToken: String,
    ): NetworkResponse<UpdateResponse, ErrorResponse>
}
