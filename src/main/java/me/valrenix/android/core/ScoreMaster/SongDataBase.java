/*
 * Holds an entry's type and a dotted flag set by any nonzero int.
 */
package me.valrenix.android.core.ScoreMaster;

public class SongDataBase {
	int type;
	boolean dotted;
	public SongDataBase(int type,int dotted)
	{
		this.type = type;
		if(dotted==0)
			this.dotted = false; 
		else
			this.dotted = true;
	}
}
