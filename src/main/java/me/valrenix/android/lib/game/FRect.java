package me.valrenix.android.lib.game;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A filled rectangle w by h with its top left corner at x, y; black until setColor.
 */
public class FRect<UserContext extends GameContext> extends GameObject<UserContext>
{
	private float w, h;
	private final Paint paint;

	public FRect(UserContext gamesystem, float x, float y, float w, float h)
	{
		super(gamesystem, x, y);
		this.w = w;
		this.h = h;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
	}

	public void setColor(int color)
	{
		paint.setColor(color);
	}

	public void draw(long delta, Canvas c)
	{
		c.drawRect(x, y, x + w, y + h, paint);
	}
}
