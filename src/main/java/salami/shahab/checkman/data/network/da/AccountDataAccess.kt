/*
 * Declares the account endpoints as a Retrofit interface: requesting an OTP, logging in with it
 * plus device details, reading and updating the profile, looking up job categories, and logging
 * out. Each call suspends and returns a NetworkResponse that pairs a success model with
 * ErrorResponse.
 */
package salami.shahab.checkman.data.network.da

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.model.BaseResponseModel
import salami.shahab.checkman.data.network.model.CategoryModel
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.OTPModel
import salami.shahab.checkman.data.network.model.ProfileModel
import salami.shahab.checkman.data.network.model.RegisterAndLoginModel

interface AccountDataAccess {

    /**
     * Sent as a form body, with usernameOrMobile going out under "mobile". os defaults to
     * "Android", so callers pass only the OTP, token, device and app fields.
     */
    @FormUrlEncoded
    @POST("auth")
    suspend fun auth(
        @Field("mobile") usernameOrMobile: String,
        @Field("otp") otp: String,
        @Field("firebase_token") firebaseToken: String,
        @Field("os") os: String = "Android",
        @Field("model") model: String,
        @Field("brand") brand: String,
        @Field("os_version") osVersion: String,
        @Field("app_version") appVersion: String
    ): NetworkResponse<RegisterAndLoginModel, ErrorResponse>


    @GET("auth/show")
    suspend fun getUserData(): NetworkResponse<ProfileModel, ErrorResponse>


    /**
     * fields defaults to "id,name", so a plain call asks the search endpoint for only those two
     * columns.
     */
    @GET("jobCategory/search")
    suspend fun getJobcategories(
        @Query("fields") fields: String = "id,name"
    ): NetworkResponse<CategoryModel, ErrorResponse>

    @PUT("auth/update-profile")
    @FormUrlEncoded
    suspend fun updateAccount(
        @Field("first_name") first_name: String,
        @Field("last_name") last_name: String? = null,
        @Field("avatar_file_id") avatar_file_id: Int? = null,
        @Field("field_types[]") field_types: List<Int>,
    ): NetworkResponse<ProfileModel, ErrorResponse>

    /**
     * Uses the same path as updateAccount but sends only avatar_file_id; when that is null the
     * form body has no fields.
     */
    @PUT("auth/update-profile")
    @FormUrlEncoded
    suspend fun updateProfileS3FileId(
        @Field("avatar_file_id") avatar_file_id: Int? = null,
    ): NetworkResponse<ProfileModel, ErrorResponse>

    @POST("auth/logout")
    suspend fun logOut(
    ): NetworkResponse<BaseResponseModel, ErrorResponse>

    /**
     * The number goes out under "phone_number", while auth uses "mobile".
     */
    @POST("auth/make-otp")
    @FormUrlEncoded
    suspend fun makeOtp(
        @Field("phone_number") mobile: String,
    ): NetworkResponse<OTPModel, ErrorResponse>
}
