/*
 * Starts SampleGameActivity as a host would, with setup running create, start and resume, and then
 * drives its engine by hand through step. The first part checks that the engine's default root
 * paints the frame white. The second swaps in a root that records commands, showing that a touch
 * given to the activity is queued and reaches the root only on the next step. The activity is
 * paused, stopped and destroyed in finally, so the engine shuts down even when a check fails, and
 * the last check confirms that destroy stopped its timer.
 */
package me.valrenix.android.lib.game;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import me.valrenix.android.core.ScoreMaster.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The engine sample as the host starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibSampleGameTest {
	@Test
	public void sampleRunsWithItsRootAndQueuesATouch() {
		ActivityController<SampleGameActivity> c = Robolectric.buildActivity(SampleGameActivity.class).setup();
		SampleEngine game = c.get().view.game;
		try {
			assertTrue(TestApp.root(game) instanceof RootObject);
			assertTrue(game.gamesystem.width > 0 && game.gamesystem.height > 0);
			assertFalse(game.gamesystem.getTimer().isStopped());
			game.step(16);
			assertEquals("the root cleared the frame", Color.WHITE, game.offscreen.getPixel(0, 0));

			final List<GameEvent> got = new ArrayList<GameEvent>();
			game.setRoot(new GameObject<GameContext>(game.gamesystem) {
				public boolean doCommand(GameEvent e) {
					got.add(e);
					return true;
				}
			});
			long t = SystemClock.uptimeMillis();
			assertTrue(c.get().onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 40, 0)));
			game.step(16);
			assertEquals(1, got.size());
			GameEventTouch touch = (GameEventTouch) got.get(0);
			assertEquals(30, touch.x, 0);
			assertEquals(40, touch.y, 0);
		} finally {
			c.pause().stop().destroy();
		}
		assertTrue("destroy stops the engine", game.gamesystem.getTimer().isStopped());
	}
}
