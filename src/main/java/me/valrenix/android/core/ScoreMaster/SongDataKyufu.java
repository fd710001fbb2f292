/*
 * A song entry with no code, only type and dotted.
 */
package me.valrenix.android.core.ScoreMaster;

public class SongDataKyufu extends SongDataBase{
	public SongDataKyufu(int type,int dotted)
	{
		super(type,dotted);
	}
}
