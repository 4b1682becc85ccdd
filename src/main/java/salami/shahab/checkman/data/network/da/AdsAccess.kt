/*
 * Declares the ad endpoints: one fetches the ad list and one reports view and click counts for a
 * single ad. Both ask for a JSON reply through the Accept header.
 */
package salami.shahab.checkman.data.network.da

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.model.AdsModel
import salami.shahab.checkman.data.network.model.BaseResponseModel
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.LaravelErrorModel

interface AdsAccess {

    @GET("ads/checkemanNormalAds")
    @Headers("Accept: application/json")
    suspend fun adsList(
    ): NetworkResponse<AdsModel, ErrorResponse>

    /**
     * Posts the three counts as form fields, and unlike adsList it parses the error body as
     * LaravelErrorModel instead of ErrorResponse.
     */
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("ads/stats")
    suspend fun inCressClickAndView(
        @Field("ad_id") adId: Int,
        @Field("views") views: Int,
        @Field("clicks") clicks: Int
    ): NetworkResponse<BaseResponseModel, LaravelErrorModel>

}
