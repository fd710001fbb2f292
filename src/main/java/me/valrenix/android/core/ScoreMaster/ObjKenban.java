/*
 * Builds an on-screen piano keyboard of visible_keynum consecutive codes starting at the leftmost
 * argument, and maps touches back to key codes. The constructor first counts the black keys so it
 * can size kuros. It then loads the normal and disabled bitmaps for white and black keys. Finally
 * it walks the codes in ascending order, placing each key at a running x offset. White keys share
 * the screen width equally, and each black key is shifted to overlap its preceding white key.
 * Because black keys lie on top of white keys, hit testing checks blacks first and drawing paints
 * them last.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.valrenix.android.lib.game.GameObject;

public class ObjKenban<UserContext extends ScoreMasterGameContext> extends GameObject<UserContext> {
    public float kurokenfactor;
    public int leftmost;
    public int visible_keynum;//一画面に表示される音域。
    public int visible_siroken_num;//一画面に表示される白鍵数。
    public int visible_kuroken_num;//一画面で表示されるべき黒鍵の数。

    ObjKenbanKey<?>[] kuros;
    ObjKenbanKey<?>[] siros;

    public Bitmap siroken;
    public Bitmap kuroken;
    public Bitmap siroken_disabled;
    public Bitmap kuroken_disabled;

    protected ObjKenban(UserContext gamecontext, float x, float y,
                        int leftmost, float kurokenfactor, int visibleKeynum, int visibleSirokenNum) {
        super(gamecontext, x, y);
        this.kurokenfactor = kurokenfactor;

        int keymode = GL.i().keymode;
        this.visible_keynum = visibleKeynum;

        // This pass only counts black keys, so kuros can be allocated with the exact size before
        // layout. For example, if 5 of 12 codes are black, kuros gets 5 slots.
        for (int i=0;i<visible_keynum;i++) {
            int code = leftmost+i;
            if (Pref.iskuroken(code))
                visible_kuroken_num++;
        }
        this.visible_siroken_num = visibleSirokenNum;

        // siros is sized from the caller's count, not from a count of codes. The layout loop
        // stores one entry per non-black code, so the two must match. A smaller value overflows
        // siros, and a larger one leaves null slots that draw and pos2code dereference.
        siros = new ObjKenbanKey[visible_siroken_num];
        kuros = new ObjKenbanKey[visible_kuroken_num];

        // Each white key gets an equal share of the width, for example a width of 1000 over 10
        // white keys gives 100 per key. Key bitmaps are half the screen height tall.
        final float unitW = gamecontext.width / visible_siroken_num;
        final float unitH = gamecontext.height / 2.0f;
        final float unitKurokenW = kurokenfactor * unitW;

        // The fields are still null here, so each getter loads and scales a fresh bitmap at these
        // sizes.
        siroken = getSiroken(unitW, unitH);
        siroken_disabled = getSirokenDisabled(unitW, unitH);
        // Black keys are shorter than white keys by the factor Diss.KUROKEN_HEIGHTFACTOR.
        final float kurokenH = Diss.KUROKEN_HEIGHTFACTOR * unitH;
        kuroken = getKuroken(unitKurokenW, kurokenH);
        kuroken_disabled = getKurokenDisabled(unitKurokenW, kurokenH);

        float currentX = 0;
        currentX -= unitW;//最初の白鍵で1鍵分進むので、ここで引いておく。

        GL gl = GL.i();
        boolean previouswhite = true;

        int indexKuro = 0;
        int indexSiro = 0;
        // Worked trace with unitW 100 and a black-key width of 60: the first white key lands at 0,
        // a following black key at 0+100-30=70, and the white key after it at 70+30=100.
        // Consecutive white keys therefore always end up unitW apart.
        for ( int i=0;i<visible_keynum;i++) {
            int code = leftmost + i;
            if (Pref.iskuroken(code)) {
            	currentX += unitW - unitKurokenW/2;//黒鍵は前の白鍵と半分重なる位置に置く。
                // Every key receives the white-key unitW and unitH for placing its label. Its hit
                // area, however, comes from the bitmap it is given.
                ObjKenbanKey<?> key = inDisabledRange(code, gl)?
                        new ObjKenbanKey<>(gamecontext, x + currentX, y, kuroken_disabled, keymode, unitW, unitH, code, true)
                      : new ObjKenbanKey<>(gamecontext, x + currentX, y, kuroken, keymode, unitW, unitH, code, true);
                this.kuros[indexKuro] = key;
                indexKuro++;
                previouswhite = false;
            } else {
                if (previouswhite)//白鍵が連続する場合
                    currentX += unitW;
                else//黒鍵の直後の白鍵
                    currentX += unitKurokenW / 2;

                ObjKenbanKey<?> key;

                if (inDisabledRange(code, gl))
                    key = new ObjKenbanKey<>(gamecontext, x + currentX, y, siroken_disabled, keymode, unitW, unitH, code, false);
                else
                    key = new ObjKenbanKey<>(gamecontext, x + currentX, y, siroken, keymode, unitW, unitH, code, false);

                this.siros[indexSiro] = key;
                indexSiro++;

                previouswhite = true;
            }
        }
    }

    //入力可能な範囲の外にあるキーならtrue。
    private static boolean inDisabledRange(int code, GL gl) {
        // Both bounds are inclusive, so the lowest and highest inputable codes themselves stay
        // enabled.
        return code < gl.inputable_lowestwhite || code > gl.inputable_highestwhite;
    }

    //座標にあるキーのcodeを返す。どのキーにも当たらなければ-1。
    public int pos2code(float posX, float posY) {
        if (posY<y)
            return -1;//鍵盤より上の領域は区別しない

        // Black keys are tested first because they overlap the white keys beneath them. A touch on
        // a black key must not resolve to the white key under it.
        for (int i=0;i<kuros.length;i++)
            if (kuros[i].isHit(posX, posY))
                return kuros[i].code;

        //黒鍵にヒットしなかった場合は白鍵を判定する。
        for (int i=0;i<siros.length;i++)
            if (siros[i].isHit(posX, posY))
                return siros[i].code;

        return -1;
    }

    public Bitmap getSiroken(float width, float height) {
        // The sizes are used only on the first load. Later calls return the cached bitmap whatever
        // sizes are passed.
        if (siroken == null)
            siroken = GL.getBitmapWH(R.drawable.siroken, width, height);
        return siroken;
    }

    public Bitmap getKuroken(float width, float height) {
        if (kuroken == null)
            kuroken = GL.getBitmapWH(R.drawable.kuroken, width, height);
        return kuroken;
    }

    public Bitmap getKurokenDisabled(float widthUnit, float heightUnit) {
        if (kuroken_disabled == null)
            kuroken_disabled = GL.getBitmapWH(R.drawable.kuroken_disabled, widthUnit, heightUnit);
        return kuroken_disabled;
    }

    public Bitmap getSirokenDisabled(float widthUnit, float heightUnit) {
        if (siroken_disabled == null)
            siroken_disabled = GL.getBitmapWH(R.drawable.siroken_disabled, widthUnit, heightUnit);
        return siroken_disabled;
    }

    @Override
    public void draw(long timedelta, Canvas canvas) {
        // White keys are drawn first so the overlapping black keys appear on top.
        for (int i=0;i<visible_siroken_num;i++)
            siros[i].draw(timedelta, canvas);

        for (int i=0;i<visible_kuroken_num;i++)
            kuros[i].draw(timedelta, canvas);
    }

    @Override
    public void release() {
        for (int i=0;i<siros.length;i++)
            siros[i].release();
        for (int i=0;i<kuros.length;i++)
            kuros[i].release();
    }
}
