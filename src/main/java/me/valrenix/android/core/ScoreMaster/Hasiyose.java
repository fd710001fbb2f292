/*
 * Wraps one view in a LinearLayout behind a spacer with weight 1. The spacer takes the leftover
 * space, which pushes the view to the right edge when migi is true and to the bottom otherwise.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Hasiyose extends LinearLayout {
	public Hasiyose(Context ctx,View view,boolean migi){
		super(ctx);
		TextView spacer = new TextView(ctx);
		if(migi){
			setOrientation(LinearLayout.HORIZONTAL);
			addView(spacer,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1.0f));
			addView(view,new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		}else{
			setOrientation(LinearLayout.VERTICAL);
			addView(spacer,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1.0f));
			addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		}
	}
}
