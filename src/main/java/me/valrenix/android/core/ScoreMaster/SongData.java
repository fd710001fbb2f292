/*
 * A song entry that also carries an int code.
 */
package me.valrenix.android.core.ScoreMaster;

public class SongData extends SongDataBase{
	int code;
	public SongData(int type,int code,int dotted)
	{
		super(type,dotted);
		this.code = code;
	}
}
