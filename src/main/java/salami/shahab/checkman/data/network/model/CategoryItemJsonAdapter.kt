/*
 * Converts CategoryItem to and from a JSON object with the keys id, name and isChecked. fromJson
 * reads each known key, skips unknown ones, and uses a bit mask to record whether the defaulted
 * isChecked was present. If it was present, the primary constructor is called directly. Otherwise
 * a synthetic defaults constructor is looked up by reflection, cached in constructorRef and reused
 * on later calls. toJson writes all three fields in a fixed order.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
class CategoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "isChecked")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isChecked")
    @Volatile
    private var constructorRef: Constructor<CategoryItem>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): CategoryItem {
        reader.beginObject()
        // -1 sets every bit, so every defaultable parameter starts marked as needing its default;
        // bit 2 belongs to isChecked, the third constructor parameter.
        var mask = -1
        var id: Int? = null
        var name: String? = null
        var isChecked: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any key throws here, even for isChecked, instead
                    // of falling back to its default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    isChecked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChecked", "isChecked", reader)
                    mask = mask and -5 // clear bit 2
                }
                -1 -> {
                    // Unknown keys are consumed along with their values so that extra fields in
                    // the payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: if isChecked is present, the mask becomes -1 and -5 = -5 and this branch runs;
        // if it is absent, the mask stays -1 and the reflective path below is used.
        if (mask == -5) {
            // The defaulted parameter was provided, so the primary constructor can be used
            return CategoryItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                isChecked = isChecked ?: false
            )
        }

        // Concurrent calls may each perform the lookup, but they resolve the same constructor, and
        // @Volatile makes the cached reference visible across threads.
        val localConstructor = constructorRef ?: run {
            val constructor = CategoryItem::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructor.also { constructorRef = it }
        }

        // A missing id or name still throws. The mask tells the synthetic constructor to replace
        // isChecked with its declared default, so the false passed here is only a filler, and the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            isChecked ?: false,
            mask,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: CategoryItem?) {
        if (value_ == null) {
            // A null value cannot be written; callers that need null output must wrap the adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("isChecked")
        booleanAdapter.toJson(writer, value_.isChecked)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryItem)"
}
