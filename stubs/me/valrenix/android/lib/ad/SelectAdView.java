// Stand-in for the maker's own ad-selecting library, which is not here: it picks no ad network and
// calls none; it shows a plain grey 50dp band with the text "Ad".
package me.valrenix.android.lib.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class SelectAdView extends TextView {
	public enum AdWay {
		Auto
	}

	public SelectAdView(Activity activity, AdWay way, String unitId, String appId, boolean testMode,
			String id1, String id2, String url, String key) {
		super(activity);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.DKGRAY);
		setBackgroundColor(Color.LTGRAY);
		setHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
	}

	public void loadStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onRestart() {
	}
}
