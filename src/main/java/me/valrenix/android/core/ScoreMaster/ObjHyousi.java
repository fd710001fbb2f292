/*
 * Chooses the image from term. The values 34, 24 and 44 call the matching GL.i() getter at unit
 * height/18, and any other term falls back to getHyousi44.
 */
package me.valrenix.android.core.ScoreMaster;

import me.valrenix.android.lib.game.FBitmap;

public class ObjHyousi <UserContext extends ScoreMasterGameContext> extends FBitmap<UserContext>{
	

	public ObjHyousi(UserContext gamecontext,float x, float y,int term) {
		super(gamecontext, x, y, null);
		float unit = Diss.unit(gamesystem.height);
		switch(term){
		case 34:
			image = GL.i().getHyousi34(unit);
			break;
		case 24:
			image = GL.i().getHyousi24(unit);
			break;
		case 44:
			image = GL.i().getHyousi44(unit);
			break;
		default:
			image = GL.i().getHyousi44(unit);
			break;
		}
	}
}
