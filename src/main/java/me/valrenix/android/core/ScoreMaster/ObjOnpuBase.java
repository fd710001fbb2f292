/*
 * Common base for notes and rests, built on FBitmap. Its overrides only pass through to the
 * parent, giving ObjOnpu and ObjKyufu a shared type.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.valrenix.android.lib.game.FBitmap;

public abstract class ObjOnpuBase<UserContext extends ScoreMasterGameContext> extends FBitmap<UserContext> {
	/**
	 * image may be null; subclasses set it later.
	 */
	public ObjOnpuBase(UserContext gamecontext, float x, float y, Bitmap image) {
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
