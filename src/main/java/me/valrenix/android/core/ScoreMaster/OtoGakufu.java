/*
 * Holds a whole score: tempo, its measures and the time signature code. key starts at TOON (0) and
 * isMajor at true until a caller changes them.
 */
package me.valrenix.android.core.ScoreMaster;

import java.util.ArrayList;

/**
 * 演奏記号を含む楽譜をコントロールしやすくするためのクラスです
 */
public class OtoGakufu
{
	public static final int HA = 0;
	public static final int HEON = 1;
	public static final int HAON = 2;	
	public static final int TOON = 0;			
	
	public int bpm;
	public int key;
	public int clef;
	/*
	 * true メジャー
	 * false マイナー
	 */	
	public boolean isMajor;			
	public ArrayList<OtoShousetu> otoShousetu;
	public int hyousitype;
	
	public OtoGakufu( int _bpm, ArrayList<OtoShousetu> _otoShousetu, int _hyousitype )
	{
		bpm = _bpm;
		otoShousetu = _otoShousetu;
		key = TOON;
		isMajor = true;
		hyousitype = _hyousitype;
	}
}
