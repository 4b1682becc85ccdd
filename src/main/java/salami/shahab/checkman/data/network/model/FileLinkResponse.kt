/*
 * Moshi maps the JSON "data" field onto fileLink, alongside message and status.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json

data class FileLinkResponse(
    @Json(name = "data") val fileLink: String,
    val message: String,
    val status: Boolean
)
