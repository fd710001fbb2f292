/*
 * Represents one keyboard key as a bitmap with a text label naming the note it plays. Its hit
 * rectangle is taken from the bitmap's own size. The label text is looked up in GL's naming
 * tables, chosen by gl.keymode and indexed by accidental spelling and by code%12. An unknown mode
 * still creates the label but suppresses drawing it. update and release act on the key and its
 * label together.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.valrenix.android.lib.game.FBitmap;
import me.valrenix.android.lib.game.FText;

public class ObjKenbanKey<UserContext extends ScoreMasterGameContext> extends FBitmap<UserContext> {
    int code;
    FText<UserContext> label;
    float validright;
    float validbottom;
    boolean iskuroken;
    boolean drawstring;

    public ObjKenbanKey(UserContext gamecontext, float x, float y,
                        Bitmap image, int keysysindex, float w, float h, int code, boolean isKuroken) {
        super(gamecontext, x, y, image);
        this.code = code;
        this.iskuroken = isKuroken;
        drawstring = true;

        final int width = image.getWidth();
        final int height = image.getHeight();
        // Hit bounds come from the actual bitmap, so a black key's hit area is as narrow and short
        // as its image.
        this.validright = width + x;
        this.validbottom = height + y;

        GL gl = GL.i();
        // Flat and double-flat modes select row 1 of each naming table; every other mode selects
        // row 0.
        int iaccsys = gl.accmode==Pref.accmode_doubleflat || gl.accmode == Pref.accmode_flat ? 1 : 0;

        String keysign = "";
        // ioct is the position within a 12-step cycle, for example code 61 gives 1.
        int ioct = code%12;
        switch (gl.keymode) {
            case Pref.keymode_code_with_octave: keysign = addpostfix(gl.key_code, iaccsys, ioct, code); break;
        	case Pref.keymode_code: keysign = gl.key_code[iaccsys][ioct]; break;
            case Pref.keymode_doremi:	keysign = gl.key_doremi[iaccsys][ioct];  break;
            case Pref.keymode_chinese:	keysign = gl.key_chinese[iaccsys][ioct]; break;
            case Pref.keymode_french:	keysign = gl.key_french[iaccsys][ioct];  break;
            case Pref.keymode_german:	keysign = gl.key_german[iaccsys][ioct];  break;
            case Pref.keymode_iroha:	keysign = gl.key_iroha	[iaccsys][ioct];  break;
            default://0
                // keysign stays empty here, and drawstring=false keeps that empty label from being
                // drawn.
                drawstring = false;
            break;
        }

        Paint paint = new Paint();

        // The text size is given in dip and converted to pixels with the screen density.
        paint.setTextSize(Pref.dip2pixel(Diss.onkeyTextsize, gl.density));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        if (iskuroken) {
            this.label = new FText<UserContext>(gamecontext, x+image.getWidth()/2.0f, y+h*Diss.ONKEYLABEL_BLACK, keysign);//image.getWidth()/2で、黒鍵の中心を取れる。基本左上座標なので。
            paint.setColor(Color.WHITE);
        } else {
            this.label = new FText<UserContext>(gamecontext, x+w/2, y+h*Diss.ONKEYLABEL_WHITE, keysign);//w/2で、白鍵の中心を取れる。基本左上座標なので。
            paint.setColor(Color.BLACK);
        }
        label.setPaint(paint);
    }

    //index2がPref.keys_table[0]に含まれる場合、code/12の数値を文字列の後ろに付加する。
    private static String addpostfix(String[][] keyarray, final int index1, final int index2, final int code) {
        // A number is appended only when index2 appears in Pref.keys_table[0]. For example, code
        // 60 with a listed index2 of 0 gives the table name followed by "5"; unlisted positions
        // get the bare name.
        for (int i=0;i<Pref.keys_table[0].length;i++) {
            if (index2 == Pref.keys_table[0][i])
                return keyarray[index1][index2]+String.valueOf(code/12);
        }
        return keyarray[index1][index2];
    }

    @Override
    public void draw(long timedelta, Canvas c) {
        super.draw(timedelta, c);
        if (drawstring)
            label.draw(timedelta, c);
    }

    //座標がこの鍵の範囲内ならtrue
    public boolean isHit(float posX, float posY) {
        // Both edges are inclusive, so adjacent keys can both report a hit on a shared border. The
        // caller's check order decides which one wins.
        if (posX >= x && posX <= validright &&
            posY >= y && posY <= validbottom) {
            return true;
        } else
            return false;
    }

    @Override
    public void update(long timedelta) {
        super.update(timedelta);
        label.update(timedelta);
    }

    @Override
    public void release() {
        super.release();
        label.release();
    }
}
