package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs a and b: the okiraku and normal random-note modes, started from the title screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RandomModesTest {
	private static final String[] NAMES = {"c", "cis", "d", "dis", "e", "f", "fis", "g", "gis", "a", "ais", "b"};
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestApp.fresh();
	}

	/** Reads a private field, looking through the superclasses too. */
	static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** Clicks the mode button on the title screen and sets up the game screen it starts. */
	private ActivityController<ScoreMaster> start(int label) {
		Intent it = TestApp.click(TestApp.launchAccepted(), app.getString(label));
		assertEquals(ScoreMaster.class.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(ScoreMaster.class, it).setup();
	}

	/**
	 * Touches the key of code where a user sees it: the white keys share the width of the lower
	 * half from the lowest visible white key on, a black key straddles the edge above its white.
	 */
	private static void touch(ScoreMaster a, int code) {
		float w = a.view.getWidth() / (float) GL.i().visible_siroken_num;
		int i = Pref.code2siroken(code) - Pref.code2siroken(GL.i().visible_lowestwhite);
		boolean black = Pref.iskuroken(code);
		float x = black ? (i + 1) * w : (i + 0.5f) * w;
		float y = a.view.getHeight() * (black ? 0.6f : 0.95f);
		long t = SystemClock.uptimeMillis();
		a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		a.view.step(0);
	}

	/**
	 * One frame of ms, then one of 0 ms that takes the events the first queued, so that the loop
	 * thread has none left to change while the test reads the score.
	 */
	private static void frame(ScoreMaster a, long ms) {
		a.view.step(ms);
		a.view.step(0);
	}

	static int sound(int code) throws Exception {
		return R.raw.class.getField("sf_" + code / 12 + NAMES[code % 12] + "_piano").getInt(null);
	}

	static String text(Object ftext) {
		return (String) field(ftext, "text");
	}

	@Test
	public void okirakuWaitsAtTheLineForTheRightKeyThenCountsThePlay() throws Exception {
		// D major, stored as the settings screen stores it.
		DbPref db = new DbPref(app, "scoremaster.db", GL.getDBDir(), 1);
		db.putString("pref_keysignature", "2");
		db.close();
		int plays = app.getSharedPreferences("DataSavePC", Context.MODE_PRIVATE).getInt("PlayCount", 0);
		ActivityController<ScoreMaster> c = start(R.string.mode_okiraku);
		try {
			ScoreMaster a = c.get();
			ObjScore<?> s = ((ObjRoot) TestApp.root(a.view)).objScore;
			assertEquals(GL.i().measurenumber * 4, s.nonpu);
			for (OtoShousetu m : s.gakufu.otoShousetu) {
				for (OtoOnpuBase o : m.get()) assertFalse(Pref.isnotscalekey(((OtoOnpu) o).code, 2));
			}
			ShadowSoundPool pool = shadowOf((SoundPool) field(GL.i().sounds, "sp"));
			int waits = 0;
			for (int f = 0; f < 3000 && !s.isResult; f++) {
				frame(a, 50);
				if (s.currentSpeed != 0) continue;
				ObjShousetu<?> m = s.shousetu.get(s.focused);
				float x = m.currentx();
				int code = m.currentcode();
				assertTrue(x <= s.hantei.x);
				if (waits == 0) {
					// A wrong key is a miss and the note keeps waiting.
					touch(a, code - 1);
					a.view.step(500);
					assertEquals(x, m.currentx(), 0f);
					assertEquals(1, s.nmiss);
				}
				pool.clearPlayed();
				touch(a, code);
				assertTrue("sound of " + code, pool.wasResourcePlayed(sound(code)));
				assertEquals(s.speed, s.currentSpeed, 0f);
				waits++;
			}
			frame(a, 0);
			assertTrue(s.isResult);
			assertEquals(s.nonpu, waits);
			assertEquals(s.nonpu, s.nperfect);
			assertEquals(1, s.nmiss);
			assertEquals(app.getString(R.string.okirakumessage), text(s.objResult.rank));
			assertEquals(plays + 1, app.getSharedPreferences("DataSavePC", Context.MODE_PRIVATE).getInt("PlayCount", 0));
		} finally {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void normalGradesByDistanceMissesWrongAndPassedNotesAndRanksTheHitRate() {
		ActivityController<ScoreMaster> c = start(R.string.mode_normal);
		try {
			ScoreMaster a = c.get();
			ObjScore<?> s = ((ObjRoot) TestApp.root(a.view)).objScore;
			assertEquals(32, s.nonpu);
			float unit = Diss.unit(a.view.getHeight());
			// Note 0 is hit within one unit of the line, 1 within two, 2 as soon as it has the
			// focus, 3 gets a wrong key and passes the line, the rest are hit within one unit.
			for (int f = 0; f < 3000 && !s.isResult; f++) {
				frame(a, 50);
				assertEquals(s.speed, s.currentSpeed, 0f);
				if (s.finished_all()) continue;
				ObjShousetu<?> m = s.shousetu.get(s.focused);
				int n = s.focused * 4 + m.focus;
				float d = m.currentx() + unit - s.hantei.x;
				if (n == 2 || d <= (n == 1 || n == 3 ? 2 : 1) * unit && (n != 3 || s.nmiss == 0)) {
					touch(a, n == 3 ? m.currentcode() + 1 : m.currentcode());
				}
			}
			frame(a, 0);
			assertTrue(s.isResult);
			assertEquals(29, s.nperfect);
			assertEquals(1, s.ngreat);
			assertEquals(1, s.ngood);
			assertEquals(2, s.nmiss);
			// 31 of 32 is 96 %, under the rank bound 100: message 5.
			assertEquals(app.getString(R.string.rate) + ":    96%", text(s.objResult.rate));
			assertEquals(app.getString(R.string.message) + ":    " + app.getString(R.string.message5),
					text(s.objResult.rank));
			// Combos 1, 2, 3 for perfect, great, good, then two misses, then perfects 1..28.
			assertEquals("Score:    " + (120 + 2 * 80 + 3 * 40 + 120 * 28 * 29 / 2), text(s.objResult.gamescore));
		} finally {
			c.pause().stop().destroy();
		}
	}
}
