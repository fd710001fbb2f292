/*
 * Sets image from GL.i() according to clefmode. Alto and tenor call the same getter, and tenor
 * also lowers y by one unit (height/18).
 */
package me.valrenix.android.core.ScoreMaster;

import me.valrenix.android.lib.game.FBitmap;

public class ObjClef<UserContext extends ScoreMasterGameContext> extends FBitmap<UserContext>{
	public ObjClef(UserContext gamecontext,float x,float y) {
		super(gamecontext,x,y,null);
		float unit = Diss.unit(gamecontext.height);
		switch(GL.i().clefmode){
		case alto: image = GL.i().getHaon(unit); break;
		case tenor: image = GL.i().getHaon(unit); this.y-=unit; break;
		case treble: image = GL.i().getToon(unit); break;
		case bass: image = GL.i().getHeon(unit); break;
		}
	}
}
