/*
 * Models a one-time-password reply: status, message and optional data holding the otp string.
 */
package salami.shahab.checkman.data.network.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class OTPModel(
    val data: Data? = null,
    val message: String,
    val status: Boolean
) {
    @StabilityInferred(parameters = 1)
    data class Data(
        val otp: String
    )
}
