/*
 * Turns one measure of score data into drawable note and rest objects, lays them out left to
 * right, picks the accidental each note shows, and places a barline at the measure's right edge.
 * After construction, setFirstFocus puts the focus on the first note and updateFocus steps it
 * forward past rests. currentcode, currentx and currentconsumed read the focused note. The index
 * focus is the shared state: every current* method and checkPassed read onpus at that index, so it
 * must stay in range. translate, update, draw and release pass each call to all notes and rests,
 * then to the barline.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.valrenix.android.lib.game.FLine;
import me.valrenix.android.lib.game.GameObject;

/**
 * 楽譜において章節の単位を表すオブジェクトです。おんぷや休符のオブジェクトを内包しています。
 * 
 */
class ObjShousetu<UserContext extends ScoreMasterGameContext> extends GameObject<UserContext>
{
	public boolean isFocused;
	public boolean isConsumed;
	/**
	 * Barline at the measure's right edge; disappeared watches its x.
	 */
	FLine<UserContext> tate;
	FLine<UserContext> kurosen;
	OtoShousetu shousetu;
	/**
	 * Note and rest objects in score order; entries of shousetu that are neither OtoOnpu nor
	 * OtoKyufu get no object, so indexes here can differ from shousetu.get().
	 */
	ArrayList<ObjOnpuBase<UserContext> > onpus;
	/**
	 * Index into onpus of the focused element; only setFirstFocus and findnextfocus change it.
	 */
	int focus;

