/*
 * Pairs a required text message with a required boolean status flag.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json

@Json
data class BaseResponseModel(
    val message: String,
    val status: Boolean
)
