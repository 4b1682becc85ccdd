/*
 * Holds a server error payload: exception, source file and line, message, and a stack trace whose
 * frames each carry class, function, file, line and type.
 */
package salami.shahab.checkman.data.network.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json

@StabilityInferred(parameters = 0)
@Json
data class LaravelErrorModel(
    val exception: String,
    val file: String,
    val line: Int,
    val message: String,
    val trace: List<Trace>
) {
    @StabilityInferred(parameters = 1)
    data class Trace(
        val `class`: String,
        val file: String,
        val function: String,
        val line: Int,
        val type: String
    )
}
