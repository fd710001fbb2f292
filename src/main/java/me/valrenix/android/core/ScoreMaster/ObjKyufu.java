/*
 * Abstract base for rests. Every override only passes through to ObjOnpuBase, so it adds no
 * behaviour and serves as the common type for rest objects.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class ObjKyufu<UserContext extends ScoreMasterGameContext> extends ObjOnpuBase<UserContext>{
	/**
	 * The image may be null; subclasses assign it after this call.
	 */
	public ObjKyufu(UserContext gamecontext, float x, float y, Bitmap image) {
		super(gamecontext, x, y, image);
	}

    @Override
    public void translate(float tx, float ty) {
        super.translate(tx, ty);
    }

    @Override
    public void draw(long timedelta, Canvas c) {
        super.draw(timedelta, c);
    }

    @Override
    public void release() {
        super.release();
    }
}
