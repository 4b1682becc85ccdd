/*
 * Converts AdsModel.HomeBanner to and from a JSON object with eight keys, each stored in the
 * property of the same name. fromJson matches each key against the options table and reads its
 * value with one of the adapters taken from the Moshi instance at construction. It builds the
 * object only after the closing brace. toJson writes all eight keys back in the same order as the
 * options table. Every field is required and non-null in both directions.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import salami.shahab.checkman.data.network.adapter.PropertyType

class AdsModel_HomeBannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdsModel.HomeBanner>() {
  /**
   * A name's position in this list is the number selectName returns for it, so the when branches
   * in fromJson must be renumbered if the list is reordered or grows. For example, target_link is
   * index 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_name", "end_date", "id",
      "image_url", "start_date", "property", "target_link", "background_color")

  /**
   * One String adapter serves all six text fields. A JSON null comes back as null and is turned
   * away by the ?: throw checks in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ad_name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val propertyTypeAdapter: JsonAdapter<PropertyType> = moshi.adapter(PropertyType::class.java,
      emptySet(), "property")

  /**
   * Capacity 41 is the exact length of the result: 21 characters of prefix, 19 for
   * AdsModel.HomeBanner and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AdsModel.HomeBanner").append(')')
  }

  /**
   * Each local stays null until its key is seen, and a repeated key simply overwrites the earlier
   * value. A key present with JSON null fails at once through unexpectedNull. An absent key is
   * only caught when the object is built.
   */
  override fun fromJson(reader: JsonReader): AdsModel.HomeBanner {
    var ad_name: String? = null
    var end_date: String? = null
    var id: Int? = null
    var image_url: String? = null
    var start_date: String? = null
    var property_: PropertyType? = null
    var target_link: String? = null
    var background_color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ad_name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ad_name", "ad_name", reader)
        1 -> end_date = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("end_date", "end_date", reader)
        2 -> id = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        3 -> image_url = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image_url", "image_url", reader)
        4 -> start_date = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("start_date", "start_date", reader)
        // Errors name both the Kotlin property property_ and the JSON key property, which differ
        // only here.
        5 -> property_ = propertyTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("property_", "property", reader)
        6 -> target_link = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("target_link", "target_link", reader)
        7 -> background_color = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("background_color", "background_color", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped without error. skipName consumes the name that selectName
          // left unread, and skipValue discards the whole value, nested objects and arrays
          // included.
          reader.skipValue()
        }
      }
    }
    // Closing the object first leaves the reader positioned after it. Only once every key has been
    // read can a missing one be known.
    reader.endObject()
    // Required fields are checked in constructor order, so the first absent one is reported. For
    // example, a body lacking both id and image_url reports id.
    return AdsModel.HomeBanner(
        ad_name = ad_name ?: throw Util.missingProperty("ad_name", "ad_name", reader),
        end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        image_url = image_url ?: throw Util.missingProperty("image_url", "image_url", reader),
        start_date = start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
        property = property_ ?: throw Util.missingProperty("property_", "property", reader),
        target_link = target_link ?: throw Util.missingProperty("target_link", "target_link",
            reader),
        background_color = background_color ?: throw Util.missingProperty("background_color",
            "background_color", reader)
    )
  }

  /**
   * Passing null throws instead of writing a JSON null. Wrapping this adapter with nullSafe() adds
   * that case.
   */
  override fun toJson(writer: JsonWriter, value_: AdsModel.HomeBanner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_name")
    stringAdapter.toJson(writer, value_.ad_name)
    writer.name("end_date")
    stringAdapter.toJson(writer, value_.end_date)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.image_url)
    writer.name("start_date")
    stringAdapter.toJson(writer, value_.start_date)
    writer.name("property")
    propertyTypeAdapter.toJson(writer, value_.property)
    writer.name("target_link")
    stringAdapter.toJson(writer, value_.target_link)
    writer.name("background_color")
    stringAdapter.toJson(writer, value_.background_color)
    writer.endObject()
  }
}
