/*
 * Draws a key signature as a row of sharp or flat bitmaps, one per accidental, spaced 2*unit apart
 * from sx. Their count and kind come from Pref.signature_offsets for the key, and their heights
 * from Pref.getSignatureOffset and Diss.getAccidentaly. draw, translate, move and release pass
 * each call to every bitmap.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Canvas;

import me.valrenix.android.lib.game.FBitmap;
import me.valrenix.android.lib.game.GameObject;

public class ObjSignature<UserContext extends ScoreMasterGameContext> extends GameObject<UserContext>
{
	int key;
	FBitmap<?> rinji[];	
	int notenum;
	/**
	 * Stays 0 when the key has no accidentals, since only the loop sets it.
	 */
	public float signatureWidth;
	
	protected ObjSignature(UserContext gamecontext, float sx, float sy, int _key )
	{
		super(gamecontext, sx, sy);
		key = _key;
		// A negative offset means flats, otherwise sharps, and its magnitude is the count; -3
		// gives three flats at sx, sx+2*unit and sx+4*unit, with signatureWidth 6*unit.
		int offset = Pref.signature_offsets[key];
		notenum = Math.abs(offset);
		rinji = new FBitmap[notenum];
		float unit = Diss.unit(gamesystem.height);
		boolean isflat;
		if (offset < 0) isflat = true;
		else isflat = false;
		for ( int i=0; i< notenum; i++ )
		{
			int no = Pref.getSignatureOffset(GL.i().clefmode, isflat, GL.i().visible_lowestwhite, i);
			if (!isflat)
			{
				signatureWidth = (float) notenum * 2 * unit;
				rinji[i] = new FBitmap<UserContext>( gamecontext, (float)i*2*unit + sx, 1.0F*unit + Diss.getAccidentaly(unit, no, _key, GL.i().visible_lowestwhite), GL.i().getSharp(unit));
			}
			else
			{
				signatureWidth =  (float) notenum * 2 * unit;
				rinji[i] = new FBitmap<UserContext>( gamecontext, (float)i*2*unit + sx, 1.0F*unit + Diss.getAccidentaly(unit, no, _key, GL.i().visible_lowestwhite), GL.i().getFlat(unit));			
			}
		}
	}

	@Override
	public void update(long time) {
		return;
	}
	@Override
	public void draw(long time, Canvas canvas)
	{
		for ( int i=0; i< notenum; i++ )
		{
			rinji[i].draw(time,canvas);
		}
	}
	/**
	 * 調号を平行移動します。値の設定はピクセル単位です
	 */
	@Override
	public void translate( float xdelta, float ydelta )
	{
		for ( int i=0; i< notenum; i++ )
		{
			rinji[i].translate(xdelta, ydelta);
		}
	}
	
	/**
	 * 調号を移動します。値の設定はピクセル単位です
	 */
	@Override
	public void move(float xdelta, float ydelta)
	{
		for ( int i=0; i< notenum; i++ )
		{
			rinji[i].move(xdelta, ydelta);
		}
	}
	
	/**
	 * 調号を放棄します
	 */
	@Override
	public void release( )
	{
		for ( int i=0; i< notenum; i++ )
		{
			rinji[i].release();
		}		
	}
}
