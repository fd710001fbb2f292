package me.valrenix.android.core.ScoreMaster;

import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import me.valrenix.android.lib.game.FText;
import me.valrenix.android.lib.game.GameEngine;
import me.valrenix.android.lib.game.Soundia2;
import me.valrenix.android.lite.ScoreMasterLite.ScoreMasterLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Song mode as a user goes through it: song list, playing a song, the records it leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FuyomiTest {
	@Before
	public void setUp() {
		TestApp.fresh();
	}

	/** Title screen → Songs → the list of the 24 songs with their seeded records. */
	static SelectSongActivity songList() {
		Intent i = TestApp.click(TestApp.launchAccepted(), "Songs");
		assertEquals(SelectSongActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(SelectSongActivity.class, i).setup().get();
	}

	/** The row of song n as the list binds it: title, level, score, skill points, icon. */
	static View row(SelectSongActivity list, int n) {
		ListView lv = list.getListView();
		return lv.getAdapter().getView(n, null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
	}

	/** Taps song n in the list and starts the game screen the tap asks for. */
	static ActivityController<ScoreMaster> pick(SelectSongActivity list, int n) {
		ListView lv = list.getListView();
		assertTrue(shadowOf(lv).performItemClick(n));
		Intent i = shadowOf(list).getNextStartedActivity();
		assertEquals(ScoreMaster.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(ScoreMaster.class, i).setup();
	}

	/** A private field's value, for what the screen shows but the code keeps private. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static ScoreMasterGameContext gc(ScoreMaster game) {
		return field(game.view, GameEngine.class, "gamesystem");
	}

	static ObjScore<ScoreMasterGameContext> score(ScoreMaster game) {
		return TestApp.<ObjRoot>root(game.view).objScore;
	}

	/** Touches the key of code as a user does: on the key, below the black keys for a white one. */
	static void press(ScoreMaster game, int code) {
		ObjKenban<?> k = gc(game).kenban;
		List<ObjKenbanKey<?>> keys = new ArrayList<>(Arrays.asList(k.kuros));
		keys.addAll(Arrays.asList(k.siros));
		for (ObjKenbanKey<?> key : keys) {
			if (key.code != code) continue;
			float x = (key.x + key.validright) / 2, y = key.iskuroken ? (key.y + key.validbottom) / 2 : key.validbottom - 2;
			game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			game.view.step(0);
			return;
		}
		throw new AssertionError("no key for code " + code);
	}

	/** Scrolls until the focused note's centre is offset units short of the judgement line; its code. */
	static int toLine(ScoreMaster game, float offset) {
		ObjScore<ScoreMasterGameContext> s = score(game);
		float unit = Diss.unit(gc(game).height);
		ObjShousetu<ScoreMasterGameContext> m = s.shousetu.get(s.focused);
		float dx = m.currentx() + unit - s.hantei.x - offset * unit;
		game.view.step(Math.max(0, Math.round(dx / s.currentSpeed)));
		return m.currentcode();
	}

	@Test
	public void songListShowsTheSongsWithTheirRecords() {
		SelectSongActivity list = songList();
		String[] titles = list.getResources().getStringArray(R.array.songlist);
		ListAdapter a = list.getListView().getAdapter();
		assertEquals(24, a.getCount());
		assertEquals(24, titles.length);
		for (int n = 0; n < 24; n++) {
			View r = row(list, n);
			assertEquals(titles[n], text(r, R.id.textView));
			assertEquals("0", text(r, R.id.scoreText));
			assertEquals("0", text(r, R.id.skillText));
		}
		// Levels and icons as DbScore seeds them: song 2 level 45 play, song 6 level 39 close.
		assertEquals("45", text(row(list, 2), R.id.levelText));
		assertEquals(R.drawable.play, icon(row(list, 2)));
		assertEquals("39", text(row(list, 6), R.id.levelText));
		assertEquals(R.drawable.close, icon(row(list, 6)));
		View ad = list.findViewById(R.id.adView);
		assertTrue(ad instanceof AdView);
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	/** Whether the key sound of code (table from code 24 = sf_2c) was played on the piano. */
	static boolean sounded(int code) throws Exception {
		String[] names = {"c", "cis", "d", "dis", "e", "f", "fis", "g", "gis", "a", "ais", "b"};
		int res = R.raw.class.getField("sf_" + (code / 12) + names[code % 12] + "_piano").getInt(null);
		SoundPool sp = field(GL.i().sounds, Soundia2.class, "sp");
		return shadowOf(sp).wasResourcePlayed(res);
	}

	@Test
	public void aSongPlaysItsNotesAndSettingsAndJudgesKeys() throws Exception {
		ActivityController<ScoreMaster> c = pick(songList(), 14);
		try {
			GL gl = GL.i();
			Song song = gl.songs.get(14);
			ObjScore<ScoreMasterGameContext> s = score(c.get());
			assertEquals(14, gl.song_num);
			assertEquals(34, song.hyousi);
			assertEquals(song.hyousi, s.gakufu.hyousitype);
			assertEquals(song.speed, s.gakufu.bpm);
			assertEquals(song.key, gl.keysignature);
			assertEquals(song.accmode, gl.accmode);
			assertEquals(16, gc(c.get()).kenban.siros.length);
			// Its notes (codes) and rests (-1) in order.
			List<Integer> want = new ArrayList<>(), got = new ArrayList<>();
			for (SongDataBase d : song.data) want.add(d instanceof SongData ? ((SongData) d).code : -1);
			for (int b = 0; b < s.shousetu.size(); b++) {
				ObjShousetu<ScoreMasterGameContext> m = s.shousetu.get(b);
				int len = 0, last = 0;
				for (OtoOnpuBase o : m.shousetu.get()) len += last = o.length;
				// A bar closes on the note that brings it to 3/4's 2880 ticks.
				if (b < s.shousetu.size() - 1) assertTrue(len >= 2880 && len - last < 2880);
				for (ObjOnpuBase<?> o : m.onpus) got.add(o instanceof ObjOnpu4 ? ((ObjOnpu4<?>) o).code : -1);
			}
			assertEquals(want, got);
			assertEquals(want.size() - Collections.frequency(want, -1), s.nonpu);

			int code = toLine(c.get(), 0);
			press(c.get(), code);
			assertTrue(sounded(code));
			assertEquals(1, s.nperfect);
			press(c.get(), toLine(c.get(), 1.5f));
			assertEquals(1, s.ngreat);
			assertEquals(2, s.combo);
			code = toLine(c.get(), 0);
			ObjKenbanKey<?>[] whites = gc(c.get()).kenban.siros;
			press(c.get(), whites[0].code == code ? whites[1].code : whites[0].code);
			assertEquals(1, s.nmiss);
			assertEquals(0, s.combo);
		} finally {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void aFullPlayStoresTheRecordsThatTheListAndStatusShow() {
		ScoreMasterLite lite = TestApp.launchAccepted();
		Intent i = TestApp.click(lite, "Songs");
		SelectSongActivity list = Robolectric.buildActivity(SelectSongActivity.class, i).setup().get();
		ActivityController<ScoreMaster> c = pick(list, 0);
		ObjScore<ScoreMasterGameContext> s = score(c.get());
		int n = s.nonpu;
		try {
			for (int k = 0; k < n; k++) press(c.get(), toLine(c.get(), 0));
			assertTrue(s.finished_all());
			assertFalse(s.isResult);
			c.get().view.step(600000);
			c.get().view.step(0);
			assertTrue(s.isResult);
		} finally {
			c.pause().stop().destroy();
		}
		// All perfect in one combo: 120 per combo step, SP 100 * level 10 * (85 + 15), awesome.
		assertEquals(60 * n * (n + 1), s.score);
		assertEquals("SP:    100000 awesome", field(s.objResult.skillpoint, FText.class, "text"));
		GL gl = GL.i();
		assertEquals(s.score, gl.getScore(0));
		assertEquals(7, gl.getTassei(0));

		View r = row(Robolectric.buildActivity(SelectSongActivity.class, i).setup().get(), 0);
		assertEquals(String.valueOf(s.score), text(r, R.id.scoreText));
		assertEquals("100000", text(r, R.id.skillText));

		assertTrue(shadowOf(lite).clickMenuItem(ScoreMasterLite.MENU_ID_STATUS));
		Intent st = shadowOf(lite).getNextStartedActivity();
		View status = Robolectric.buildActivity(StatusActivity.class, st).setup().get().getWindow().getDecorView();
		for (String t : new String[] {"Skill points:100000", "Plays:1", "Full combos:1", "Marvelous:1", "Awesome:1"})
			assertTrue(t, TestApp.find(status, t) != null);
	}
}
