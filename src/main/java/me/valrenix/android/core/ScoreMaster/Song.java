/*
 * Holds one song: its name, speed, hyousi, key, accmode, signature and clef, plus an ordered list
 * of entries appended through assign. The constructors differ only in which fields they take.
 * Anything not passed defaults to treble clef and 0, and the two-argument form sets hyousi to 44.
 */
package me.valrenix.android.core.ScoreMaster;

import java.util.ArrayList;

public class Song {
	public ArrayList<SongDataBase> data;
	public int speed;
	public int hyousi;
	public int key;
	public int accmode;
	public int signature;
	public Pref.Eclef clef;
	public String songname ;
	public Song(String songname,int speed)
	{
		data = new ArrayList<SongDataBase>();
		this.clef = Pref.Eclef.treble;
		signature = 0;
		hyousi = 44;
		key = 0;
		accmode = 0;
		this.speed = speed;
		this.songname = songname;
	}
	public Song(String songname,int hyousi,int speed)
	{
		this.data = new ArrayList<SongDataBase>();
		this.clef = Pref.Eclef.treble;
		this.signature = 0;
		this.hyousi = hyousi;
		this.speed = speed;
		this.key = 0;
		this.accmode = 0;
		this.songname = songname;
	}
	public Song(String songname,int hyousi,int speed,int key)
	{
		this.data = new ArrayList<SongDataBase>();
		this.clef = Pref.Eclef.treble;
		this.signature = 0;
		this.hyousi = hyousi;
		this.speed = speed;
		this.key = key;
		this.accmode = 0;
		this.songname = songname;
	}
	public Song(String songname,int hyousi,int speed,int key,int accmode)
	{
		this.data = new ArrayList<SongDataBase>();
		this.clef = Pref.Eclef.treble;
		this.signature = 0;
		this.hyousi = hyousi;
		this.speed = speed;
		this.key = key;
		this.accmode = accmode;
		this.songname = songname;
	}
	/**
	 * Only this constructor sets signature and clef; its parameter order puts speed last.
	 */
	public Song(String songname,int signature ,Pref.Eclef clef,int hyousi,int key,int accmode,int speed)
	{
		this.data = new ArrayList<SongDataBase>();
		this.clef = clef;
		this.signature = signature;
		this.hyousi = hyousi;
		this.speed = speed;
		this.key = key;
		this.accmode = accmode;
		this.songname = songname;
	}
	/**
	 * Overloads differ by argument count: with a code the entry is a SongData, without one a
	 * SongDataKyufu, kept in call order.
	 */
	public void assign(int type,int code,int dotted)
	{
		data.add(new SongData(type,code,dotted));
	}
	public void assign(int type,int dotted)
	{
		data.add(new SongDataKyufu(type,dotted));
	}
}
