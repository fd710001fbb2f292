// Stand-in for the ad SDK's AsyncImageLoader, which is not here: loads an image URL on a background
// thread, caches the drawable by URL and reports it on the main thread.
package jp.zalteren.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	private final Map<String, Drawable> mCache = new HashMap<String, Drawable>();

	public interface ImageLoadedCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/** Returns the cached drawable, or null and calls back later; a failed load calls nothing back. */
	public Drawable loadDrawable(Context context, final String url, final ImageLoadedCallback callback) {
		synchronized (mCache) {
			if (mCache.containsKey(url)) {
				return mCache.get(url);
			}
		}
		final Context app = context.getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Drawable d = fetch(app, url);
				if (d == null) {
					return;
				}
				synchronized (mCache) {
					mCache.put(url, d);
				}
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(d, url);
					}
				});
			}
		}).start();
		return null;
	}

	private static Drawable fetch(Context context, String url) {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			InputStream in = c.getInputStream();
			try {
				Bitmap b = BitmapFactory.decodeStream(in);
				return b == null ? null : new BitmapDrawable(context.getResources(), b);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
