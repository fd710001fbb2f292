/*
 * Text object whose Paint is antialiased and aligned as given, with fontsize converted from dip to
 * pixels using the global screen density.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Paint;

import me.valrenix.android.lib.game.FText;

public class ObjText<UserContext extends ScoreMasterGameContext> extends FText<UserContext>
{
	Paint paint;

	public ObjText(UserContext gamecontext, float sx, float sy, String _text, float fontsize, Paint.Align align)
	{
		super(gamecontext,sx,sy,_text);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(Pref.dip2pixel(fontsize, GL.i().density));
		paint.setTextAlign(align);
		setPaint(paint);
	}
}
