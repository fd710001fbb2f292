/*
 * Draws the clef, key signature and hyousi marks at the start of the score as one unit at (x, y).
 * The constructor places them left to right. Each lifecycle call runs the base object first and
 * then the three children, so moving, drawing or releasing the header does the same to all of
 * them.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Canvas;

import me.valrenix.android.lib.game.GameObject;

public class ObjScoreHeader<UserContext extends ScoreMasterGameContext> 
	extends GameObject<UserContext> {
	ObjClef<UserContext>clef;
	ObjSignature<UserContext>signature;
	ObjHyousi<UserContext>hyousi;
	private float headerwidth;
	
	protected ObjScoreHeader(UserContext gamesystem, float x, float y) {
		super(gamesystem, x, y);
		float unit=Diss.unit(gamesystem.height);
		clef=new ObjClef<UserContext>(gamesystem,x,y);
		signature=new ObjSignature<UserContext>(gamesystem,x+4*unit,y,GL.i().keysignature);
		hyousi=new ObjHyousi<UserContext>(gamesystem,x+4*unit+signature.signatureWidth,y,GL.i().hyousitype);
		// The clef takes 4 units, then the signature, then 2 units for the hyousi. With unit 10
		// and a 15-pixel signature, the hyousi sits at x + 55 and the width is 75.
		headerwidth=6*unit+signature.signatureWidth;
	}
	public float getHeaderWidth(){
		return headerwidth;
	}
	@Override
	public void update(long millis) {
		super.update(millis);
		clef.update(millis);
		signature.update(millis);
		hyousi.update(millis);
	}

	@Override
	public void draw(long millis, Canvas c) {
		super.draw(millis, c);
		clef.draw(millis, c);
		signature.draw(millis, c);
		hyousi.draw(millis, c);
	}
	
	@Override
	public void translate(float x,float y){
		super.translate(x, y);
		clef.translate(x, y);
		signature.translate(x, y);
		hyousi.translate(x, y);
	}
	@Override
	public void release() {
		super.release();
		clef.release();
		signature.release();
		hyousi.release();
	}
}
