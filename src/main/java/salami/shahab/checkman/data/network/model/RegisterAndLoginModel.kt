/*
 * Wraps the login/registration reply; Moshi maps the JSON "data" object to userAndCredential,
 * which bundles user, token and subscription.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json

data class RegisterAndLoginModel(
    @Json(name = "data")
    val userAndCredential: Data,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val user: ProfileModel.User,
        val token: String,
        val subscription: RemainingSubscriptionTimeModel.Data
    )
}
