package me.valrenix.android.lib.game;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a string with its baseline origin at x, y, using a default Paint until setPaint.
 */
public class FText<UserContext extends GameContext> extends GameObject<UserContext>
{
	private String text;
	private Paint paint;

	public FText(UserContext gamesystem, float x, float y, String text)
	{
		super(gamesystem, x, y);
		this.text = text;
		paint = new Paint();
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setPaint(Paint paint)
	{
		this.paint = paint;
	}

	public void draw(long delta, Canvas c)
	{
		if (text == null || paint == null) return;
		c.drawText(text, x, y, paint);
	}
}
