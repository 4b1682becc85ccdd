/*
 * Loads Typeface objects from the app's assets and keeps them in one static map, so each font is
 * created only once per process. The two entry points share that cache. loadTypeface builds the
 * path from a bare font name and uses the name as the key. getTypeface opens the given asset path
 * as it is and uses the path as the key.
 */
package app.resources;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

/********************************************** Font Loader ************************************************/
@SuppressWarnings("WeakerAccess")
public abstract class FontCache {

	private static final SimpleArrayMap cache = new SimpleArrayMap<>();

	public static Typeface loadTypeface(Context context, String fontName) {

		// Locking the map makes the check, the create and the put a single step, so two threads
		// can't both miss and create the same font.
		synchronized (cache) {

			if (cache.containsKey(fontName))
				return (Typeface)cache.get(fontName);

			// For example, fontName "iranSans" opens fonts/iranSans.ttf and is cached under
			// "iranSans".
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", fontName));
			cache.put(fontName, typeface);
			return typeface;
		}
	}

	/** Loads an asset by its own path, e.g. "iranSans.ttf", once per path. */
	public static Typeface getTypeface(Context context, String assetPath) {
		synchronized (cache) {
			if (cache.containsKey(assetPath))
				return (Typeface) cache.get(assetPath);
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
			cache.put(assetPath, typeface);
			return typeface;
		}
	}
}
