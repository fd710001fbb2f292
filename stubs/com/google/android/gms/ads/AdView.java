// Stand-in for the mobile ads SDK's AdView, which is not served here: no ad is fetched; it shows a
// plain grey 50dp band with the text "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		this(context, null);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.DKGRAY);
		setBackgroundColor(Color.LTGRAY);
		setHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	public void loadAd(AdRequest request) {
		// Nothing to load: the placeholder is already shown.
	}
}
