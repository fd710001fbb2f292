/*
 * Keeps settings as name/value text rows in one SQLite table, and stores ints and booleans as
 * their string forms. The constructor opens the writable database at once, which creates the table
 * on the first open. Every later call reads or writes through that one handle. Reads store and
 * return the caller's default when the name is absent, so the first value asked for sticks until a
 * put replaces it.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Key/value settings kept as text in the PREF table of the database file dirPath + dbName. Each
 * get...OrSet returns the stored value, or stores the default and returns it.
 */
public class DbPref extends SQLiteOpenHelper {
	/**
	 * Opened by the constructor and used by every read and write that follows.
	 */
	SQLiteDatabase db;

	public DbPref(Context context, String dbName, String dirPath, int version) {
		super(context, dirPath + dbName, null, version);
		db = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE PREF (NAME TEXT PRIMARY KEY, VALUE TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String get(String name) {
		Cursor c = db.rawQuery("SELECT VALUE FROM PREF WHERE NAME = ?", new String[] { name });
		try {
			// An absent row gives null, which getStringOrSet takes as unset; a VALUE stored as
			// NULL also reads as null.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public void putString(String name, String value) {
		ContentValues v = new ContentValues();
		v.put("NAME", name);
		v.put("VALUE", value);
		// NAME is the primary key, so CONFLICT_REPLACE makes a second put of the same name
		// overwrite the row.
		db.insertWithOnConflict("PREF", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void putBoolean(String name, boolean value) {
		putString(name, String.valueOf(value));
	}

	public String getStringOrSet(String name, String defaultValue) {
		String s = get(name);
		if (s == null) {
			putString(name, defaultValue);
			return defaultValue;
		}
		return s;
	}

	public int getIntOrSet(String name, Integer defaultValue) {
		// Example: a first call with 3 stores "3" and returns 3, and a later call with 9 still
		// parses the stored "3".
		return Integer.parseInt(getStringOrSet(name, String.valueOf(defaultValue)));
	}

	public boolean getBooleanOrSet(String name, boolean defaultValue) {
		// Any stored text other than true, in any letter case, reads as false.
		return Boolean.valueOf(getStringOrSet(name, String.valueOf(defaultValue)));
	}
}
