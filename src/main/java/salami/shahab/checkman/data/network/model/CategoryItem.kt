/*
 * One category entry parsed from JSON; isChecked is mutable and defaults to false.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryItem(
    val id: Int,
    var name: String,
    var isChecked:Boolean = false
)
