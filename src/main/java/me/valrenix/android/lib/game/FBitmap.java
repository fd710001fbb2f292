package me.valrenix.android.lib.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws a bitmap with its top left corner at x, y. A null image draws nothing.
 */
public class FBitmap<UserContext extends GameContext> extends GameObject<UserContext>
{
	protected Bitmap image;

	public FBitmap(UserContext gamesystem, float x, float y, Bitmap image)
	{
		super(gamesystem, x, y);
		this.image = image;
	}

	public void setBitmap(Bitmap image)
	{
		this.image = image;
	}

	public void draw(long delta, Canvas c)
	{
		if (image == null) return;
		c.drawBitmap(image, x, y, null);
	}
}
