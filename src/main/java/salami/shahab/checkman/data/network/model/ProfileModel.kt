/*
 * Shapes the profile response Moshi reads: a message, a status flag and Data wrapping one User,
 * whose jobs arrive as UserJob entries that each pair a Job with a category id.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json

data class ProfileModel(
    val data: Data,
    val message: String,
    val status: Boolean
) {
    data class Data(
        val user: User
    )


    data class Job(
        val id: Int,
        val name: String
    )

    data class User(
        val id: Int,
        @Json(name = "is_complete") val isComplete: Boolean,
        val first_name: String? = null,
        val avatar_file_id: Int?,
        val mobile: String?,
        val jobsList: List<UserJob>
    )

    data class UserJob(
        val jobs: Job,
        val job_category_id: String
    )


}
