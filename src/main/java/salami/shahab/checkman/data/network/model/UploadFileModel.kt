/*
 * Moshi model of an upload response; the JSON "data" object becomes uploadedFile.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json

data class UploadFileModel(
    @Json(name = "data")
    val uploadedFile: Data,
    val message: String,
    val status: Boolean
) {
    data class Data(val id: Int)
}
