/*
 * Wraps a SampleEngine in a vertical layout and serves as the gesture listener for the activity's
 * detector, passing each of the six callbacks unchanged to the engine. The view keeps the activity
 * for toasts and exposes stop so the activity can halt the engine on destroy.
 */
package me.valrenix.android.lib.game;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

class SampleView extends LinearLayout implements GestureDetector.OnGestureListener
{
	Activity activity;
	public SampleEngine game;
	public SampleView(Activity ctx)
	{
		super(ctx);				
		activity = ctx;
		game = new SampleEngine(new GameContext(ctx));
		setOrientation(LinearLayout.VERTICAL);
		// Fill-parent sizes with weight 1 let the engine view take the whole layout.
		addView(game , new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT , 1));
	}

	public void stop()
	{
		game.stop();
	}

	public void toast(String s) 
	{
		Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return game.onDown(e);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		game.onShowPress(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return game.onSingleTapUp(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return game.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		game.onLongPress(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return game.onFling(e1, e2, velocityX, velocityY);
	}
	
}
