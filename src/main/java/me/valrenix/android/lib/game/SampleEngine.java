/*
 * Sample engine: each down gesture is queued as a touch event at raw screen coordinates, and
 * onCreate installs a fresh root object.
 */
package me.valrenix.android.lib.game;

import android.view.MotionEvent;

class SampleEngine extends GameEngine<GameContext>
{
	public boolean onDown(MotionEvent me)
	{
		gamesystem.queue.offer(new GameEventTouch(me.getRawX(), me.getRawY()));
		return super.onDown(me);
	}
	protected void onCreate(int width, int height)
	{
		super.onCreate(width,height);
		root = new RootObject<GameContext>(gamesystem);
		setRoot(root);
	}
	SampleEngine(GameContext gs)
	{
		super(gs);
	}
}
