/*
 * Drives the Lite app through the screens a user reaches from its launcher activity, checking both
 * what is shown and what is stored in the scoremaster.db preference database. Every test starts
 * from the state TestApp.fresh leaves, so the first launch in a test shows the agreement dialog.
 * Private helpers act as a user would: menu picks an options item and returns the activity it
 * started, choose taps a settings row and then a dialog entry, and label builds a status line's
 * text from a string resource name. The main looper is idled after each tap so that posted work
 * runs before the checks.
 */
package me.valrenix.android.lite.ScoreMasterLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import me.valrenix.android.core.ScoreMaster.DbPref;
import me.valrenix.android.core.ScoreMaster.DbPrefActivity;
import me.valrenix.android.core.ScoreMaster.GL;
import me.valrenix.android.core.ScoreMaster.Pref;
import me.valrenix.android.core.ScoreMaster.ScoreMaster;
import me.valrenix.android.core.ScoreMaster.SeekBarTPreference;
import me.valrenix.android.core.ScoreMaster.StatusActivity;
import me.valrenix.android.core.ScoreMaster.TestApp;
import me.valrenix.android.core.ScoreMaster.VolumePreference;
import me.valrenix.android.lib.ad.SelectAdView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs a user starts from the launcher: first start, options menu, settings and status. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiteTest {
	@Before
	public void setUp() {
		TestApp.fresh();
	}

	@Test
	public void firstStartAgreementThenTitleScreen() {
		ScoreMasterLite lite = Robolectric.buildActivity(ScoreMasterLite.class).setup().get();
		AlertDialog eula = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(eula.isShowing());
		assertEquals(s(R.string.eula_title), shadowOf(eula).getTitle().toString());
		assertEquals(s(R.string.eula_message), shadowOf(eula).getMessage().toString());
		// Idling the main looper after the click lets the dialog's dismissal and any work it
		// posted run before isShowing and isFinishing are read.
		eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(eula.isShowing());
		assertFalse(lite.isFinishing());

		// The title screen: the ad band above the announcement and the three mode buttons.
		LinearLayout title = (LinearLayout) ((ViewGroup) lite.findViewById(android.R.id.content)).getChildAt(0);
		assertFalse(GL.i().isAdfree());
		assertTrue(title.getChildAt(0) instanceof SelectAdView);
		for (int id : new int[] { R.string.navigate_menu, R.string.mode_fuyomi, R.string.mode_okiraku, R.string.mode_normal }) {
			assertNotNull(s(id), TestApp.find(title.getChildAt(1), s(id)));
		}
		// The background must be the launcher image scaled to the window's exact bounds, so both
		// its size and every pixel are compared with GL.getBitmapWH at that size.
		Bitmap bg = ((BitmapDrawable) title.getBackground()).getBitmap();
		Rect win = lite.getWindowManager().getCurrentWindowMetrics().getBounds();
		assertEquals(win.width(), bg.getWidth());
		assertEquals(win.height(), bg.getHeight());
		assertTrue(bg.sameAs(GL.getBitmapWH(R.drawable.smtitle_lite, win.width(), win.height())));
		DbPref db = new DbPref(lite, "scoremaster.db", GL.getDBDir(), 1);
		// The -1 and true defaults differ from the expected values, so these checks pass only if
		// the first start stored version 60 and ad-free false.
		assertEquals(60, db.getIntOrSet("pref_installed_version", -1));
		assertFalse(db.getBooleanOrSet("pref_isadfree", true));
		db.close();

		// A second start goes straight to the title screen.
		int shown = ShadowDialog.getShownDialogs().size();
		ScoreMasterLite again = Robolectric.buildActivity(ScoreMasterLite.class).setup().get();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertNotNull(TestApp.find(again.getWindow().getDecorView(), s(R.string.mode_normal)));
	}

	@Test
	public void declineFinishesAndIsNotRemembered() {
		ScoreMasterLite lite = Robolectric.buildActivity(ScoreMasterLite.class).setup().get();
		AlertDialog eula = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		eula.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(lite.isFinishing());
		// A launch after declining must bring up a new dialog that is showing, not the one already
		// dismissed.
		Robolectric.buildActivity(ScoreMasterLite.class).setup();
		AlertDialog next = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotSame(eula, next);
		assertTrue(next.isShowing());
	}

	@Test
	public void storedPurchaseLeavesTheAdOut() {
		DbPref db = new DbPref(GL.c(), "scoremaster.db", GL.getDBDir(), 1);
		// The ad-free flag is written before launch, so the title layout is built without the ad
		// band and keeps only one child.
		db.putBoolean("pref_isadfree", true);
		db.close();
		ScoreMasterLite lite = TestApp.launchAccepted();
		LinearLayout title = (LinearLayout) ((ViewGroup) lite.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, title.getChildCount());
		assertFalse(title.getChildAt(0) instanceof SelectAdView);
	}

	@Test
	public void optionsMenu() {
		ScoreMasterLite lite = TestApp.launchAccepted();
		Intent settings = menu(lite, R.string.settei);
		assertEquals(DbPrefActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals("scoremaster.db", settings.getStringExtra(Pref.PASS_SCOREMASTERDBNAME));
		assertEquals(GL.getDBDir(), settings.getStringExtra(Pref.PASS_SCOREMASTERDBPATH));
		// The privacy and agreement items start no activity and show a dialog instead;
		// assertDialog closes each one with its positive button, so the next check reads the next
		// dialog.
		assertNull(menu(lite, R.string.privacy_string));
		assertDialog(R.string.privacy_string, R.string.privacy_message);
		assertNull(menu(lite, R.string.eula_string));
		assertDialog(R.string.eula_title, R.string.eula_message);
		Intent status = menu(lite, R.string.status_menu);
		assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
	}

	@Test
	public void settingsListStoreAndFeedTheNextGame() {
		ScoreMasterLite lite = TestApp.launchAccepted();
		// The settings activity is built from the menu's intent, so it opens the database named by
		// the two extras checked in optionsMenu.
		PreferenceActivity set = Robolectric.buildActivity(DbPrefActivity.class, menu(lite, R.string.settei)).setup().get();
		ShadowLooper.idleMainLooper();
		PreferenceGroup general = (PreferenceGroup) set.getPreferenceScreen().getPreference(0);
		assertTrue(general.getPreference(0) instanceof VolumePreference);
		assertEquals(13, general.getPreferenceCount());
		DbPref db = new DbPref(lite, "scoremaster.db", GL.getDBDir(), 1);
		// Index 0 is the volume slider, so the loop starts at 1. Each list row's summary must end
		// with a newline and its current entry; for game speed that is gamespeed_select, a
		// newline, then gamespeed_ent2.
		for (int i = 1; i < general.getPreferenceCount(); i++) {
			Preference p = general.getPreference(i);
			if (p instanceof ListPreference) {
				ListPreference lp = (ListPreference) p;
				assertTrue(lp.getSummary().toString().endsWith("\n" + lp.getEntry()));
			}
		}
		assertEquals(9, list(set, R.string.gamespeed_title).getEntries().length);
		assertEquals(s(R.string.gamespeed_select) + "\n" + s(R.string.gamespeed_ent2), list(set, R.string.gamespeed_title).getSummary());
		assertNotNull(list(set, R.string.measurenumber_title));
		assertTrue(((CheckBoxPreference) pref(set, R.string.theoreticalmode_title)).isChecked());

		// The volume slider, released at its right end.
		AudioManager am = (AudioManager) set.getSystemService(AudioManager.class);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The volume starts at 1 so that reaching the maximum is a change made by the slider.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		ListView lv = set.getListView();
		// The row view comes from the adapter and is measured 400 wide and at most 200 high,
		// because the SeekBar has no width to touch until it is laid out; child 0 is the label and
		// child 1 is the bar.
		ViewGroup row = (ViewGroup) lv.getAdapter().getView(position(lv, general.getPreference(0)), null, lv);
		row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
		row.layout(0, 0, 400, row.getMeasuredHeight());
		SeekBar bar = (SeekBar) row.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		// Pressing and releasing at x equal to the bar's width puts the thumb at its right end;
		// the release is what sets the stream volume and updates the label to pref_volume followed
		// by the value.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth(), 5, 0));
		assertEquals(max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(s(R.string.pref_volume) + max, ((TextView) row.getChildAt(0)).getText().toString());
		// Two bars sharing one callback tell it which of them was released.
		final List<Integer> barids = new ArrayList<Integer>();
		SeekBarTPreference.ISeekBarT shared = (seekp, barid) -> barids.add(barid);
		for (int i = 0; i < 2; i++) {
			// Each bar's view is built through getView and released by calling onStopTrackingTouch
			// directly, with no touch, so only the id handed to the shared callback is under test.
			SeekBarTPreference other = new SeekBarTPreference(set, null, "", 0, 10, 0);
			other.setCallback(shared);
			other.onStopTrackingTouch((SeekBar) ((ViewGroup) other.getView(null, lv)).getChildAt(1));
		}
		assertNotEquals(barids.get(0), barids.get(1));

		// Choosing values as a user does; the next game reads them.
		choose(set, R.string.clef_title, R.string.clef_ent1);
		choose(set, R.string.ongen_title, R.string.ongen_ent1);
		choose(set, R.string.keysignature_title, R.string.keysignature_ent07);
		// The low-memory row is a checkbox, so entry 0 means the tap alone toggles it, and the
		// stored value must then read true.
		choose(set, R.string.lowmemory_title, 0);
		assertEquals(s(R.string.clef_select) + "\n" + s(R.string.clef_ent1), list(set, R.string.clef_title).getSummary());
		// The "?" default proves the value was actually stored; the bass clef entry is kept as the
		// string 1.
		assertEquals("1", db.getStringOrSet("pref_clef_mode", "?"));
		assertTrue(db.getBooleanOrSet("pref_lowmemorymode", false));
		db.close();
		// The game activity is created from what TestApp.click returns for the normal mode button.
		// Only create runs, so the four chosen values must already be in GL after onCreate, and
		// destroy in finally releases the game even if a check fails.
		ActivityController<ScoreMaster> game = Robolectric.buildActivity(ScoreMaster.class, TestApp.click(lite, s(R.string.mode_normal))).create();
		try {
			assertEquals(Pref.Eclef.bass, GL.i().clefmode);
			assertEquals(1, GL.i().ongenmode);
			assertEquals(7, GL.i().keysignature);
			assertTrue(GL.i().lowmemorymode);
		} finally {
			game.destroy();
		}
	}

	@Test
	public void statusSumsTheRecords() {
		ScoreMasterLite lite = TestApp.launchAccepted();
		View none = Robolectric.buildActivity(StatusActivity.class, menu(lite, R.string.status_menu)).setup().get().getWindow().getDecorView();
		// With no records every total is zero and no image is shown.
		for (String line : new String[] { "app_version:1.60", "skillpoint:0", "playcount:0", "fullcombo:0" }) {
			assertNotNull(line, TestApp.find(none, label(line)));
		}
		assertEquals(0, images(none));

		// Records as finished games leave them.
		GL.i().initScoreDB();
		// Skill points 2000000 + 2000000 + 600000 give the 4600000 shown in the status; the play
		// count is read from the Pref.DSPC shared preferences, not from the database.
		GL.i().updateSkillpoint(0, 2000000);
		GL.i().updateSkillpoint(1, 2000000);
		GL.i().updateSkillpoint(2, 600000);
		GL.i().updateTassei(0, 7);
		GL.i().updateTassei(1, 3);
		GL.i().updateTassei(2, 1);
		GL.c().getSharedPreferences(Pref.DSPC, 0).edit().putInt("PlayCount", 5).commit();
		// A new status activity is built so that its screen reads the records written above.
		View some = Robolectric.buildActivity(StatusActivity.class, menu(lite, R.string.status_menu)).setup().get().getWindow().getDecorView();
		for (String line : new String[] { "skillpoint:4600000", "playcount:5", "fullcombo:3", "marvelous:2", "awesome:1" }) {
			assertNotNull(line, TestApp.find(some, label(line)));
		}
		assertEquals(6, images(some));
	}

	private static String s(int id) {
		return GL.c().getString(id);
	}

	private static String label(String line) {
		// For "playcount:5" the label is the text of the string resource named playcount, then a
		// colon and 5; an unknown name gives identifier 0, and getString throws
		// Resources.NotFoundException.
		String[] kv = line.split(":");
		return s(GL.c().getResources().getIdentifier(kv[0], "string", GL.c().getPackageName())) + ":" + kv[1];
	}

	private static int images(View v) {
		// Counts the view itself and then recurses into every child, at any depth.
		int n = v instanceof ImageView ? 1 : 0;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += images(((ViewGroup) v).getChildAt(i));
		}
		return n;
	}

	/** Picks the options menu item titled by id, as a user does; returns the activity it started. */
	private static Intent menu(Activity a, int id) {
		Menu m = shadowOf(a).getOptionsMenu();
		for (int i = 0; i < m.size(); i++) {
			MenuItem item = m.getItem(i);
			if (s(id).contentEquals(item.getTitle())) {
				// Idling after the action lets the item's handler finish before the started
				// activity is read; getNextStartedActivity returns null when the item only showed
				// a dialog.
				assertTrue(m.performIdentifierAction(item.getItemId(), 0));
				ShadowLooper.idleMainLooper();
				return shadowOf(a).getNextStartedActivity();
			}
		}
		throw new AssertionError("no menu item " + s(id));
	}

	private static void assertDialog(int title, int message) {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(s(title), shadowOf(d).getTitle().toString());
		assertEquals(s(message), shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	private static Preference pref(PreferenceActivity a, int title) {
		// Only the screen's first group is searched; a title that matches nothing gives null.
		PreferenceGroup g = (PreferenceGroup) a.getPreferenceScreen().getPreference(0);
		for (int i = 0; i < g.getPreferenceCount(); i++) {
			if (s(title).equals(String.valueOf(g.getPreference(i).getTitle()))) return g.getPreference(i);
		}
		return null;
	}

	private static ListPreference list(PreferenceActivity a, int title) {
		return (ListPreference) pref(a, title);
	}

	private static int position(ListView lv, Preference p) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Compares by identity, since the adapter holds the Preference objects themselves.
			if (lv.getAdapter().getItem(i) == p) return i;
		}
		throw new AssertionError("not listed: " + p.getTitle());
	}

	/** Taps the settings row titled title, then the dialog entry (0 for a checkbox row). */
	private static void choose(PreferenceActivity a, int title, int entry) {
		ListView lv = a.getListView();
		int pos = position(lv, pref(a, title));
		// The list holds views only for visible rows, so the child index is the adapter position
		// minus the first visible position; the dialog list below is indexed the same way.
		lv.performItemClick(lv.getChildAt(pos - lv.getFirstVisiblePosition()), pos, pos);
		ShadowLooper.idleMainLooper();
		if (entry == 0) return;
		// The entry is found by its displayed text among the row's entries, which gives the index
		// to tap in the dialog's list.
		int i = java.util.Arrays.asList(list(a, title).getEntries()).indexOf(s(entry));
		ListView items = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		items.performItemClick(items.getChildAt(i - items.getFirstVisiblePosition()), i, i);
		ShadowLooper.idleMainLooper();
	}
}
