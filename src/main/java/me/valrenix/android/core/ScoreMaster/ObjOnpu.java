/*
 * A note on the staff, made of its own bitmap, an optional accidental bitmap (rinji) and optional
 * ledger lines. The constructor first sets the accidental mode using either theoretical or kindly
 * rules. It then creates ledger lines when the note's white-key position is at or beyond the Do or
 * upper La bounds of the visible range. translate moves all three parts together, and draw paints
 * the accidental, then the note, then the lines.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.valrenix.android.lib.game.FBitmap;
import me.valrenix.android.lib.game.FLine;

public abstract class ObjOnpu<UserContext extends ScoreMasterGameContext> extends ObjOnpuBase<UserContext> {
	FBitmap<UserContext> rinji;
	FLine<?>[] onpulines;
	private boolean needsdrawline;

	public boolean isFocused=false;
    public boolean isConsumed=false;

	public int code;
    public int basecode;
	public int rinjitype;
	public int rinjimode;

	public static final int RINJI_NONE=0;
	public static final int RINJI_SHARP=1;
	public static final int RINJI_FLAT=2;
	public static final int RINJI_NATURAL=3;
	public static final int RINJI_DOUBLESHARP=4;
	public static final int RINJI_DOUBLEFLAT=5;

    //@param yokosenpos 加線の位置のオフセット（unit単位）
    public ObjOnpu(UserContext gamecontext, float x, float y, Bitmap image, OtoOnpu onpu, float yokosenpos) {
		super(gamecontext, x, y, image);
		this.code = onpu.code;
		this.rinjitype = onpu.rinjitype;
		this.basecode  = OtoOnpu.basetype(onpu.code, onpu.key, GL.i().accmode);

		// The accidental starts with the note's image, which is null for ObjOnpu4, and
		// setRinjimode replaces it below.
		rinji = new FBitmap<UserContext>(gamecontext, x, y, image);

		float unit = Diss.unit(gamecontext.height);

		if (GL.i().theoreticalmode)
			setRinjimodeAutoTheoretical();
		else
			setRinjimodeAutoKindly();

        // Both bounds are white-key positions derived from the visible range and the score offset,
        // and are compared with onpupos below.
        int visibleDoPos    = Pref.getDoPos(GL.i().visible_lowestwhite, GL.i().gakufu_offset);
        int visibleUpperLaPos = Pref.getUpperLaPos(GL.i().visible_lowestwhite, GL.i().gakufu_offset);

		this.needsdrawline = false;
		this.onpulines = null;
		int onpupos = Pref.code2siroken(OtoOnpu.basetype(onpu.code, onpu.key, GL.i().accmode));
		// Each ledger line runs from one unit left of the note to two units right of its x.
		float left = x - unit;
		float right= x + unit*2.0f;
		// With sub positions between the bound and the note, nLines = 1+sub/2 and an odd sub
		// shifts the lines by half a unit. For example, sub 0 gives one line at y+yokosenpos*unit,
		// and sub 3 gives two lines with half=0.5.
		if (visibleDoPos >= onpupos) {
			needsdrawline = true;
			int sub = visibleDoPos - onpupos;
			int nLines = 1+sub/2;
            float half = sub % 2 == 1 ? 0.5f : 0.0f ;
			onpulines = new FLine[nLines];
			for (int i=0;i<nLines;i++) {
				// Each successive line sits one unit higher on screen (smaller y) than the
				// previous one.
				float lineY = this.y - (i - yokosenpos + half) * unit;
				onpulines[i] = new FLine(gamecontext, left, lineY, right, lineY);
			}
		} else if (visibleUpperLaPos <= onpupos) {
			needsdrawline = true;
			int sub = onpupos - visibleUpperLaPos;
			int nLines = 1+sub/2;
			onpulines = new FLine[nLines];
            float half = sub % 2 == 1 ? 0.5f : 0.0f ;//奇数個だったら 0.5
			for (int i=0;i<nLines;i++) {
				float lineY = this.y - (i + yokosenpos - half) * unit;
				onpulines[i] = new FLine(gamecontext, left, lineY, right, lineY);
			}
		}
	}

	@Override
	public void translate(float tx, float ty) {
		super.translate(tx, ty);
        // onpulines stays null unless needsdrawline was set, so the guard is required.
        if (needsdrawline) {
            for (int i=0;i<onpulines.length;i++) {
                onpulines[i].translate(tx, ty);
            }
        }

		rinji.translate(tx, ty);
	}

	@Override
	public void draw(long timedelta, Canvas c) {
		// The accidental is drawn before the note, and only when a mode other than none is set.
		if (rinjimode!=RINJI_NONE)
			rinji.draw(timedelta, c);
		super.draw(timedelta, c);

        if (needsdrawline) {
            for (int i = 0; i < onpulines.length; i++) {
                onpulines[i].draw(timedelta, c);
            }
        }
	}

	@Override
	public void release() {
		super.release();
	    rinji.release();
	}
	
	//調号に応じて、親切な臨時記号を設定します.
	public void setRinjimodeAutoKindly() {
		// The kindly and theoretical rules differ only for ISSHARPONKEY and ISFLATONKEY. The
		// kindly rule still shows a sharp or flat there, while the theoretical rule shows none.
		this.rinjitype = Pref.code2type(code, GL.i().keysignature, GL.i().accmode);
		switch (this.rinjitype) {
        case OtoOnpu.ISNORMAL: rinjimode = RINJI_NONE;break;
        case OtoOnpu.ISSHARP: rinjimode = RINJI_SHARP;break;
        case OtoOnpu.ISFLAT: rinjimode = RINJI_FLAT;break;
        case OtoOnpu.ISSHARPONKEY: rinjimode = RINJI_SHARP;break;
        case OtoOnpu.ISFLATONKEY: rinjimode = RINJI_FLAT;break;
        case OtoOnpu.ISDOUBLESHARP: rinjimode = RINJI_DOUBLESHARP;break;
        case OtoOnpu.ISNATURAL: rinjimode = RINJI_NATURAL;break;
        case OtoOnpu.ISDOUBLEFLAT: rinjimode = RINJI_DOUBLEFLAT;break;
        default:
            rinjimode = RINJI_NONE;
        break;
		}
		this.setRinjimode(rinjimode, GL.i().keysignature);
	}

	//調号に応じて、理論どおりの臨時記号を設定します.
	public void setRinjimodeAutoTheoretical() {
		this.rinjitype = Pref.code2type(code, GL.i().keysignature, GL.i().accmode);
		switch (this.rinjitype) {
        case OtoOnpu.ISNORMAL: rinjimode = RINJI_NONE;break;
        case OtoOnpu.ISSHARP: rinjimode = RINJI_SHARP;break;
        case OtoOnpu.ISFLAT: rinjimode = RINJI_FLAT;break;
        case OtoOnpu.ISSHARPONKEY: rinjimode = RINJI_NONE;break;
        case OtoOnpu.ISFLATONKEY: rinjimode = RINJI_NONE;break;
        case OtoOnpu.ISDOUBLESHARP: rinjimode = RINJI_DOUBLESHARP;break;
        case OtoOnpu.ISNATURAL: rinjimode = RINJI_NATURAL;break;
        case OtoOnpu.ISDOUBLEFLAT: rinjimode = RINJI_DOUBLEFLAT;break;
        default:
            rinjimode = RINJI_NONE;
        break;
		}
		this.setRinjimode(rinjimode, GL.i().keysignature);
	}

	//音符の左に臨時記号画像を設定します.
	public void setRinjimode(int rinjimode, int currentKey) {
		// Sharp, flat and double-flat sit two units left of the note; natural and double-sharp sit
		// one unit left. All of them sit one unit below y.
		float unit = Diss.unit(gamesystem.height);
		switch (rinjimode) {
		case RINJI_SHARP: this.rinji.setBitmap(GL.i().getSharp(unit)); this.rinji.move(x-2*unit, y+1*unit);break;
		case RINJI_FLAT: this.rinji.setBitmap(GL.i().getFlat(unit)); this.rinji.move(x-2*unit, y+1*unit);break;
		case RINJI_NATURAL	    : this.rinji.setBitmap(GL.i().getNatural(unit)); this.rinji.move(x-1*unit, y+1*unit);break;
		case RINJI_DOUBLESHARP: this.rinji.setBitmap(GL.i().getDoublesharp(unit)); this.rinji.move(x-1*unit, y+1*unit);break;
		case RINJI_DOUBLEFLAT	: this.rinji.setBitmap(GL.i().getDoubleflat(unit)); this.rinji.move(x-2*unit, y+1*unit);break;
		case RINJI_NONE:
		// Unknown modes are normalised to RINJI_NONE with a null bitmap, so draw skips the
		// accidental.
		default: this.rinji.setBitmap(null); rinjimode = RINJI_NONE;break;
		}
		this.rinjimode = rinjimode;
	}
}
