/*
 * Tests ZalterenImageAdView through a small subclass that lays out only the ad image, using a
 * local HTTP server that answers every request with the same 32x20 green PNG and counts fetches.
 * The image loads off the main thread, so tests poll the main looper until the callback records
 * onCreated. Taps are replayed as down and up touch events on the image, and the activity the tap
 * started is read back. Callback names are collected in order, so each test compares the exact
 * sequence of events.
 */
package jp.zalteren.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ZalterenImageAdView with the subclass its library hands in, against a local image server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZalterenImageAdViewTest {
	/**
	 * Counts server hits, which tells an image taken from the cache apart from a refetch.
	 */
	private final AtomicInteger fetches = new AtomicInteger();
	private final List<String> events = new ArrayList<>();
	private HttpServer server;
	private String image;
	private Activity activity;
	private AdView view;

	/** A subclass as the library builds: the image alone fills the layout. */
	static class AdView extends ZalterenImageAdView {
		/**
		 * When set, createAdLayout throws, so the test can see how create handles a layout that
		 * cannot be built.
		 */
		boolean fail;

		AdView(Context context) {
			super(context);
		}

		@Override
		protected RelativeLayout createAdLayout(ZalterenAd ad, Drawable d, ImageAdCallback cb) {
			if (fail) throw new IllegalStateException("no layout");
			RelativeLayout layout = new RelativeLayout(getContext());
			// The fixed 200x50 size is why the image measures 200 wide after layout and why a
			// release at x 250 falls outside it.
			layout.addView(createAdImageView(ad, d, cb), new RelativeLayout.LayoutParams(200, 50));
			return layout;
		}
	}

	private final ZalterenImageAdView.ImageAdCallback callback = new ZalterenImageAdView.ImageAdCallback() {
		public void onCreated(ZalterenImageAdView v) { events.add("created"); }
		public void onPresentScreen(ZalterenImageAdView v) { events.add("present"); }
		public void onDismissScreen(ZalterenImageAdView v) { events.add("dismiss"); }
		public void onClicked(ZalterenImageAdView v) { events.add("clicked"); }
	};

	@Before
	public void setUp() throws IOException {
		Bitmap b = Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.GREEN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			fetches.incrementAndGet();
			// Every path gets the same body, so fetches is the only way to tell requests apart.
			ex.sendResponseHeaders(200, png.size());
			try (OutputStream os = ex.getResponseBody()) {
				os.write(png.toByteArray());
			}
		});
		server.start();
		image = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
		// The view is attached to a running activity so that it gets laid out and taps can start
		// activities.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new AdView(activity);
		activity.setContentView(view);
	}

	@After
	public void tearDown() {
		activity.finish();
		server.stop(0);
	}

	/** Runs the main looper until the ad's layout is shown; the image loads on its own thread. */
	private void awaitCreated(int n) throws InterruptedException {
		// A ten-second deadline, in nanoseconds.
		long end = System.nanoTime() + 10_000_000_000L;
		// Waits for the n-th onCreated in total, so a second create in the same test waits past
		// the first one.
		while (events.stream().filter("created"::equals).count() < n) {
			assertTrue("no onCreated", System.nanoTime() < end);
			Thread.sleep(5);
			// Idling lets the main thread pick up the loaded image and build the layout.
			ShadowLooper.idleMainLooper();
		}
		// One more pass runs anything posted alongside onCreated.
		ShadowLooper.idleMainLooper();
	}

	private ImageView image() {
		// Child 0 of the ad view is the layout from createAdLayout, and that layout's child 0 is
		// the image.
		return (ImageView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);
	}

	/** Presses the image at (x, y) and lets go at (x2, y), as a finger does. */
	private Intent tap(float x, float x2, float y) {
		image().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down, at x2, so a release off the image can be
		// tested.
		image().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x2, y, 0));
		// Returns null when the tap started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void createdAdShowsItsImageAndATapOpensItsUrl() throws Exception {
		ZalterenAd ad = new ZalterenAd(image, "http://127.0.0.1/landing?id=5");
		view.create(ad, callback);
		awaitCreated(1);
		assertEquals(1, view.getChildCount());
		Bitmap shown = ((BitmapDrawable) image().getDrawable()).getBitmap();
		// 32 is the PNG's own width: the bitmap is shown unscaled, while the view is 200 wide.
		assertEquals(32, shown.getWidth());
		assertEquals(Color.GREEN, shown.getPixel(5, 5));
		assertEquals(200, image().getWidth());

		Intent opened = tap(10, 12, 10);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://127.0.0.1/landing?id=5", opened.getDataString());
		// Exactly one clicked event follows created, with no present or dismiss.
		assertEquals(List.of("created", "clicked"), events);

		view.countImpression(ad);
		assertEquals(1, ad.viewings);
	}

	@Test
	public void tapsOutsideOrWithoutUrlAndFailedLayouts() throws Exception {
		view.create(new ZalterenAd(image, "http://127.0.0.1/landing"), callback);
		awaitCreated(1);
		// Let go outside the image: no click.
		assertNull(tap(10, 250, 10));
		assertEquals(List.of("created"), events);

		// The same image again comes from the loader's cache; an ad without a tap URL opens nothing
		// but still reports the click.
		view.create(new ZalterenAd(image, null), callback);
		awaitCreated(2);
		assertEquals(1, fetches.get());
		assertNull(tap(10, 10, 10));
		assertEquals(List.of("created", "created", "clicked"), events);

		// A layout that cannot be built leaves the shown ad and reports nothing.
		View shown = view.getChildAt(0);
		view.fail = true;
		view.create(new ZalterenAd(image, "http://127.0.0.1/other"), callback);
		ShadowLooper.idleMainLooper();
		assertSame(shown, view.getChildAt(0));
		// Only the three earlier events remain, so neither created nor clicked followed the failed
		// layout.
		assertEquals(3, events.size());
	}
}
