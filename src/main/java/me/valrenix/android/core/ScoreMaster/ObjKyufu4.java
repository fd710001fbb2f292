/*
 * A rest whose bitmap is chosen from the rest's type (2, 4 or 8) and its dotted flag. Each bitmap
 * is obtained at a unit scaled from the screen height.
 */
package me.valrenix.android.core.ScoreMaster;

public class ObjKyufu4<UserContext extends ScoreMasterGameContext> extends ObjKyufu<UserContext> {
	float unit;

	public ObjKyufu4(UserContext gamecontext, float x, float y, OtoKyufu kyufu) {
		// No bitmap is known yet; the branches below always assign one.
		super(gamecontext, x, y, null);
		this.unit = Diss.unit(gamecontext.height);

		if (kyufu.type==2) {//2分休符だったら、
			if (kyufu.dotted)
				this.image = GL.i().getKyufu2dotted(this.unit);
			else
				this.image = GL.i().getKyufu2(this.unit);
		} else if (kyufu.type==4) {
			if (kyufu.dotted)
				this.image = GL.i().getKyufu4dotted(this.unit);
			else
				this.image = GL.i().getKyufu4(this.unit);
		} else if (kyufu.type==8) {
			if (kyufu.dotted)
				this.image = GL.i().getKyufu8dotted(this.unit);
			else
				this.image = GL.i().getKyufu8(this.unit);
		} else
			this.image = GL.i().getKyufu4(this.unit);
	}

	@Override
	public void update(long timedelta) {
		super.update(timedelta);
	}
}
