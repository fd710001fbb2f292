/*
 * Base of notes and rests: converts a note type into a length in ticks, and decode groups a flat
 * list of notes into measures by those lengths.
 */
package me.valrenix.android.core.ScoreMaster;

import java.util.ArrayList;

/**
 * おんぷの基本クラス
 */
public class OtoOnpuBase
{
	/* 音価の基準は、全音符を3840とする。 */
	public int length;
	public boolean dotted;
	int type;
	/**
	 * コンストラクタ
	 * @param t 音符の種類
	 * @param d 付点があるか
	 */
	public OtoOnpuBase( int t, boolean d )
	{
		dotted = d;
		type = t;
		
		// Types 1 to 64 map to 3840 divided by the type; any other type falls back to 960.
		switch (type)
		{
		case 1:
			length = 3840;break; //全
		case 2:
			length = 1920;break; //二分
		case 4:
			length = 960;break;
		case 8:
			length = 480;break;
		case 16:
			length = 240;break;
		case 32:
			length = 120;break;
		case 64:
			length = 60;break;
		default: 
			length = 960; break;
		}
		// A dot multiplies by 1.5: a dotted quarter becomes (960*3)>>1 = 1440.
		if (dotted) length = (length * 3) >> 1;
	}
	
	
	public static ArrayList<OtoShousetu> decode ( ArrayList<OtoOnpuBase> list )
	{
		ArrayList<OtoShousetu> ret = new ArrayList<OtoShousetu>();
		//小節の長さ
		int union_beat = 3840;
		int m = list.size();
		// Only 4/4, 2/4 and 3/4 change the measure length; any other code keeps 3840.
		switch ( GL.i().hyousitype )
		{
			//4/4
			case 44 : union_beat = 3840; break;
			//2/4
			case 24 : union_beat = 1920; break;
			//3/4
			case 34 : union_beat = 2880; break;
		}

		for ( int i=0; i< m; )
		{
			ArrayList<OtoOnpuBase> a = new ArrayList<OtoOnpuBase>();
			int count = 0;
			// A measure closes once its total reaches union_beat, so an element crossing the bar
			// stays in this measure; in 3/4, two half notes make one 3840-tick measure. An empty
			// list gives no measures.
			while (count < union_beat && i < m)
			{
				count += list.get(i).length;
				a.add(list.get(i++));
			}
			ret.add(new OtoShousetu(a));
		}
		return ret;
	}					
}
