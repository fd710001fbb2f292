package me.valrenix.android.lib.game;

import android.graphics.Canvas;

/**
 * Base of all game objects: a position, a frame counter and the update/draw/command hooks the
 * engine calls.
 */
public class GameObject<UserContext extends GameContext>
{
	protected UserContext gamesystem;
	public float x, y;
	/**
	 * Number of update calls so far.
	 */
	public int frame;
	protected boolean focusable;

	public GameObject(UserContext gamesystem)
	{
		this(gamesystem, 0, 0);
	}

	public GameObject(UserContext gamesystem, float x, float y)
	{
		this.gamesystem = gamesystem;
		this.x = x;
		this.y = y;
		frame = 0;
		focusable = false;
	}

	public void update(long delta)
	{
		++frame;
	}

	public void draw(long delta, Canvas c)
	{
	}

	/**
	 * Returns true when the event was handled.
	 */
	public boolean doCommand(GameEvent e)
	{
		return false;
	}

	/**
	 * Moves by dx, dy.
	 */
	public void translate(float dx, float dy)
	{
		x += dx;
		y += dy;
	}

	/**
	 * Moves to nx, ny.
	 */
	public void move(float nx, float ny)
	{
		x = nx;
		y = ny;
	}

	public void setFocusable(boolean focusable)
	{
		this.focusable = focusable;
	}

	public void release()
	{
	}
}
