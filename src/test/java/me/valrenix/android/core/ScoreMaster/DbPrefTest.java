/*
 * Checks DbPref rules against fresh app state: under get-or-set the first-written value sticks,
 * puts replace it, and all values survive closing and reopening the database file. A second test
 * stores a speed that is not among the list's entries and opens the settings activity on the same
 * database. It checks that the list shows entry zero while the stored value stays as it was.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** DbPref's get-or-set and put rules, and the settings screen's fallback for a stored value. */
@RunWith(RobolectricTestRunner.class)
public class DbPrefTest {
	@Before
	public void setUp() {
		TestApp.fresh();
	}

	private static DbPref open() {
		return new DbPref(GL.c(), "scoremaster.db", GL.getDBDir(), 1);
	}

	@Test
	public void getOrSetKeepsTheFirstValueAndPutReplacesIt() {
		DbPref db = open();
		assertEquals("a", db.getStringOrSet("s", "a"));
		assertEquals("a", db.getStringOrSet("s", "b"));
		assertEquals(3, db.getIntOrSet("n", 3));
		assertEquals(3, db.getIntOrSet("n", 9));
		assertTrue(db.getBooleanOrSet("f", true));
		assertTrue(db.getBooleanOrSet("f", false));
		// Quotes and SQL text come back unchanged, because values go through ContentValues and
		// bound query arguments.
		String quoted = "it's \"x\"; DROP TABLE PREF; --";
		db.putString("s", quoted);
		db.putBoolean("f", false);
		db.close();

		assertTrue(new File(GL.getDBDir(), "scoremaster.db").isFile());
		DbPref again = open();
		// The default z is ignored because s is already stored.
		assertEquals(quoted, again.getStringOrSet("s", "z"));
		assertFalse(again.getBooleanOrSet("f", true));
		// n was never put, so the 3 from the first getIntOrSet is what persisted.
		assertEquals(3, again.getIntOrSet("n", 9));
		again.close();
	}

	@Test
	public void storedValueNotAmongTheEntriesShowsEntryZero() {
		DbPref db = open();
		db.putString("pref_gamespeed", "140");
		Intent i = new Intent(GL.c(), DbPrefActivity.class);
		// Points the activity at the same database file the test just wrote to.
		Pref.setExtras(i, "scoremaster.db", GL.getDBDir());
		PreferenceGroup general = (PreferenceGroup) Robolectric.buildActivity(DbPrefActivity.class, i)
				.setup().get().getPreferenceScreen().getPreference(0);
		// Speed and number not free: four speeds, no measure count; 140 is not among them.
		ListPreference speed = null;
		for (int k = 0; k < general.getPreferenceCount(); k++) {
			Preference p = general.getPreference(k);
			String title = String.valueOf(p.getTitle());
			assertNotEquals(GL.c().getString(R.string.measurenumber_title), title);
			if (title.equals(GL.c().getString(R.string.gamespeed_title))) speed = (ListPreference) p;
		}
		assertEquals(4, speed.getEntries().length);
		assertEquals(GL.c().getString(R.string.gamespeed_select) + "\n" + GL.c().getString(R.string.gamespeed_ent0),
				speed.getSummary());
		// Showing entry zero did not overwrite the stored 140.
		assertEquals("140", db.getStringOrSet("pref_gamespeed", "80"));
		db.close();
	}
}
