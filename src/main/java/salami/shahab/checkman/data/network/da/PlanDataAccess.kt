/*
 * Declares the subscription endpoints: listing plans, the user's plan purchases and remaining
 * time, storing a pending plan for a market, and reporting a market purchase to the server. The
 * two market methods take the same four form fields and return MarketResponseModel with
 * MarketErrorResponse, while the others use ErrorResponse.
 */
package salami.shahab.checkman.data.network.da

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.MarketErrorResponse
import salami.shahab.checkman.data.network.model.MarketResponseModel
import salami.shahab.checkman.data.network.model.OrderResponse
import salami.shahab.checkman.data.network.model.PlanResponse
import salami.shahab.checkman.data.network.model.RemainingSubscriptionTimeModel
import salami.shahab.checkman.data.network.model.UserTransactionResponse

interface PlanDataAccess {


    @GET("plan/lists")
    suspend fun listOfPlans(): NetworkResponse<PlanResponse, ErrorResponse>


    @GET("user-plan/search")
    suspend fun listOfUserTransactions(): NetworkResponse<UserTransactionResponse, ErrorResponse>


    @GET("user-plan/remainingTime")
    suspend fun remainingTime(): NetworkResponse<RemainingSubscriptionTimeModel, ErrorResponse>


    /**
     * Sent as a form-encoded PUT, with the orderId argument going out under the field name
     * "transaction_id".
     */
    @FormUrlEncoded
    @PUT("payment/gate/cafe-bazaar")
    suspend fun consumeBazaar(
        @Field("purchase_token") purchaseToken: String,
        @Field("product_id") productId: String,
        @Field("package_name") packageName: String,
        @Field("transaction_id") orderId: String
    ): NetworkResponse<MarketResponseModel, MarketErrorResponse>


    /**
     * Takes the same body and returns the same types as consumeBazaar, but sends to the Myket gate
     * path.
     */
    @FormUrlEncoded
    @PUT("payment/gate/myket")
    suspend fun consumeMyket(
        @Field("purchase_token") purchaseToken: String,
        @Field("product_id") productId: String,
        @Field("package_name") packageName: String,
        @Field("transaction_id") orderId: String
    ): NetworkResponse<MarketResponseModel, MarketErrorResponse>


    /**
     * Posts plan_id and market as form fields; planId is passed as a String, not an Int.
     */
    @FormUrlEncoded
    @POST("user-plan/storePendingPlan")
    suspend fun getOrderId(
        @Field("plan_id") planId: String,
        @Field("market") market: String,
    ): NetworkResponse<OrderResponse, ErrorResponse>


}
