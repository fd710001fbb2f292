package me.valrenix.android.lib.game;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Plain root that only clears the screen to white.
 */
public class RootObject<UserContext extends GameContext> extends GameObject<UserContext>
{
	public RootObject(UserContext gamesystem)
	{
		super(gamesystem);
	}

	public void draw(long delta, Canvas c)
	{
		c.drawColor(Color.WHITE);
	}
}
