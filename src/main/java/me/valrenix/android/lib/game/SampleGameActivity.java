/*
 * Hosts a SampleView full screen without a title bar, sends every activity touch event through a
 * GestureDetector whose listener is that view, and stops the view's engine on destroy.
 */
package me.valrenix.android.lib.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;

public class SampleGameActivity extends Activity
{
	SampleView view;
	GestureDetector gesture;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		view = new SampleView(this);
		gesture = new GestureDetector(this, view);
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// This must run before setContentView below, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}

	@Override
	protected void onDestroy()
	{
		view.stop();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{	
		return gesture.onTouchEvent(event);
	}
}
