package me.valrenix.android.lib.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A black line from (x1, y1) to (x2, y2). x, y is the start; the end is kept relative to it, so
 * translate and move carry both ends.
 */
public class FLine<UserContext extends GameContext> extends GameObject<UserContext>
{
	private float dx, dy;
	private final Paint paint;

	public FLine(UserContext gamesystem, float x1, float y1, float x2, float y2)
	{
		super(gamesystem, x1, y1);
		dx = x2 - x1;
		dy = y2 - y1;
		paint = new Paint();
		paint.setColor(Color.BLACK);
	}

	public void draw(long delta, Canvas c)
	{
		c.drawLine(x, y, x + dx, y + dy, paint);
	}
}
