/*
 * Launches the Lite activity once and prints the agreement dialog's title and message, then
 * accepts it. It then walks the decor view to print what is visible and draws the whole view tree
 * into a PNG. Output goes only to standard output and the file, and there are no assertions, so
 * the test fails only on an exception.
 */
package me.valrenix.android.lite.ScoreMasterLite;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a first start: launches the app's launcher activity, prints what the screen
 * shows, accepts the agreement and writes a screenshot to target/start.png. Run with
 * `mvn test -Dtest=StartApp`; it is not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		ScoreMasterLite activity = Robolectric.buildActivity(ScoreMasterLite.class).setup().get();
		AlertDialog eula = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		System.out.println("Dialog: " + shadowOf(eula).getTitle());
		System.out.println("  " + shadowOf(eula).getMessage());
		eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the dismissal finish, so the screen printed and drawn is the one left after
		// accepting.
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen:");
		print(root);
		// The bitmap takes the decor view's laid-out size; createBitmap throws if either side is
		// zero.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, and the target directory must already
		// exist or FileOutputStream throws; try-with-resources closes the stream even if compress
		// fails.
		File out = new File("target/start.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}

	private static void print(View v) {
		// An invisible view is skipped together with all of its children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		} else if (!(v instanceof ViewGroup) && !v.getClass().getName().startsWith("com.android")) {
			System.out.println("  [" + v.getClass().getSimpleName() + "]");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
