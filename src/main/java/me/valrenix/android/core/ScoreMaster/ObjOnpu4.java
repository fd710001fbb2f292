/*
 * A concrete note that picks a normal and a focused bitmap from the note's type (1, 2, 4, 8 or 16)
 * and its dotted flag. The constructor passes no image to its parent. On every update it shows the
 * focused bitmap when isFocused is set and the normal one otherwise, so the note has an image only
 * after its first update.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Bitmap;

public class ObjOnpu4<UserContext extends ScoreMasterGameContext> extends ObjOnpu<UserContext> {
    float unit;
    Bitmap normal;
    Bitmap focused;
    //音符の種類と付点の有無から、通常時とフォーカス時の画像を選ぶ。
    public ObjOnpu4(UserContext gamecontext, float x, float y, OtoOnpu onpu) {
        // Diss.ONPU4_YOKOSEN is the ledger-line offset, in units, used by ObjOnpu.
        super(gamecontext, x, y, null, onpu, Diss.ONPU4_YOKOSEN);
        this.unit = Diss.unit(gamecontext.height);

        if (onpu.type == 4) {
            if (onpu.dotted) {
                this.normal = GL.i().getOnpu4dotted(this.unit);
                this.focused = GL.i().getOnpu4focused_dotted(this.unit);
            } else {
                this.normal = GL.i().getOnpu4(this.unit);
                this.focused = GL.i().getOnpu4focused(this.unit);
            }
        } else if (onpu.type == 8) {
            if (onpu.dotted) {
                this.normal = GL.i().getOnpu8dotted(this.unit);
                this.focused = GL.i().getOnpu8focused_dotted(this.unit);
            } else {
                this.normal = GL.i().getOnpu8(this.unit);
                this.focused = GL.i().getOnpu8focused(this.unit);
            }
        } else if (onpu.type == 2) {
            if (onpu.dotted) {
                this.normal = GL.i().getOnpu2dotted(this.unit);
                this.focused = GL.i().getOnpu2focused_dotted(this.unit);
            } else {
                this.normal = GL.i().getOnpu2(this.unit);
                this.focused = GL.i().getOnpu2focused(this.unit);
            }
        } else if (onpu.type == 1) {
            // Only an undotted whole note gets bitmaps. A dotted whole note, or any unlisted type,
            // leaves both fields null, and update then sets a null image.
            if (!onpu.dotted) {
                this.normal = GL.i().getOnpu1(this.unit);
                this.focused = GL.i().getOnpu1focused(this.unit);
            }
        } else if (onpu.type == 16) {
            if (onpu.dotted) {
                this.normal = GL.i().getOnpu16dotted(this.unit);
                this.focused = GL.i().getOnpu16focused_dotted(this.unit);
            } else {
                this.normal = GL.i().getOnpu16(this.unit);
                this.focused = GL.i().getOnpu16focused(this.unit);
            }
        }
    }

    @Override
    public void update(long timedelta) {
        super.update(timedelta);
        // The accidental is updated here alongside the note.
        rinji.update(timedelta);
        // The image is reselected on every frame, so a change to isFocused shows at the next
        // update.
        if (isFocused)
            this.image = this.focused;
        else
            this.image = this.normal;
    }
}
