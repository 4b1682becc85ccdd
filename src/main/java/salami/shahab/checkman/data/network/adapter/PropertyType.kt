package salami.shahab.checkman.data.network.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Who an ad is for, and which kind of user this is; value is the server's word and the push topic.
 */
enum class PropertyType(val value: String) {
    ALL("all"),
    FREE("free"),
    LIMITED("limited"),
    SUBSCRIPTION("subscription")
}

class PropertyTypeAdapter {
    @ToJson
    fun toJson(type: PropertyType): String = type.value

    @FromJson
    fun fromJson(value: String): PropertyType =
        PropertyType.entries.firstOrNull { it.value.equals(value, ignoreCase = true) }
            ?: throw com.squareup.moshi.JsonDataException("Unknown property $value")
}
