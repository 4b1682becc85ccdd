/*
 * Converts AdsModel.TopBar to and from a JSON object of eleven keys, each stored in the property
 * of the same name. fromJson matches keys against the options table, reads values with adapters
 * taken from the Moshi instance at construction, and builds the object after the closing brace.
 * toJson writes all eleven keys in the options order. Only button_text may be absent or null.
 * Unlike in the HomeBottom adapter, button_text_color is required here.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import salami.shahab.checkman.data.network.adapter.PropertyType

class AdsModel_TopBarJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdsModel.TopBar>() {
  /**
   * A name's position in this list equals its when branch in fromJson, so property is 9 and
   * text_color is 10. Any change here must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad_name", "background_color",
      "button_color", "button_text", "button_text_color", "end_date", "id", "target_link", "text",
      "property", "text_color")

  /**
   * Serves the eight required text fields. A JSON null read through it is rejected by the ?: throw
   * that follows.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ad_name")

  /**
   * Used for button_text alone, the only text field allowed to be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "button_text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val propertyTypeAdapter: JsonAdapter<PropertyType> = moshi.adapter(PropertyType::class.java,
      emptySet(), "property")

  /**
   * Capacity 37 is the exact result length: 21 for the prefix, 15 for AdsModel.TopBar and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AdsModel.TopBar").append(')')
  }

  /**
   * Locals start null, and a repeated key overwrites the earlier value. A JSON null on a required
   * key fails right away; an absent key fails only after the object ends.
   */
  override fun fromJson(reader: JsonReader): AdsModel.TopBar {
    var ad_name: String? = null
    var background_color: String? = null
    var button_color: String? = null
    var button_text: String? = null
    var button_text_color: String? = null
    var end_date: String? = null
    var id: Int? = null
    var target_link: String? = null
    var text: String? = null
    var property_: PropertyType? = null
    var text_color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ad_name = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ad_name", "ad_name", reader)
        1 -> background_color = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("background_color", "background_color", reader)
        2 -> button_color = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("button_color", "button_color", reader)
        3 -> button_text = nullableStringAdapter.fromJson(reader)
        // Read with the non-null adapter, so a JSON null here throws, whereas the HomeBottom
        // adapter accepts it.
        4 -> button_text_color = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("button_text_color", "button_text_color", reader)
        5 -> end_date = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("end_date", "end_date", reader)
        6 -> id = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        7 -> target_link = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("target_link", "target_link", reader)
        8 -> text = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("text", "text", reader)
        // Errors pair the Kotlin name property_ with the JSON key property.
        9 -> property_ = propertyTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("property_", "property", reader)
        10 -> text_color = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("text_color", "text_color", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are ignored. skipName consumes the name that selectName left unread, and
          // skipValue drops its value, nested structures included.
          reader.skipValue()
        }
      }
    }
    // Closing the object first lets the required checks run after all keys are read. It also
    // leaves the reader positioned after this object.
    reader.endObject()
    // The first absent required field in constructor order is the one reported. For example, a
    // body missing both text and id reports id.
    return AdsModel.TopBar(
        ad_name = ad_name ?: throw Util.missingProperty("ad_name", "ad_name", reader),
        background_color = background_color ?: throw Util.missingProperty("background_color",
            "background_color", reader),
        button_color = button_color ?: throw Util.missingProperty("button_color", "button_color",
            reader),
        button_text = button_text,
        button_text_color = button_text_color ?: throw Util.missingProperty("button_text_color",
            "button_text_color", reader),
        end_date = end_date ?: throw Util.missingProperty("end_date", "end_date", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        target_link = target_link ?: throw Util.missingProperty("target_link", "target_link",
            reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        property = property_ ?: throw Util.missingProperty("property_", "property", reader),
        text_color = text_color ?: throw Util.missingProperty("text_color", "text_color", reader)
    )
  }

  /**
   * Null input throws; wrapping this adapter in nullSafe() writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: AdsModel.TopBar?) {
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
    nullableStringAdapter.toJson(writer, value_.button_text)
    writer.name("button_text_color")
    stringAdapter.toJson(writer, value_.button_text_color)
    writer.name("end_date")
    stringAdapter.toJson(writer, value_.end_date)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("target_link")
    stringAdapter.toJson(writer, value_.target_link)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("property")
    propertyTypeAdapter.toJson(writer, value_.property)
    writer.name("text_color")
    stringAdapter.toJson(writer, value_.text_color)
    writer.endObject()
  }
}
