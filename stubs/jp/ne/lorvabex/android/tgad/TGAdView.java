// Stand-in for the ad library's TGAdView, whose source is not here: it fetches nothing itself; it keeps
// the schedule handed to it as its tag and shows the image, or icon and text, handed to it.
package jp.ne.lorvabex.android.tgad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class TGAdView extends LinearLayout {
	private final ImageView mImage;
	private final TextView mText;

	public TGAdView(Context context) {
		this(context, null);
	}

	public TGAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mImage = new ImageView(context);
		mText = new TextView(context);
		addView(mImage);
		addView(mText);
	}

	/** The schedule becomes the tag; null (a failed download) hides the view. */
	public void settleSchedule(JSONObject schedule) {
		setTag(schedule);
		setVisibility(schedule == null ? GONE : VISIBLE);
	}

	/** Banner: the image alone. */
	public void setImageContent(Bitmap bitmap) {
		mImage.setImageBitmap(bitmap);
		mText.setText(null);
		mText.setVisibility(GONE);
	}

	/** Icon with text beside it. */
	public void setTextContent(Bitmap icon, String text) {
		mImage.setImageBitmap(icon);
		mText.setText(text);
		mText.setVisibility(VISIBLE);
	}
}
