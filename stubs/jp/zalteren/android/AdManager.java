// Stand-in for the ad SDK's AdManager, which is not here: a click goes straight to the ad's tap URL,
// with no redirect request to a server.
package jp.zalteren.android;

import android.net.Uri;

import jp.zalteren.android.utils.AsyncImageLoader;

public class AdManager {
	private static final AdManager instance = new AdManager();
	private final AsyncImageLoader mLoader = new AsyncImageLoader();

	public interface AdManagerRedirectUrlProcessedCallback {
		void redirectProcessed(Uri uri);
	}

	public static AdManager getInstance() {
		return instance;
	}

	public AsyncImageLoader asyncImageLoader() {
		return mLoader;
	}

	public void handleClickRequest(ZalterenAd ad, AdManagerRedirectUrlProcessedCallback callback) {
		callback.redirectProcessed(Uri.parse(ad.tapUrlString()));
	}
}
