/*
 * Fetches an image off the UI thread, scales it for a TGAdView, caches the scaled copy under its
 * URL and hands it to the view on the UI thread; the text "banner" picks banner handling, any
 * other text an icon shown beside that text.
 */
package jp.ne.lorvabex.android.tgad;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	private TGAdView adView;
	private String mText;

	public DownloadImageTask(TGAdView adView, String text) {
		this.adView = adView;
		this.mText = text;
	}

	@Override
	protected void onPreExecute() {
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		if (params[0] == null) {
			return null;
		}
		
		Bitmap bitmap = HttpClient.getImage(params[0]);
		if (bitmap == null) {
			return null;
		}

		TGAdManager manager = TGAdManager.getInstance();
		if (mText.equals("banner")) {
			// Maps the image width onto the display width: a 540-pixel image on a 1080-pixel
			// display gives 2.0, which doubles both sides.
			float scaledRatio = manager.getDisplayWidth() / (float)bitmap.getWidth();
			bitmap = manager.resizeBitmap(bitmap, scaledRatio);
		} else {
			// The icon edge is 40 scaled pixels, so at scaledDensity 3.0 this gives a 120x120
			// square whatever the source aspect ratio.
			int px = (int)(40 * manager.getScaledDensity());
			bitmap = manager.resizeBitmap(bitmap, px, px);
		}
		
		ImageCache.setImage(params[0], bitmap);
		
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		
		if (mText.equals("banner")) {
			adView.setImageContent(bitmap);
		} else {
			adView.setTextContent(bitmap, mText);
		}
	}
}
