/*
 * Wraps one measure's list of notes and rests. The list is stored as given, and the no-argument
 * constructor leaves it null until set is called.
 */
package me.valrenix.android.core.ScoreMaster;

import java.util.ArrayList;

/**
 * 章節を構成する音符をリストとして保持するクラスです。
 */
public class OtoShousetu
{
	private ArrayList<OtoOnpuBase> otoOnpu;
	
	public OtoShousetu( ArrayList<OtoOnpuBase> _list )
	{
		otoOnpu = _list;
	}
	public OtoShousetu()
	{
		otoOnpu = null;
	}
	public void set( ArrayList<OtoOnpuBase> _list )
	{
		otoOnpu = _list;
	}
	public ArrayList<OtoOnpuBase> get()
	{
		return otoOnpu;
	}
}
