package app.ui.image

import android.graphics.drawable.Drawable
import source.ImageSource

// Image result backed by a Drawable
class DrawableImage(
    val drawable: Drawable,
    val enabled: Boolean,
    val source: ImageSource,
) : ImageState() {
    // Compares the drawable, the flag and the source
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableImage) return false
        return drawable == other.drawable &&
                enabled == other.enabled &&
                source == other.source
    }

    // Implement the hashCode function for consistency with equals()
    override fun hashCode(): Int {
        // Any field added to equals must also be mixed in here, or equal images could hash
        // differently. For field hashes a, b, c, this gives (31a + b) * 31 + c.
        var result = drawable.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }
}
