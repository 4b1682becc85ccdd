/*
 * Converts AdsModel.HomeBottom to and from a JSON object of seventeen keys, each stored in the
 * property of the same name. fromJson looks keys up in the options table, reads each value with
 * one of four adapters taken from the Moshi instance at construction, and builds the object after
 * the closing brace. So a missing required key is reported only at the end. Twelve fields are
 * required and non-null; button_text, button_text_color, logo_url, title and title_color may be
 * absent or null. toJson writes all seventeen keys back in the order of the options table.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import salami.shahab.checkman.data.network.adapter.PropertyType

class AdsModel_HomeBottomJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdsModel.HomeBottom>() {
  /**
   * A name's index in this list is its branch number in fromJson's when, so status is 11 and
   * title_color is 16. Reordering or inserting a name requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_name", "background_color",
      "button_color", "button_text", "button_text_color", "end_date", "id", "image_url",
      "logo_url", "property", "start_date", "status", "target_link", "text", "text_color", "title",
      "title_color")

  /**
   * Shared by the twelve required text fields. A JSON null is turned away by the ?: throw after
   * each read.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ad_name")

  /**
   * Looked up the same way as stringAdapter; only its declared type differs. This lets the five
   * optional fields take null without an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "button_text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val propertyTypeAdapter: JsonAdapter<PropertyType> = moshi.adapter(PropertyType::class.java,
      emptySet(), "property")

  /**
   * Capacity 41 matches the result exactly: 21 for the prefix, 19 for AdsModel.HomeBottom and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AdsModel.HomeBottom").append(')')
  }

  /**
   * A repeated key overwrites the earlier value. For an optional field, a later null even clears
   * an earlier string: a body with title set to "a" and then to null yields title = null.
   */
  override fun fromJson(reader: JsonReader): AdsModel.HomeBottom {
    var ad_name: String? = null
    var background_color: String? = null
    var button_color: String? = null
    var button_text: String? = null
    var button_text_color: String? = null
    var end_date: String? = null
    var id: Int? = null
    var image_url: String? = null
    var logo_url: String? = null
    var property_: PropertyType? = null
    var start_date: String? = null
    var status: String? = null
    var target_link: String? = null
    var text: String? = null
    var text_color: String? = null
    var title: String? = null
    var title_color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ad_name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ad_name", "ad_name", reader)
        1 -> background_color = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("background_color", "background_color", reader)
        2 -> button_color = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("button_color", "button_color", reader)
        // Optional field: JSON null and an absent key both leave button_text null, with no error.
        3 -> button_text = nullableStringAdapter.fromJson(reader)
        4 -> button_text_color = nullableStringAdapter.fromJson(reader)
        5 -> end_date = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("end_date", "end_date", reader)
        6 -> id = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        7 -> image_url = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("image_url", "image_url", reader)
        8 -> logo_url = nullableStringAdapter.fromJson(reader)
        // Errors name the Kotlin property property_ alongside the JSON key property.
        9 -> property_ = propertyTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("property_", "property", reader)
        10 -> start_date = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("start_date", "start_date", reader)
        11 -> status = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        12 -> target_link = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("target_link", "target_link", reader)
        13 -> text = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("text", "text", reader)
        14 -> text_color = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("text_color", "text_color", reader)
        15 -> title = nullableStringAdapter.fromJson(reader)
        16 -> title_color = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are ignored. skipName consumes the name that selectName did not, and
          // skipValue drops the value with any nested structure.
          reader.skipValue()
        }
      }
    }
    // Reading to the closing brace first means every key has been seen before the required checks
    // below. It also leaves the caller's reader after this object.
    reader.endObject()
    // Required fields are checked in constructor order, so the first absent one is the one
    // reported; for example, end_date is checked before status. The five optional fields pass
    // through unchanged.
    return AdsModel.HomeBottom(
        ad_name = ad_name ?: throw Util.missingProperty("ad_name", "ad_name", reader),
        background_color = background_color ?: throw Util.missingProperty("background_color",
            "background_color", reader),
        button_color = button_color ?: throw Util.missingProperty("button_color", "button_color",
            reader),
        button_text = button_text,
        button_text_color = button_text_color,
        end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        image_url = image_url ?: throw Util.missingProperty("image_url", "image_url", reader),
        logo_url = logo_url,
        property = property_ ?: throw Util.missingProperty("property_", "property", reader),
        start_date = start_date ?: throw Util.missingProperty("start_date", "start_date", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        target_link = target_link ?: throw Util.missingProperty("target_link", "target_link",
            reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        text_color = text_color ?: throw Util.missingProperty("text_color", "text_color", reader),
        title = title,
        title_color = title_color
    )
  }

  /**
   * Null input throws rather than writing JSON null. nullSafe() around this adapter handles that
   * case.
   */
  override fun toJson(writer: JsonWriter, value_: AdsModel.HomeBottom?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ad_name")
    stringAdapter.toJson(writer, value_.ad_name)
    writer.name("background_color")
    stringAdapter.toJson(writer, value_.background_color)
    writer.name("button_color")
    stringAdapter.toJson(writer, value_.button_color)
    writer.name("button_text")
    // Optional fields go through nullableStringAdapter, so a null value is handed to the writer
    // instead of failing.
    nullableStringAdapter.toJson(writer, value_.button_text)
    writer.name("button_text_color")
    nullableStringAdapter.toJson(writer, value_.button_text_color)
    writer.name("end_date")
    stringAdapter.toJson(writer, value_.end_date)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.image_url)
    writer.name("logo_url")
    nullableStringAdapter.toJson(writer, value_.logo_url)
    writer.name("property")
    propertyTypeAdapter.toJson(writer, value_.property)
    writer.name("start_date")
    stringAdapter.toJson(writer, value_.start_date)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("target_link")
    stringAdapter.toJson(writer, value_.target_link)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("text_color")
    stringAdapter.toJson(writer, value_.text_color)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("title_color")
    nullableStringAdapter.toJson(writer, value_.title_color)
    writer.endObject()
  }
}
