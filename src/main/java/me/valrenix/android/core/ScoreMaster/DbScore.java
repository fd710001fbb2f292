/*
 * Stores per-song values in a SQLite table SONGSCORE keyed by the unique SONGID, creating it with
 * 24 seeded rows or upgrading an older schema in place. The constructor opens the writable
 * database at once, so SQLiteOpenHelper runs onCreate or onUpgrade before any getter or setter
 * touches the shared db field. Setters are single UPDATE statements. Getters read one column of
 * one row and mostly fall back to 0 when the song has no row, while the sum methods aggregate over
 * the whole table.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbScore extends SQLiteOpenHelper{
	private String[] songlist;
	/**
	 * Set once by the constructor and used by every query and update below.
	 */
	SQLiteDatabase db;
///////////////////////////////////////////////////////////////////////////////
	public synchronized void close(){
		super.close();
	}
	/**
	 * getWritableDatabase creates or upgrades the file to version ver before it returns, so db
	 * already holds the current schema when construction ends.
	 */
	public DbScore(Context context,String dbname,String koumoku,int ver) {
		super(context, dbname,null, ver);
		db = this.getWritableDatabase();
	}
	/**
	 * Each ALTER adds one version-2 column with the same default that TABLE_CREATEVER2 declares,
	 * so upgraded rows start like fresh ones until the per-song UPDATEs set STATUS and LEVEL.
	 */
	public final static String ALTER1VER1TO2 = "ALTER TABLE SONGSCORE ADD STATUS INTEGER DEFAULT 1;";
	public final static String ALTER2VER1TO2 = "ALTER TABLE SONGSCORE ADD LEVEL INTEGER DEFAULT 10;";
	public final static String ALTER3VER1TO2 = "ALTER TABLE SONGSCORE ADD SKILLPOINT INTEGER DEFAULT 0;";
	public final static String ALTER4VER1TO2 = "ALTER TABLE SONGSCORE ADD TASSEI INTEGER DEFAULT 0;";
	
	/**
	 * Version-1 layout with three columns, which onUpgrade extends with STATUS, LEVEL, SKILLPOINT
	 * and TASSEI.
	 */
	public final static String TABLE_CREATEVER1 =
			"CREATE TABLE SONGSCORE (" +
					"ID INTEGER PRIMARY KEY AUTOINCREMENT," +
					"SONGID INTEGER NOT NULL UNIQUE,"+
					"SCORE INTEGER DEFAULT 0"+
			");";
	
	public final static String TABLE_CREATEVER2 =
			"CREATE TABLE SONGSCORE (" +
					"ID INTEGER PRIMARY KEY AUTOINCREMENT," +
					"SONGID INTEGER NOT NULL UNIQUE,"+
					"SCORE INTEGER DEFAULT 0, " +
					"STATUS INTEGER DEFAULT 1," +
					"LEVEL INTEGER DEFAULT 10," +
					"SKILLPOINT INTEGER DEFAULT 0," +
					"TASSEI INTEGER DEFAULT 0" +
			");";
	/**
	 * Builds the version-2 table and seeds SONGID 0 to 23 with STATUS and LEVEL, leaving SCORE,
	 * SKILLPOINT and TASSEI at their 0 defaults. ID NULL lets AUTOINCREMENT number the rows 1, 2,
	 * 3 and so on. The values repeat those onUpgrade writes, so a fresh database and an upgraded
	 * one hold the same rows.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATEVER2);
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,0,0,10);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,1,0,20);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,2,0,45);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,3,0,48);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,4,0,30);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,5,0,35);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,6,1,39);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,7,1,31);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,8,0,37);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,9,1,42);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,10,1,46);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,11,1,25);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,12,1,43);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,13,1,32);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,14,1,33);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,15,1,38);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,16,0,41);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,17,1,34);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,18,1,36);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,19,1,33);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,20,1,42);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,21,1,32);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,22,1,48);");
		db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,23,1,40);");
	}
	/**
	 * The steps are cumulative tests on oldver, not a chain of single-version steps. From version
	 * 5, for example, 5<=5 through 5<=9 all hold, so only the inserts for SONGID 19 to 23 run,
	 * while from version 1 every block runs. Each INSERT relies on that SONGID being absent,
	 * because the UNIQUE constraint makes execSQL throw on a duplicate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldver, int newver) {
		if(oldver <= 1){
			db.execSQL(ALTER1VER1TO2);
			db.execSQL(ALTER2VER1TO2);
			db.execSQL(ALTER3VER1TO2);
			db.execSQL(ALTER4VER1TO2);
			// These change only rows that already exist; an UPDATE whose WHERE matches nothing
			// changes nothing.
			db.execSQL("UPDATE SONGSCORE SET STATUS = 0, LEVEL=10 WHERE SONGID = 0");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 0, LEVEL=20 WHERE SONGID = 1");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 0, LEVEL=45 WHERE SONGID = 2");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 0, LEVEL=48 WHERE SONGID = 3");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 0, LEVEL=30 WHERE SONGID = 4");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 0, LEVEL=35 WHERE SONGID = 5");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=39 WHERE SONGID = 6");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=31 WHERE SONGID = 7");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 0, LEVEL=37 WHERE SONGID = 8");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=42 WHERE SONGID = 9");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=46 WHERE SONGID = 10");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=25 WHERE SONGID = 11");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=43 WHERE SONGID = 12");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=32 WHERE SONGID = 13");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=33 WHERE SONGID = 14");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 1, LEVEL=38 WHERE SONGID = 15");
			db.execSQL("UPDATE SONGSCORE SET STATUS = 0, LEVEL=41 WHERE SONGID = 16");
		}
		if(oldver <=3)db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,17,1,34);");
		if(oldver <=4)db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,18,1,36);");
		if(oldver <=5)db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,19,1,33);");
		if(oldver <=6)db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,20,1,42);");
		if(oldver <=7)db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,21,1,32);");
		if(oldver <=8)db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,22,1,48);");
		if(oldver <=9)db.execSQL("INSERT INTO SONGSCORE (ID,SONGID,STATUS,LEVEL) VALUES(NULL,23,1,40);");
	}
///////////////////////////////////////////////////////////////////////////////////	
	private static String selectScore(int songid){
		return "SELECT SCORE FROM SONGSCORE WHERE SONGID = '"+String.valueOf(songid)+"';";
	}
	private static String selectStatus(int songid){
		return "SELECT STATUS FROM SONGSCORE WHERE SONGID = '"+String.valueOf(songid)+"';";
	}
	private static String selectSkillpoint(int songid){
		return "SELECT SKILLPOINT FROM SONGSCORE WHERE SONGID = '"+String.valueOf(songid)+"';";
	}
	private static String selectLevel(int songid){
		return "SELECT LEVEL FROM SONGSCORE WHERE SONGID = '"+String.valueOf(songid)+"';";
	}
	private static String selectTassei(int songid){
		return "SELECT TASSEI FROM SONGSCORE WHERE SONGID = '"+String.valueOf(songid)+"';";
	}
	/**
	 * The quoted value is stored as an integer through column affinity. A song with no row still
	 * has none afterwards, because UPDATE never inserts.
	 */
	public void putScoreInt(int songid,int score){
		db.execSQL("UPDATE SONGSCORE SET SCORE = '"+
                String.valueOf(score)+"' WHERE SONGID = '"+
                String.valueOf(songid)+"'");
	}
	public void putStatusInt(int songid,int status){
		db.execSQL("UPDATE SONGSCORE SET STATUS = '"+
                String.valueOf(status)+"' WHERE SONGID = '"+
                String.valueOf(songid)+"';");
	}
	public void putSkillpointInt(int songid,int sp){
		db.execSQL("UPDATE SONGSCORE SET SKILLPOINT = '"+
                String.valueOf(sp)+"' WHERE SONGID = '"+
                String.valueOf(songid)+"';");
	}
	public void putTasseiInt(int songid,int tassei){
		db.execSQL("UPDATE SONGSCORE SET TASSEI = '"+
                String.valueOf(tassei)+"' WHERE SONGID = '"+
                String.valueOf(songid)+"';");
	}


	/**
	 * Reads SCORE as text and parses it when the song has a row; otherwise it calls putScoreInt
	 * with 0 and returns 0. A NULL cell would make getString return null and parseInt throw.
	 */
	public int getScoreIntOrSet(int songid){
		String S = DbScore.selectScore(songid);
		Cursor c = db.rawQuery(S, null);
		if (c.moveToFirst()) {
			String value = c.getString(0);
			c.close();
			return Integer.parseInt(value);
		}
		c.close();
		putScoreInt(songid,0);
		return 0;

	}
	/**
	 * Counts rows whose TASSEI is 1, 3 or 7. getMarvelousSum counts 3 or 7 and getAwesomeSum
	 * counts only 7, so each set contains the next. A row with TASSEI 3 counts here and in
	 * getMarvelousSum but not in getAwesomeSum, and a value such as 2 counts in none of them.
	 */
	public int getFullcomboSum(){
		String S = "SELECT COUNT(*) FROM SONGSCORE WHERE TASSEI = 1 OR TASSEI = 3 OR TASSEI = 7;";
		Cursor c = db.rawQuery(S, null);
		// COUNT(*) always yields one row, so the fallback 0 below is reached only if the cursor
		// cannot move to it.
		if (c.moveToFirst()) {
			int count = c.getInt(0);
			c.close();
			return count;
		}
		c.close();
		return 0;

	}
	public int getMarvelousSum(){
		String S = "SELECT COUNT(*) FROM SONGSCORE WHERE TASSEI = 3 OR TASSEI = 7;";
		Cursor c = db.rawQuery(S, null);
		if (c.moveToFirst()) {
			int count = c.getInt(0);
			c.close();
			return count;
		}
		c.close();
		return 0;

	}
	public int getAwesomeSum(){
		String S = "SELECT COUNT(*) FROM SONGSCORE WHERE TASSEI = 7;";
		Cursor c = db.rawQuery(S, null);
		if (c.moveToFirst()) {
			int count = c.getInt(0);
			c.close();
			return count;
		}
		c.close();
		return 0;

	}
	/**
	 * Adds the 20 highest SKILLPOINT values. With fewer rows it adds them all, and with none it
	 * returns 0. With the 24 seeded rows, the four lowest values never count.
	 */
	public int getSkillPointSum(){
		String S = "SELECT SKILLPOINT FROM SONGSCORE ORDER BY SKILLPOINT DESC LIMIT 20;";
		Cursor c = db.rawQuery(S, null);
		int buf = 0;
		// The first row is added before the loop because moveToFirst has already positioned the
		// cursor on it.
		if(c.moveToFirst()){
			buf+= c.getInt(0);
			while(c.moveToNext())buf+=c.getInt(0);
		}
		c.close();
		return buf;

	}

	/**
	 * Follows the same pattern as getScoreIntOrSet, but the fallback writes Pref.KEY_CLOSE while
	 * the method itself returns 0.
	 */
	public int getStatusOrSet(int songid){
		String S = DbScore.selectStatus(songid);
		Cursor c = db.rawQuery(S, null);
		if (c.moveToFirst()) {
			String value = c.getString(0);
			c.close();
			return Integer.parseInt(value);
		}
		c.close();
		putStatusInt(songid,Pref.KEY_CLOSE);
		return 0;
	}
	public int getSkillpointOrSet(int songid){
		String S = DbScore.selectSkillpoint(songid);
		Cursor c = db.rawQuery(S, null);
		if (c.moveToFirst()) {
			String value = c.getString(0);
			c.close();
			return Integer.parseInt(value);
		}
		c.close();
		putSkillpointInt(songid,0);
		return 0;

	}
	/**
	 * The only getter that writes nothing when the row is missing; it returns 10, the same value
	 * as LEVEL's column default.
	 */
	public int getLevel(int songid){
		String S = DbScore.selectLevel(songid);
		Cursor c = db.rawQuery(S, null);
		if (c.moveToFirst()) {
			String value = c.getString(0);
			c.close();
			return Integer.parseInt(value);
		}
		c.close();
		return 10;
	}
	/**
	 * The fallback writes TASSEI 0, which none of the three count queries include.
	 */
	public int getTasseiOrSet(int songid){
		String S = DbScore.selectTassei(songid);
		Cursor c = db.rawQuery(S, null);
		if (c.moveToFirst()) {
			String value = c.getString(0);
			c.close();
			return Integer.parseInt(value);
		}
		c.close();
		putTasseiInt(songid,0);
		return 0;
	}
}
