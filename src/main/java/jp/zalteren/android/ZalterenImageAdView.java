/*
 * Abstract base for image ad views. create loads the ad image, has the subclass build a layout
 * around it through createAdLayout, and replaces this view's children with that layout.
 * createAdImageView supplies an ImageView that darkens while pressed and, on a release inside its
 * bounds, runs handleClick, which asks AdManager to resolve the tap URL and opens the result.
 * ImageAdCallback tells the owner when the view is created and when it is clicked.
 */
package jp.zalteren.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.zalteren.android.utils.ZalterenUtils;
import jp.zalteren.android.utils.AsyncImageLoader;

public abstract class ZalterenImageAdView extends RelativeLayout {
	private static final String LOG_TAG = "ZalterenImageAdView";

	public ZalterenImageAdView(Context context) {
		super(context);
	}

	public ZalterenImageAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected interface ImageAdCallback {
		void onCreated(ZalterenImageAdView view);
		void onPresentScreen(ZalterenImageAdView view);
		void onDismissScreen(ZalterenImageAdView view);
		void onClicked(ZalterenImageAdView view);
	}

	protected void countImpression(ZalterenAd ad) {
		ad.viewingStarted();
	}

	/**
	 * The layout is built only after the image arrives; if building or attaching it throws, the
	 * error is logged and onCreated is not called.
	 */
	protected void create(final ZalterenAd ad, final ImageAdCallback imageAdCallback) {
		AsyncImageLoader.ImageLoadedCallback callback = new AsyncImageLoader.ImageLoadedCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				RelativeLayout layout;
				try {
					layout = createAdLayout(ad, imageDrawable, imageAdCallback);
					removeAllViews();
					addView(layout);
				}catch(Exception e){
					Log.d(LOG_TAG, "create ad layout error");
					return;
				}
				if (imageAdCallback != null) {
					imageAdCallback.onCreated(ZalterenImageAdView.this);
				}
			}
		};
		loadImage(ad.imageURL(this), callback);
	}

	protected abstract RelativeLayout createAdLayout(ZalterenAd ad, Drawable imageDrawable, ImageAdCallback imageAdCallback);

    protected ImageView createAdImageView(final ZalterenAd ad, Drawable imageDrawable, final ImageAdCallback imageAdCallback){
        ImageView v = new ImageView(getContext());
        v.setScaleType(ImageView.ScaleType.CENTER);
        v.setImageDrawable(imageDrawable);
        // Returning true consumes every event, so the view keeps getting the gesture through
        // ACTION_UP.
        v.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getAction()) {
                    // A gray multiply with nothing added darkens the image while the finger is
                    // down.
                    case MotionEvent.ACTION_DOWN:
                        ((ImageView)view).setColorFilter(new LightingColorFilter(Color.GRAY,0x000000));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        ((ImageView)view).clearColorFilter();
                        break;
                }

                // A click counts only if the release lands inside the view, so dragging off the
                // image cancels it.
                if(event.getAction()==MotionEvent.ACTION_UP ){
                    if(inView(view, event)){
                        handleClick(ad);
                        if(imageAdCallback != null)
                            imageAdCallback.onClicked(ZalterenImageAdView.this);
                    }
                }
                return true;
            }
        });
        return v;
	}

	protected void handleClick(ZalterenAd ad) {
        // Ads without a tap URL open nothing, but the touch handler still reports onClicked for
        // them.
        if (ad.tapUrlString() == null) {
            return;
        }
		AdManager.getInstance().handleClickRequest(ad, new AdManager.AdManagerRedirectUrlProcessedCallback() {
			@Override
			public void redirectProcessed (Uri uri) {
				// Receives the final URI once AdManager has processed the redirect, and opens it.
				ZalterenUtils.openUri(getContext(), uri);
				Log.d(LOG_TAG, "openUri: " + uri.toString());
			}
		});
	}

    /**
     * Compares the view-relative touch point with the view size, edges included, and rejects any
     * event that carries an edge flag.
     */
    protected boolean inView(View view, MotionEvent event){
        float x = event.getX();
        float y = event.getY();
        float h = view.getHeight();
        float w = view.getWidth();
        boolean intouch = (x >= 0 && x <= w) && (y >= 0 && y <= h);
        if(intouch)
            intouch = event.getEdgeFlags() == 0;

        return intouch;
    }

	protected void loadImage(final String imageUrl, final AsyncImageLoader.ImageLoadedCallback callback) {
		final Drawable imageDrawable = AdManager.getInstance().asyncImageLoader().loadDrawable(getContext(), imageUrl, callback);
		// A drawable returned directly by loadDrawable() is handed to the callback right away
		if (imageDrawable != null) {
			// Deliver it on the main thread
			(new Handler(Looper.getMainLooper())).post(new Runnable() {
				public void run() {
					callback.imageLoaded(imageDrawable, imageUrl);
				}
			});
		}
	}
}
