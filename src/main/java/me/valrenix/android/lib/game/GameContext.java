package me.valrenix.android.lib.game;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * State shared by the engine and all game objects of one game.
 */
public class GameContext
{
	public Context context;
	/**
	 * Window size in pixels, set by setWindowSize. Floats, so that dividing them never truncates.
	 */
	public float width, height;
	/**
	 * Events offered from any thread (touches come from the UI thread); the game loop drains it
	 * into the root object every frame.
	 */
	public final ConcurrentLinkedQueue<GameEvent> queue = new ConcurrentLinkedQueue<GameEvent>();
	private final GameTimer timer = new GameTimer();

	public GameContext(Context context)
	{
		this.context = context;
	}

	public void setWindowSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public GameTimer getTimer()
	{
		return timer;
	}
}
