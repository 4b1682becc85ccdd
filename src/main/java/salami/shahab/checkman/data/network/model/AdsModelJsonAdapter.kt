/*
 * Converts AdsModel to and from JSON with Moshi, fetching its delegate adapters from the Moshi
 * instance once at construction. fromJson walks one JSON object, matches each key against a fixed
 * options table and keeps each value in a nullable local. It builds AdsModel only after all five
 * keys have appeared. The JSON key "data" maps to the adsPositions property, and every other key
 * matches its property name; toJson writes the same mapping back.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdsModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsModel>() {
    /**
     * selectName returns a key's index in this list, so the order here must match branches 0 to 4
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "app",
        "count",
        "data",
        "message",
        "status"
    )
    /**
     * The same adapter reads and writes both the "app" and "message" values.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "app"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "count"
    )
    private val adsPositionAdapter: JsonAdapter<AdsModel.AdsPosition> = moshi.adapter(
        AdsModel.AdsPosition::class.java, emptySet(), "adsPositions"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "status"
    )

    /**
     * The capacity of 30 is exact: "GeneratedJsonAdapter(" is 21 chars, "AdsModel" is 8 and ")" is
     * 1.
     */
    override fun toString(): String {
        return StringBuilder(30).append("GeneratedJsonAdapter(")
            .append("AdsModel")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): AdsModel {
        var result1: String? = null
        var result2: Int? = null
        var result3: AdsModel.AdsPosition? = null
        var result4: String? = null
        var result5: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, its last value wins. A JSON null for any known key throws at
            // once through unexpectedNull.
            when (reader.selectName(this.options)) {
                0 -> result1 = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("app", "app", reader)

                1 -> result2 = this.intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("count", "count", reader)

                // The JSON key is "data", but the error names the adsPositions property.
                2 -> result3 = this.adsPositionAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("adsPositions", "data", reader)

                3 -> result4 = this.stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("message", "message", reader)

                4 -> result5 = this.booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    // Keys not in options give -1. Both the name and its value are consumed so the
                    // reader stays in step with the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null and throws missingProperty here,
        // naming both the property and its JSON key.
        return AdsModel(
            app = result1 ?: throw Util.missingProperty("app", "app", reader),
            count = result2 ?: throw Util.missingProperty("count", "count", reader),
            adsPositions = result3 ?: throw Util.missingProperty("adsPositions", "data", reader),
            message = result4 ?: throw Util.missingProperty("message", "message", reader),
            status = result5 ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdsModel?) {
        // A null model is rejected; an adapter wrapped with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app")
        this.stringAdapter.toJson(writer, value_.app)
        writer.name("count")
        this.intAdapter.toJson(writer, value_.count)
        // adsPositions is written back under "data", so the output can be read again by fromJson.
        writer.name("data")
        this.adsPositionAdapter.toJson(writer, value_.adsPositions)
        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)
        writer.name("status")
        this.booleanAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
