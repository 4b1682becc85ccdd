/*
 * Converts AdsModel.AdsPosition to and from a JSON object with four list-valued keys, using list
 * adapters built once from the Moshi instance. fromJson keeps each list in a nullable local while
 * it walks the object, and builds the model only when home_banner, home_bottom, popup and top_bar
 * are all present and non-null. toJson writes the same four keys in the same order. Both
 * directions handle popup with the HomeBottom list adapter, so popup items have HomeBottom's
 * shape.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdsModel_AdsPositionJsonAdapter(moshi: Moshi) : JsonAdapter<AdsModel.AdsPosition>() {
    /**
     * The order here must match branches 0 to 3 in fromJson, because selectName returns the index
     * in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "home_banner",
        "home_bottom",
        "popup",
        "top_bar"
    )
    /**
     * Types.newParameterizedType builds the List<HomeBanner> type at runtime so Moshi can look up
     * an adapter for the generic element type.
     */
    private val listOfHomeBannerAdapter: JsonAdapter<List<AdsModel.HomeBanner>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdsModel.HomeBanner::class.java),
        emptySet(), "home_banner"
    )
    private val listOfHomeBottomAdapter: JsonAdapter<List<AdsModel.HomeBottom>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdsModel.HomeBottom::class.java),
        emptySet(), "home_bottom"
    )
    private val listOfTopBarAdapter: JsonAdapter<List<AdsModel.TopBar>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AdsModel.TopBar::class.java),
        emptySet(), "top_bar"
    )

    /**
     * The capacity of 42 is exact: 21 chars of prefix, 20 for "AdsModel.AdsPosition" and 1 for
     * ")".
     */
    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter(")
            .append("AdsModel.AdsPosition")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): AdsModel.AdsPosition {
        var result1: List<AdsModel.HomeBanner>? = null
        var result2: List<AdsModel.HomeBottom>? = null
        // Typed as a HomeBottom list because popup is parsed with listOfHomeBottomAdapter.
        var result3: List<AdsModel.HomeBottom>? = null
        var result4: List<AdsModel.TopBar>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An empty array is accepted as an empty list; only a JSON null or a missing key
            // fails.
            when (reader.selectName(this.options)) {
                0 -> result1 = this.listOfHomeBannerAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("home_banner", "home_banner", reader)

                1 -> result2 = this.listOfHomeBottomAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("home_bottom", "home_bottom", reader)

                2 -> result3 = this.listOfHomeBottomAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("popup", "popup", reader)

                3 -> result4 = this.listOfTopBarAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("top_bar", "top_bar", reader)

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // response do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any list missing from the object throws missingProperty, so a partial object fails as a
        // whole instead of getting default values.
        return AdsModel.AdsPosition(
            home_banner = result1 ?: throw Util.missingProperty(
                "home_banner",
                "home_banner",
                reader
            ),
            home_bottom = result2 ?: throw Util.missingProperty(
                "home_bottom",
                "home_bottom",
                reader
            ),
            popup = result3 ?: throw Util.missingProperty("popup", "popup", reader),
            top_bar = result4 ?: throw Util.missingProperty("top_bar", "top_bar", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdsModel.AdsPosition?) {
        if (value_ == null) {
            // Same null rule as in AdsModelJsonAdapter: wrap this adapter with nullSafe() to allow
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("home_banner")
        this.listOfHomeBannerAdapter.toJson(writer, value_.home_banner)
        writer.name("home_bottom")
        this.listOfHomeBottomAdapter.toJson(writer, value_.home_bottom)
        writer.name("popup")
        // popup is written with the HomeBottom list adapter, which matches how fromJson reads it.
        this.listOfHomeBottomAdapter.toJson(writer, value_.popup)
        writer.name("top_bar")
        this.listOfTopBarAdapter.toJson(writer, value_.top_bar)
        writer.endObject()
    }
}
