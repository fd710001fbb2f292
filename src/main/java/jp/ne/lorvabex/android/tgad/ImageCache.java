/*
 * Process-wide map from image URL to Bitmap with no eviction or size limit; a key that is not
 * present yields null.
 */
package jp.ne.lorvabex.android.tgad;

import android.graphics.Bitmap;

import java.util.HashMap;

class ImageCache {
	private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static Bitmap getImage(String key) {
		if (cache.containsKey(key)) {
			return cache.get(key);
		}
		return null;
	}

	public static void setImage(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}
}
