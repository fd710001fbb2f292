package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The rules the song records rest on: ObjResult.setResult's SP and achievement, DbScore's sums and upgrade. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScoreRecordsTest {
	GL gl;

	@Before
	public void setUp() {
		gl = TestApp.fresh();
	}

	static int count(SQLiteDatabase db) {
		try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM SONGSCORE", null)) {
			c.moveToFirst();
			return c.getInt(0);
		}
	}

	@Test
	public void setResultKeepsTheBestScoreAndRaisesTheAchievementOnlyUpward() {
		ScoreMasterGameContext g = new ScoreMasterGameContext(gl);
		g.setWindowSize(480, 800);
		ObjResult<ScoreMasterGameContext> r = new ObjResult<>(g, 0, 0);
		gl.initScoreDB();
		gl.setMode("fuyomi");
		// Song 1 is level 20. 4 notes, 2 perfect + 1 great + 1 good in one combo: full combo (1),
		// SP 100 * 20 * ((2*85 + 35 + 10) / 4 + 15 * 4/4) = 137500.
		r.setResult(2, 1, 1, 0, 4, 1, 500, 4);
		assertEquals(500, gl.getScore(1));
		assertEquals(137500, gl.getSkillpoint(1));
		assertEquals(1, gl.getTassei(1));
		// Perfect and great only (marvelous, 3) raises 1; a lower score leaves the record.
		r.setResult(3, 1, 0, 0, 4, 1, 400, 4);
		assertEquals(500, gl.getScore(1));
		assertEquals(3, gl.getTassei(1));
		// A full combo later does not lower 3; all perfect (awesome, 7) raises it, marvelous then keeps 7.
		r.setResult(2, 1, 1, 0, 4, 1, 600, 4);
		assertEquals(600, gl.getScore(1));
		assertEquals(3, gl.getTassei(1));
		r.setResult(4, 0, 0, 0, 4, 1, 700, 4);
		assertEquals(7, gl.getTassei(1));
		r.setResult(3, 1, 0, 0, 4, 1, 700, 4);
		assertEquals(7, gl.getTassei(1));
		// A broken combo counts its last run: 100 * 20 * (3*85/4 + 15 * 1/4) = 135000.
		r.setResult(3, 0, 0, 1, 4, 1, 0, 1);
		assertEquals(135000, gl.getSkillpoint(1));
		assertEquals(7, gl.getTassei(1));
		// Outside song mode no SP or achievement is stored.
		gl.setMode("normal");
		r.setResult(4, 0, 0, 0, 4, 2, 0, 4);
		assertEquals(0, gl.getSkillpoint(2));
		assertEquals(0, gl.getTassei(2));
		assertEquals(7, gl.getSharedPreferences("DataSavePC", Context.MODE_PRIVATE).getInt("PlayCount", 0));
	}

	@Test
	public void sumsCountTheBestTwentySkillPointsAndNestedAchievements() {
		gl.initScoreDB();
		// 24 songs with SP 1..24 (times 10000): the best 20 sum to 10000 * (5 + ... + 24) = 2900000.
		for (int n = 0; n < 24; n++) gl.updateSkillpoint(n, 10000 * (n + 1));
		int[] tassei = {1, 3, 7, 7, 3, 0};
		for (int n = 0; n < tassei.length; n++) gl.updateTassei(n, tassei[n]);
		assertEquals(2900000, gl.getSkillpointSum());
		assertEquals(5, gl.getFullcomboSum());
		assertEquals(4, gl.getMarvelousSum());
		assertEquals(2, gl.getAwesomeSum());
		// The status screen shows them, with a badge for each SP step reached (>0, 1M, 2M).
		View v = Robolectric.buildActivity(StatusActivity.class).setup().get().getWindow().getDecorView();
		for (String t : new String[] {"Skill points:2900000", "Full combos:5", "Marvelous:4", "Awesome:2"})
			assertNotNull(t, TestApp.find(v, t));
		ViewGroup list = (ViewGroup) ((ViewGroup) v.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup badges = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(6);
		assertEquals(3, badges.getChildCount());
	}

	@Test
	public void olderScoreDatabasesUpgradeToTheFreshSchemaAndSongs() {
		// Version 1: the first table, scores of songs 0..16 only.
		File f = gl.getDatabasePath("score.db");
		f.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(f, null);
		old.execSQL(DbScore.TABLE_CREATEVER1);
		for (int n = 0; n < 17; n++) old.execSQL("INSERT INTO SONGSCORE (SONGID,SCORE) VALUES(?,?)", new Object[] {n, 100 + n});
		old.setVersion(1);
		old.close();
		// Version 6: today's table, songs 0..19; the upgrade adds 20..23.
		SQLiteDatabase v6 = SQLiteDatabase.openOrCreateDatabase(gl.getDatabasePath("v6.db"), null);
		v6.execSQL(DbScore.TABLE_CREATEVER2);
		for (int n = 0; n < 20; n++) v6.execSQL("INSERT INTO SONGSCORE (SONGID,SCORE) VALUES(?,?)", new Object[] {n, 1});
		v6.setVersion(6);
		v6.close();

		gl.initScoreDB();
		DbScore fresh = new DbScore(gl, "fresh.db", GL.getDBDir(), 10);
		DbScore up6 = new DbScore(gl, "v6.db", GL.getDBDir(), 10);
		assertEquals(24, count(gl.dbscore.db));
		assertEquals(24, count(up6.db));
		for (int n = 0; n < 24; n++) {
			assertEquals(n < 17 ? 100 + n : 0, gl.getScore(n));
			assertEquals(fresh.getLevel(n), gl.getLevel(n));
			assertEquals(fresh.getStatusOrSet(n), gl.getStatus(n));
			assertEquals(0, gl.getSkillpoint(n) + gl.getTassei(n));
			if (n >= 20) assertEquals(fresh.getLevel(n), up6.getLevel(n));
		}
		fresh.close();
		up6.close();
	}
}
