/*
 * A rest: only a note value and a dot flag, no pitch.
 */
package me.valrenix.android.core.ScoreMaster;

/**
 * 休符
 */
public class OtoKyufu extends OtoOnpuBase
{
	OtoKyufu( int t, boolean d )
	{
		super(t,d);
	}
}
