package me.valrenix.android.lib.game;

/**
 * A touch at screen coordinates x, y.
 */
public class GameEventTouch extends GameEvent
{
	public float x, y;
	public GameEventTouch(float x, float y)
	{
		super();
		this.x = x;
		this.y = y;
	}
}
