/*
 * Declares the file endpoints: one asks for a temporary link to a stored file by its id, and two
 * send multipart uploads to the same file/upload path. The upload methods are not suspend and
 * return a Retrofit Call, so the caller must execute or enqueue it.
 */
package salami.shahab.checkman.data.network.da

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.FileLinkResponse
import salami.shahab.checkman.data.network.model.UploadFileModel

interface FileDataAccess {
    /**
     * The id goes into the URL path, and service (default "liara") and minutes go in the form
     * body.
     */
    @FormUrlEncoded
    @POST("file/temporary-url/{id}")
    suspend fun generateTempFile(
        @Field("service") service: String = "liara",
        @Field("minutes") minutes: String,
        @Path("id") fileS3Id: Int
    ): NetworkResponse<FileLinkResponse, ErrorResponse>


    @Multipart
    @POST("file/upload")
    fun uploadFile(
        @Part file: MultipartBody.Part,      // فایل
        @Part("directory") directory: RequestBody, // مسیر ذخیره
        @Part("service") service: RequestBody,     // نام سرویس
        @Part("name") name: RequestBody,           // نام فایل
        @Part("description") description: RequestBody, // توضیح فایل
        @Part("height") height: RequestBody,
        @Part("weight") weight: RequestBody
    ): Call<UploadFileModel>


    /**
     * Sends the same part names as uploadFile under different parameter names; the width argument
     * goes out in the part called "weight".
     */
    @Multipart
    @POST("file/upload")
    fun uploadProfilePhoto(
        @Part file: MultipartBody.Part,
        @Part("name") requestFileName: RequestBody,
        @Part("description") keywords: RequestBody,
        @Part("directory") fileType: RequestBody,
        @Part("service") bucket: RequestBody,
        @Part("height") height: RequestBody,
        @Part("weight") width: RequestBody
    ): Call<UploadFileModel>
}
