// Stand-in for the ad SDK's ZalterenAd, which is not here: an image URL and a tap URL; the viewing count
// that the real class would report to its server is only kept.
package jp.zalteren.android;

import android.view.View;

public class ZalterenAd {
	private final String mImageUrl;
	private final String mTapUrl;
	public int viewings;

	public ZalterenAd(String imageUrl, String tapUrl) {
		mImageUrl = imageUrl;
		mTapUrl = tapUrl;
	}

	public String imageURL(View view) {
		return mImageUrl;
	}

	public String tapUrlString() {
		return mTapUrl;
	}

	public void viewingStarted() {
		viewings++;
	}
}
