/*
 * Exercises the TGAd download tasks, image handling and activation posting against an in-process
 * HTTP server bound to a free local port. The server logs each request as method, Host header, URI
 * and body, and answers it from a queue of canned replies. Tests can therefore check both what was
 * sent and how the code reacted to each reply. The async tasks run inline on the calling thread,
 * and their results are delivered by idling the main looper, so every execute is followed by
 * idleMainLooper.
 */
package jp.ne.lorvabex.android.tgad;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.*;

/** The TGAd jobs against an HTTP server on 127.0.0.1 standing in for the ad and activation servers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TGAdTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final TGAdManager manager = TGAdManager.getInstance();
	/**
	 * Synchronized because the server's handler threads add to it while the test thread reads it.
	 */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	/** Answers in turn: {status code, content type, body}; the last one repeats. A null body stalls. */
	private final ArrayDeque<Object[]> answers = new ArrayDeque<>();
	/**
	 * A stalling reply blocks on this until tearDown counts it down, so the blocked handler is let
	 * go before the server stops.
	 */
	private final CountDownLatch stalled = new CountDownLatch(1);
	private HttpServer server;
	private String base;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			// Logged as space-separated fields that tests split on: index 0 is the method, 1 the
			// host, 2 the URI with its query, and 3 the body.
			requests.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + " "
					+ ex.getRequestURI() + " " + new String(body, "UTF-8"));
			Object[] a;
			synchronized (answers) {
				// Polls while more than one answer is left and otherwise peeks, so the last answer
				// is served for every later request; each request needs at least one answer
				// queued.
				a = answers.size() > 1 ? answers.poll() : answers.peek();
			}
			if (a[2] == null) {
				// Announces a 10-byte body but sends none, so the client waits mid-body until it
				// gives up on its own.
				ex.sendResponseHeaders((Integer) a[0], 10);
				try { stalled.await(); } catch (InterruptedException e) {}
				ex.close();
				return;
			}
			// A body may be raw bytes, as for images, or a string, which is sent as UTF-8.
			byte[] out = a[2] instanceof byte[] ? (byte[]) a[2] : ((String) a[2]).getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", (String) a[1]);
			ex.sendResponseHeaders((Integer) a[0], out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// The tasks run where they are started; their results come on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// This fixed ANDROID_ID is later expected as android_id in fetched URLs and as iccid in
		// the activation form.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// Called after the id is set, so the device params the manager builds carry that id.
		manager.setEnvParams(app);
	}

	@After
	public void tearDown() {
		// Releases any handler still stalled, so its thread can finish when the server stops.
		stalled.countDown();
		server.stop(0);
	}

	private void answer(int code, String type, Object body) {
		answers.add(new Object[] {code, type, body});
	}

	@Test
	public void scheduleIsFetchedWithTheDeviceParamsAndHandedToTheView() throws Exception {
		answer(200, "application/json", "{\"ads\":[{\"id\":7}]}");
		TGAdView view = new TGAdView(app);
		new DownloadJSONTask(view).execute(manager.buildUri(base + "/schedule"));
		// The download ran inline during execute, and idling the main looper hands its result to
		// the view.
		ShadowLooper.idleMainLooper();
		// The parsed JSON ends up as the view's tag, and the view is made visible.
		assertEquals(7, ((JSONObject) view.getTag()).getJSONArray("ads").getJSONObject(0).getInt("id"));
		assertEquals(View.VISIBLE, view.getVisibility());
		Uri sent = Uri.parse(requests.get(0).split(" ")[2]);
		assertEquals("GET", requests.get(0).split(" ")[0]);
		assertEquals("/schedule", sent.getPath());
		assertEquals("YOUR_DEVELOPER_ID", sent.getQueryParameter("developer_id"));
		assertEquals("a1b2c3d4", sent.getQueryParameter("android_id"));
		assertEquals(android.os.Build.MODEL, sent.getQueryParameter("model"));
		assertEquals(java.util.Locale.getDefault().toString(), sent.getQueryParameter("lang"));

		// A URL that has a query already gets the device params after "&".
		answers.clear();
		answer(200, "text/html", "<html>maintenance</html>");
		TGAdView notJson = new TGAdView(app);
		new DownloadJSONTask(notJson).execute(manager.buildUri(base + "/schedule?v=2"));
		ShadowLooper.idleMainLooper();
		sent = Uri.parse(requests.get(1).split(" ")[2]);
		assertEquals("2", sent.getQueryParameter("v"));
		assertEquals("YOUR_DEVELOPER_ID", sent.getQueryParameter("developer_id"));
		// A 200 reply whose body is not JSON leaves no tag and hides the view.
		assertNull(notJson.getTag());
		assertEquals(View.GONE, notJson.getVisibility());

		// An HTTP error hands null on as well.
		answers.clear();
		answer(404, "text/plain", "not found");
		TGAdView missing = new TGAdView(app);
		// Passed as a plain URL without buildUri, so only the 404 status decides the outcome.
		new DownloadJSONTask(missing).execute(base + "/missing");
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, missing.getVisibility());

		// The fixed ad server's URL carries the same params; it is only built here, never fetched.
		Uri fixed = Uri.parse(manager.buildUri());
		assertEquals("203.0.113.10", fixed.getAuthority());
		assertEquals("/cgi-bin/adv_adr", fixed.getPath());
		assertEquals("YOUR_DEVELOPER_ID", fixed.getQueryParameter("developer_id"));
		assertEquals(android.os.Build.BRAND, fixed.getQueryParameter("brand"));
		// Three requests so far, one for each download, so building the fixed URL sent nothing.
		assertEquals(3, requests.size());

		// A server that stalls in the body is given up on, so the downloads queued after it go on.
		answers.clear();
		answer(200, "application/json", null);
		// getJSON runs on its own thread, so a hang fails the 20-second get with a timeout instead
		// of blocking the test.
		FutureTask<JSONObject> stalledFetch = new FutureTask<>(() -> HttpClient.getJSON(base + "/stall"));
		new Thread(stalledFetch).start();
		// null means the client gave up on the stalled body and reported no result.
		assertNull(stalledFetch.get(20, TimeUnit.SECONDS));
	}

	/**
	 * Encodes a solid-colour bitmap as PNG bytes for the server to return as an image.
	 */
	private static byte[] png(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static Bitmap shown(TGAdView view) {
		// Child 0 of a TGAdView is its ImageView; this reads back the bitmap that view shows.
		return ((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap();
	}

	@Test
	public void imagesAreResizedCachedAndShown() {
		// The configured 360dp width at xhdpi's density of 2 gives 720 pixels.
		assertEquals(720, manager.getDisplayWidth());
		answer(200, "image/png", png(320, 50, Color.RED));
		TGAdView banner = new TGAdView(app);
		new DownloadImageTask(banner, "banner").execute(base + "/banner.png");
		ShadowLooper.idleMainLooper();
		Bitmap b = shown(banner);
		assertEquals(720, b.getWidth());
		// Scaling 320x50 to a width of 720 keeps the aspect ratio: 50 × 720 / 320 = 112.5, which
		// comes out as 112.
		assertEquals(112, b.getHeight());
		// A pixel near the far corner is still red, so the enlarged image covers the whole bitmap.
		assertEquals(Color.RED, b.getPixel(700, 100));
		// The cache holds the very bitmap that is shown, keyed by its URL.
		assertSame(b, ImageCache.getImage(base + "/banner.png"));
		// Child 1, the text, is hidden for a banner.
		assertEquals(View.GONE, banner.getChildAt(1).getVisibility());

		// Anything else than "banner" is an icon, 40 x the scaled density square, with that text.
		answers.clear();
		answer(200, "image/png", png(16, 24, Color.BLUE));
		TGAdView icon = new TGAdView(app);
		new DownloadImageTask(icon, "Play the piano").execute(base + "/icon.png");
		ShadowLooper.idleMainLooper();
		// 40 × density 2 = 80 on both sides, regardless of the source's 16x24 shape.
		assertEquals(80, shown(icon).getWidth());
		assertEquals(80, shown(icon).getHeight());
		// The far-corner pixel is blue, so the stretched source fills the whole square.
		assertEquals(Color.BLUE, shown(icon).getPixel(79, 79));
		assertEquals("Play the piano", ((TextView) icon.getChildAt(1)).getText().toString());

		// Bytes that are no image hand nothing on and cache nothing.
		answers.clear();
		answer(200, "image/png", "<html>no image</html>");
		TGAdView broken = new TGAdView(app);
		new DownloadImageTask(broken, "banner").execute(base + "/broken.png");
		ShadowLooper.idleMainLooper();
		assertNull(((ImageView) broken.getChildAt(0)).getDrawable());
		assertNull(ImageCache.getImage(base + "/broken.png"));
		// Three requests in all, so each download reached the server exactly once.
		assertEquals(3, requests.size());
	}

	@Test
	public void activationIsPostedUntilTheServerConfirmsIt() throws Exception {
		// The activation server's fixed address goes through a proxy setting to the local server.
		ProxySelector saved = ProxySelector.getDefault();
		// Only URIs for activation.example are routed to the local server as an HTTP proxy, and
		// all others connect directly. The saved selector is restored in finally so later tests
		// are unaffected.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList("activation.example".equals(uri.getHost())
						? new Proxy(Proxy.Type.HTTP, server.getAddress()) : Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		try {
			SharedPreferences prefs = app.getSharedPreferences("TGAdPref", 0);
			// The first post gets an error status and the second gets success, and that last
			// answer then repeats for any further request.
			answer(200, "application/json", "{\"status\":\"error\"}");
			answer(200, "application/json", "{\"status\":\"success\"}");
			manager.init(app);
			ShadowLooper.idleMainLooper();
			String first = prefs.getString("FirstStart", null);
			// Checks the yyyy-MM-dd HH:mm:ss form, and the failure message shows the actual value.
			assertTrue(first, first.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
			// The error status leaves installed unset.
			assertFalse(prefs.getBoolean("installed", false));
			// A limit of 4 keeps the form body whole even if it contains spaces.
			String[] req = requests.get(0).split(" ", 4);
			assertEquals("POST", req[0]);
			assertEquals("activation.example", req[1]);
			// Through a proxy, the request line carries the absolute URL, so the logged URI is the
			// full address.
			assertEquals("http://activation.example/cpi/android_data.php", req[2]);
			// Prefixing ? lets Uri parse the form body as a query string.
			Uri form = Uri.parse("?" + req[3]);
			assertEquals("a1b2c3d4", form.getQueryParameter("iccid"));
			assertEquals("YOUR_DEVELOPER_ID", form.getQueryParameter("mid"));
			assertEquals(first, form.getQueryParameter("sdate"));

			// Not confirmed: the next start posts again with the first start's date, and is confirmed.
			manager.init(app);
			ShadowLooper.idleMainLooper();
			assertEquals(2, requests.size());
			// The second post is identical to the first, so it reuses the stored first-start date
			// rather than a new one.
			assertEquals(requests.get(0), requests.get(1));
			assertTrue(prefs.getBoolean("installed", false));
			assertEquals(first, prefs.getString("FirstStart", null));

			manager.init(app);
			ShadowLooper.idleMainLooper();
			// Once installed is true, init sends nothing more.
			assertEquals(2, requests.size());
		} finally {
			ProxySelector.setDefault(saved);
		}
	}
}
