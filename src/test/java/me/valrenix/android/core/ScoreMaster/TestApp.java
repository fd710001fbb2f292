package me.valrenix.android.core.ScoreMaster;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import me.valrenix.android.lib.game.GameEngine;
import me.valrenix.android.lite.ScoreMasterLite.ScoreMasterLite;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness. Robolectric makes a new Application for every test, but GL keeps the first one
 * as its static singleton; fresh() hands the singleton to this test's GL and runs its init.
 */
public final class TestApp {
	private TestApp() {
	}

	public static GL fresh() {
		try {
			Field f = GL.class.getDeclaredField("singleton");
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		GL gl = (GL) RuntimeEnvironment.getApplication();
		gl.onCreate();
		return gl;
	}

	/** The root object an engine's onCreate set. */
	@SuppressWarnings("unchecked")
	public static <T> T root(GameEngine<?> engine) {
		try {
			Field f = GameEngine.class.getDeclaredField("root");
			f.setAccessible(true);
			return (T) f.get(engine);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the launcher activity as a user does and accepts the agreement dialog it shows. */
	public static ScoreMasterLite launchAccepted() {
		ScoreMasterLite lite = Robolectric.buildActivity(ScoreMasterLite.class).setup().get();
		AlertDialog eula = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (eula != null && eula.isShowing()) {
			eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		}
		return lite;
	}

	/** Clicks the view showing text under root and returns the intent of the activity it started. */
	public static Intent click(android.app.Activity activity, String text) {
		View v = find(activity.getWindow().getDecorView(), text);
		if (v == null) throw new AssertionError("no view shows " + text);
		v.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	public static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}
}