	ObjShousetu ( UserContext gamecontext, final float sx, final float sy, OtoShousetu _shousetu, int hyousitype )
	{
		super (gamecontext, sx, sy);
		shousetu = _shousetu;
		onpus = new ArrayList<ObjOnpuBase<UserContext>>();
		float oto_scale;
		// All layout is in multiples of unit, derived from the screen height.
		float unit = Diss.unit(gamecontext.height);
		int keysignature = GL.i().keysignature;
		
		// Width factor by time signature code: 2/4 gives 0.5, 3/4 and 6/8 give 0.75, and 4/4 or
		// any other code gives 1.0.
		switch (hyousitype)
		{
			case 24 : oto_scale = 0.5F; break;
			case 34 : oto_scale = 0.75F; break;
			case 44 : oto_scale = 1.0F; break;
			case 68 : oto_scale = 0.75F; break;
			default : oto_scale = 1.0F; break;
		}
		// 縦線の位置
		float tateline_space = 1.0F*unit +Diss.SHOUSETU_WIDTH*oto_scale*unit;
		float twoseat_space = Diss.SHOUSETU_MARGIN*unit;
		// Each note or rest advances this by SHOUSETU_WIDTH*unit divided by its type, so a quarter
		// note (type 4) takes a quarter of SHOUSETU_WIDTH*unit.
		float offset_x = 0.0F;
		// 音符・休符のレイアウト
		for (int i=0 ; i < shousetu.get().size(); i++)
		{
			OtoOnpuBase o = shousetu.get().get(i);
			if (o instanceof OtoOnpu)
			{
				float _x = sx + twoseat_space + offset_x;
				OtoOnpu oo = (OtoOnpu) o;
				offset_x += Diss.SHOUSETU_WIDTH*unit / (float) oo.type;
				// The y position uses basetype, so an altered note sits on the staff position of
				// its base code; a sharp with code c is placed as c-1.
				onpus.add( new ObjOnpu4<UserContext>( gamecontext, _x, Diss.gety(unit, OtoOnpu.basetype(oo.code, oo.key, GL.i().accmode), keysignature, GL.i().visible_lowestwhite,  GL.i().gakufu_offset), oo ));			
			}
			else if (o instanceof OtoKyufu)
			{
				OtoKyufu oo = (OtoKyufu) o;
				float _x = sx + twoseat_space + offset_x;
				offset_x += Diss.SHOUSETU_WIDTH*unit / (float) oo.type;
				// Rests have no pitch and all sit at the fixed height 2*unit.
				onpus.add( new ObjKyufu4<UserContext>( gamecontext, _x, 2.0F*unit, oo ));			
			}
		}
		/*
		 *  ここで臨時記号付加判定の処理を走らせる。休符は無視する。
		 *  前にある同じ基本コードの音符を探し、その臨時記号と音の差から
		 *  表示する臨時記号を決める。
		 */
		int m = onpus.size();
		// Notes are handled in ascending order, so an earlier note's rinjimode read below already
		// includes the change made on its own pass.
		for (int i=0; i<m; i++)
		{
			int hibiki_code, hibiki_rinjimode, ue_code,shita_code;
			if ( onpus.get(i) instanceof ObjOnpu4 )
			{
				hibiki_code =((ObjOnpu4<UserContext>) onpus.get(i)).code;
				shita_code =((ObjOnpu4<UserContext>) onpus.get(i)).basecode;
				// Walks back to the nearest earlier note with the same basecode, skipping rests
				// and notes with other base codes.
				for (int j=i-1; j>= 0;--j)
				{
					if ( onpus.get(j) instanceof ObjOnpu4 )
					{
						ue_code = ((ObjOnpu4<UserContext>)onpus.get(j)).code;
						hibiki_rinjimode = ((ObjOnpu4<UserContext>)onpus.get(j)).rinjimode;
		

						//基本コードでの検索
						if (shita_code == ((ObjOnpu4<UserContext>)onpus.get(j)).basecode)
						{
							// A match whose mode is one of the five kinds handled here ends the
							// search, even if no code difference applies; a match in any other
							// mode lets the walk go further back.
							if (hibiki_rinjimode == OtoOnpu.ISSHARP)
							{
								// Example: the earlier note is ISSHARP with code 61; a current
								// code 61 becomes ISNORMAL, 62 becomes ISFLATONKEY and 60 becomes
								// ISSHARPONKEY.
								if (ue_code == hibiki_code)			{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISNORMAL, keysignature);break;}
								if (ue_code+1 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISFLATONKEY, keysignature);break;}
								if (ue_code-1 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISSHARPONKEY, keysignature);break;}
								break;
							}
							else if (hibiki_rinjimode == OtoOnpu.ISFLAT)
							{
								if (ue_code == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISNORMAL, keysignature);break;}
								if (ue_code+1 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISSHARPONKEY, keysignature);break;}
								break;
							}
							else if (hibiki_rinjimode == OtoOnpu.ISSHARPONKEY)
							{
								if (ue_code == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISNORMAL, keysignature);break;}
								if (ue_code+1 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISSHARP, keysignature);break;}
								if (ue_code-1 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISFLAT, keysignature);break;}
								if (ue_code+2 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISFLATONKEY, keysignature);break;}
								break;
							}
							else if (hibiki_rinjimode == OtoOnpu.ISFLATONKEY)
							{
								if (ue_code == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISNORMAL, keysignature);break;}
								if (ue_code-1 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISSHARP, keysignature);break;}
								if (ue_code-2 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISSHARPONKEY, keysignature);break;}
								break;
							}
							else if (hibiki_rinjimode == OtoOnpu.ISDOUBLESHARP)
							{
								if (ue_code == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISNORMAL, keysignature);break;}
								if (ue_code+1 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISFLAT, keysignature);break;}
								if (ue_code+2 == hibiki_code)		{((ObjOnpu4<UserContext>)onpus.get(i)).setRinjimode(OtoOnpu.ISSHARPONKEY, keysignature);break;}
								break;
							}
						}
						//基本コードでの検索の終わり
					}
				}				
			}

		}
		// Barline at sx + (1 + SHOUSETU_WIDTH*oto_scale)*unit, spanning UPPER_LINE to LOWER_LINE;
		// in 3/4 it is at sx + (1 + 0.75*SHOUSETU_WIDTH)*unit.
		tate = new FLine<UserContext> ( gamesystem, sx + tateline_space, Diss.UPPER_LINE*unit, sx + tateline_space, Diss.LOWER_LINE*unit );
		kurosen = new FLine<UserContext>  ( gamesystem, sx + tateline_space, Diss.UPPER_LINE*unit, sx + tateline_space, Diss.LOWER_LINE*unit );
		isFocused = false;
		isConsumed = false;
		focus = 0;
	}
	
	/**
	 * Returns -1 when the focused element is not an ObjOnpu4.
	 */
	public int currentcode() {
		if (onpus.get(focus) instanceof ObjOnpu4)
			return ((ObjOnpu4<UserContext>)(onpus.get(focus))).code;
		else
			return -1;
	}
	public float currentx() {
		if (onpus.get(focus) instanceof ObjOnpu4)
			return onpus.get(focus).x;			
		else
			return -1.0F;
	}
	/**
	 * A non-note reports true, the same as a consumed note.
	 */
	public boolean currentconsumed() {
		if (onpus.get(focus) instanceof ObjOnpu4)
		{
			return ((ObjOnpu4<UserContext>)(onpus.get(focus))).isConsumed;
		}
		else
		{
			return true;
		}
	}
	/**
	 * Returns false with no change when focus is at the last index or on a rest. Otherwise it
	 * marks the focused note consumed and unfocused, then moves on. It returns true only when a
	 * later note is found and focused. If none exists, the old note stays consumed and focus is
	 * left where findnextfocus stopped.
	 */
	public boolean updateFocus() {
		if (focus >=onpus.size() - 1) return false;
		if (onpus.get(focus) instanceof ObjOnpu4)
		{
			((ObjOnpu4<UserContext>)(onpus.get(focus))).isConsumed = true;
			((ObjOnpu4<UserContext>)(onpus.get(focus))).isFocused = false;
			{
				if (findnextfocus())
				{
					if (onpus.get(focus) instanceof ObjOnpu4)
					{
						((ObjOnpu4<UserContext>)(onpus.get(focus))).isFocused = true;
						return true;
					}
				}
				else
					return false;
			}
		}
		else
		{
			return false;
		}
		return false;
	}
	// フォーカス中の音符が判定位置を通り過ぎたらイベントを送る
	public void checkPassed( float unit, float hantei_x ) {
		// Each call made while this holds offers another GameEventFocusMoved, so repeated calls
		// keep queuing events.
		if (onpus.get(focus).x + (2.0F)*unit < hantei_x )
		{
			gamesystem.queue.offer(new GameEventFocusMoved());
		}
	}
	// 初期化用
	public void setFirstFocus()
	{
		// まず自分自身にフォーカスを当てる
		isFocused = true;
		focus = 0;
		// Needs at least one element: get(0) throws on an empty measure.
		if (onpus.get(0) instanceof ObjOnpu4)
		{
			((ObjOnpu4<UserContext>)(onpus.get(focus))).isFocused = true;
		}
		else
		{
			// しかし0番目が音符ではなさそうなので次のフォーカスを音符が出てくるまで探す
			findnextfocus();
			// findnextfocus leaves focus at size() when it ran past the end, or on a final rest.
			if (focus >= onpus.size() || !(onpus.get(focus) instanceof ObjOnpu4))
			{
				isFocused = false;	// 音符は一つも無いということだ 
				return;
			}
			if (onpus.get(focus) instanceof ObjOnpu4)
			{ 
				((ObjOnpu4<UserContext>)(onpus.get(focus))).isFocused = true;
			}	
		}
	}
	
	/**
	 * Moves focus forward at least once. For [rest, rest, note] from 0 it passes 1 and returns
	 * true at 2. For [note, rest] it returns false with focus on the rest. Stepping past the end
	 * returns false with focus equal to size().
	 */
	public boolean findnextfocus() {
		do
		{
			focus++;
		
			if (focus > (onpus.size() - 1))
			{
				return false;
			}
			if (focus == (onpus.size() - 1))
			{
				return (onpus.get(focus) instanceof ObjOnpu4);
			}
		} while (!(onpus.get(focus) instanceof ObjOnpu4));
		return true;
	}
	public void consumed() {
		isFocused = false;
		isConsumed = true;
		if (onpus.get(focus) instanceof ObjOnpu4)
		{
			((ObjOnpu4<UserContext>)(onpus.get(focus))).isFocused = false;
			((ObjOnpu4<UserContext>)(onpus.get(focus))).isConsumed = true;
		}
	}
	
	/**
	 * True once the barline has scrolled to x = 0 or further left.
	 */
	public boolean disappeared() {
		if (tate.x <= 0.0F) return true;
		return false;
	}	
	@Override
	public void translate(float dx, float dy) {
		super.translate(dx, dy);
		int m = onpus.size();
		for (int i=0; i < m; i++)
			onpus.get(i).translate(dx, dy);
		tate.translate(dx, dy);
	}

	@Override
	public void update( long time )
	{
		int m = onpus.size();
		for (int i=0; i<m; i++)
		{
			onpus.get(i).update(time);
		}
		tate.update(time);
	}

	@Override
	public void draw( long time, Canvas canvas )
	{
		int m = onpus.size();
		for (int i=0; i<m; i++)
		{
			onpus.get(i).draw(time, canvas);
		}
		// Drawn after the notes, so the barline lands on top of any overlap.
		tate.draw(time, canvas);
	}

	@Override
	public void release( )
	{
		int m = onpus.size();
		for (int i=0; i<m; i++)
		{
			onpus.get(i).release();
		}
		tate.release();
	}
}
