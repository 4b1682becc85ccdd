/*
 * Response wrapper holding a status flag and the categories read from the "data" key.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json

data class CategoryModel(
    val status: Boolean,
    @Json(name = "data")
    val categoryItems: List<CategoryItem>
)
