/*
 * A pitched note whose accidental kind, rinjitype, is derived from its code, key and accidental
 * mode by Pref.code2type.
 */
package me.valrenix.android.core.ScoreMaster;

/**
 * おんぷ
 */
public class OtoOnpu extends OtoOnpuBase
{
	public int code;
	public int key;
	public int rinjitype;
	/*
	 * 臨時記号の種類
	 */
	public static final int ISNORMAL = 0;
	public static final int ISSHARP = 1;
	public static final int ISFLAT = 2;
	public static final int ISSHARPONKEY = 3;
	public static final int ISFLATONKEY = 4;
	public static final int ISDOUBLESHARP = 5;
	public static final int ISNATURAL = 6;
	public static final int ISDOUBLEFLAT = 7;
	
	/**
	 * @param t 音符の種類
	 * @param _code コード
	 * @param _key 調号
	 * @param _d 付点があるか
	 */
	public OtoOnpu( int t, int _code, int _key, boolean _d, int _accmode )
	{
		super(t,_d);
		code = _code;
		key = _key;
		rinjitype = Pref.code2type(code, key, _accmode);
	}

	/* レイアウト描画のときに基本型を返すルーチン */
	public static int basetype( int _code, int _key, int _accmode )
	{
		// Removes the accidental to get the unaltered code used for staff placement. Code 61 as
		// ISSHARP gives 60, and as ISDOUBLEFLAT gives 63. Normal, natural and any unknown kind
		// keep the code.
		int rinjitype = Pref.code2type(_code, _key, _accmode);
		switch (rinjitype)
		{
			case ISNORMAL : return _code;
			case ISSHARP : return (_code-1);
			case ISFLAT : return (_code+1);
			case ISSHARPONKEY : return (_code-1);
			case ISFLATONKEY : return (_code+1);
			case ISDOUBLESHARP : return (_code-2);
			case ISNATURAL : return _code;
			case ISDOUBLEFLAT : return (_code+2);
		}
		return _code;
	}
}
