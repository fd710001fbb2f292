/*
 * Exercises the library's Tweener and four sound players against Robolectric's SoundPool shadow.
 * The players keep their SoundPool in a private field named sp, which pool reads by reflection and
 * wraps in its shadow. lastVolume then reads the volume of the most recent playback of a resource.
 * A play at volume 0 is how the players' silent load waits show up, so a 0 means a wait and a 1 or
 * 0.99 means a real play. StreamPool replaces the shadow for the Soundy test so that stream ids
 * can be told apart from sample ids.
 */
package me.valrenix.android.lib.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import me.valrenix.android.lite.ScoreMasterLite.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's parts beside the engine: Tweener and the four sound players. */
@RunWith(RobolectricTestRunner.class)
public class LibPartsTest {
	static final int A = R.raw.sf_4a_piano, B = R.raw.sf_4b_piano;

	static ShadowSoundPool pool(Object player) throws Exception {
		// Throws NoSuchFieldException if the player's own class declares no field named sp;
		// getDeclaredField does not see fields inherited from a superclass.
		Field f = player.getClass().getDeclaredField("sp");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(player));
	}

	/** Volume of the last play of res, the silent waits included. */
	static float lastVolume(ShadowSoundPool sp, int res) {
		List<ShadowSoundPool.Playback> p = sp.getResourcePlaybacks(res);
		assertFalse("never played: " + res, p.isEmpty());
		return p.get(p.size() - 1).leftVolume;
	}

	@Test
	public void tweenerMovesEachUpdateDrawsUpToTweenframeResetsAndMoves() {
		GameContext gc = new GameContext(RuntimeEnvironment.getApplication());
		final List<Integer> drawn = new ArrayList<Integer>();
		GameObject<GameContext> obj = new GameObject<GameContext>(gc, 10, 20) {
			public void draw(long d, Canvas c) {
				drawn.add(frame);
			}
		};
		Tweener<GameContext> t = new Tweener<GameContext>(gc, obj, 5, 0, 1, 2, 2);
		// The checks follow this trace: the constructor moves x from 10 to 15, and each update
		// adds 1 to x and 2 to y and advances frame by one, so two updates give 17, 24 and frame
		// 2.
		assertEquals(15, obj.x, 0);
		t.update(16);
		t.update(16);
		assertEquals(17, obj.x, 0);
		assertEquals(24, obj.y, 0);
		assertEquals(2, obj.frame);
		t.draw(16, null);
		// A third update makes frame 3, past the limit, so the second draw does nothing and only
		// one draw is recorded.
		t.update(16);
		t.draw(16, null);
		assertEquals("drawn only while frame <= tweenframe", 1, drawn.size());
		// reset returns to the starting 10 and 20, not to the 15 the constructor produced, and
		// makes the object drawable again.
		t.reset();
		assertEquals(10, obj.x, 0);
		assertEquals(20, obj.y, 0);
		t.draw(16, null);
		assertEquals(2, drawn.size());
		t.move(3, 4);
		assertEquals(13, obj.x, 0);
		assertEquals(24, obj.y, 0);
	}

	@Test
	public void soundiaIsLoadedOnceEveryLoadSucceeded() throws Exception {
		Soundia s = new Soundia(RuntimeEnvironment.getApplication(), new int[] {A, B});
		ShadowSoundPool sp = pool(s);
		// A failed load of B and a second success for A both arrive before B succeeds, so the
		// check after them shows that neither counts toward being loaded.
		sp.notifyResourceLoaded(B, false);
		sp.notifyResourceLoaded(A, true);
		sp.notifyResourceLoaded(A, true);
		assertFalse("a failed and a repeated callback do not count", s.isloaded());
		sp.notifyResourceLoaded(B, true);
		assertTrue(s.isloaded());
		s.play(B);
		assertEquals(1, lastVolume(sp, B), 0);
	}

	@Test
	public void soundia2InitallAndInitallNonblockLoadWhatPlayPlays() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		Soundia2 blocking = new Soundia2(c, new int[] {A, B});
		assertFalse(blocking.isloaded());
		blocking.initall();
		assertTrue("initall waited for every sound", blocking.isloaded());
		ShadowSoundPool sp = pool(blocking);
		assertEquals("initall waited on each sound", 0, lastVolume(sp, A), 0);
		assertEquals(0, lastVolume(sp, B), 0);
		blocking.play(A);
		assertEquals(1, lastVolume(sp, A), 0);

		Soundia2 nonblock = new Soundia2(c, new int[] {A, B});
		nonblock.init(A);
		nonblock.initallNonblock();
		sp = pool(nonblock);
		assertFalse("nonblocking: no waits", sp.wasResourcePlayed(B));
		nonblock.play(B);
		assertEquals("an id already loaded is skipped, the rest still load", 1, lastVolume(sp, B), 0);
	}

	@Test
	public void soundia3ShowsProgressWaitsInBackgroundAndHandsOverThePool() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final SoundPool[] got = new SoundPool[1];
		final boolean[] ok = new boolean[1];
		final Thread[] where = new Thread[1];
		Soundia3 task = new Soundia3(a, new int[] {A, B}, new Soundia3.IF() {
			public void onLoadComplete(SoundPool sp, boolean sucs) {
				got[0] = sp;
				ok[0] = sucs;
				where[0] = Thread.currentThread();
			}
		});
		// execute shows a ProgressDialog at once, with its maximum set to the number of sounds,
		// here 2.
		task.execute();
		ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(2, d.getMax());
		// get blocks until the background work ends, but the callback is still unset, because the
		// completion step runs only when the main looper is idled; that step also sets the
		// progress to 2 and dismisses the dialog.
		assertTrue("waited in the background", task.get());
		assertEquals(null, got[0]);
		ShadowLooper.idleMainLooper();
		assertEquals(2, d.getProgress());
		assertFalse(d.isShowing());
		assertTrue(ok[0]);
		assertSame(Looper.getMainLooper().getThread(), where[0]);
		ShadowSoundPool sp = shadowOf(got[0]);
		assertTrue(sp.wasResourcePlayed(A) && sp.wasResourcePlayed(B));
		task.play(A);
		assertEquals(1, lastVolume(sp, A), 0);
	}

	/** A pool whose stream ids differ from its sample ids; it records the streams stopped. */
	@Implements(SoundPool.class)
	public static class StreamPool extends ShadowSoundPool {
		/**
		 * Stream ids start at 1001 and rise with each play, so a stop given a sample id instead of
		 * a stream id shows up as a different number in stopped.
		 */
		int lastStream = 1000;
		final List<Integer> stopped = new ArrayList<Integer>();

		@Implementation
		protected int _play(int soundID, float left, float right, int priority, int loop, float rate) {
			// Calling the base shadow keeps the playback recorded, which lastVolume relies on.
			super._play(soundID, left, right, priority, loop, rate);
			return ++lastStream;
		}

		@Implementation
		protected void stop(int streamID) {
			// Only records the id; nothing is actually stopped.
			stopped.add(streamID);
		}
	}

	@Test
	@Config(shadows = StreamPool.class)
	public void soundyWaitsThenPlaysAndStopsWhatPlays() throws Exception {
		Soundy s = new Soundy(RuntimeEnvironment.getApplication(), A);
		StreamPool sp = (StreamPool) pool(s);
		// The constructor's silent wait takes stream 1001 and play takes 1002, so stop must be
		// given 1002, which is the value lastStream holds at that point.
		assertEquals("the constructor waited silently", 0, lastVolume(sp, A), 0);
		s.play();
		assertEquals(0.99f, lastVolume(sp, A), 0);
		s.stop();
		assertEquals("stop stops the stream that play started", java.util.Collections.singletonList(sp.lastStream), sp.stopped);
	}
}
