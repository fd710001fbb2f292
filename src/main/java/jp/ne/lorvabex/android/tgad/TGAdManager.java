/*
 * Holds device and app details in a singleton shared by the ad classes. setEnvParams fills
 * envParams, the display width and the scaled density from a Context; init stores a first-start
 * timestamp and posts an activation request until the server confirms it. buildUri turns envParams
 * into request URLs, and resizeBitmap draws bitmaps at a new size. setEnvParams has to run before
 * init and buildUri, which read envParams and would otherwise get null values.
 */
package jp.ne.lorvabex.android.tgad;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TGAdManager {
	/**
	 * Created eagerly, and the private constructor keeps this the only instance.
	 */
	private static TGAdManager instance = new TGAdManager();

	public static TGAdManager getInstance() {
		return instance;
	}
	
	private HashMap<String, String> envParams = new HashMap<String, String>(10);
	private int mDisplayWidth;
	private float mScaledDensity;
	
	private TGAdManager() {
	}
	
	public void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("TGAdPref", Context.MODE_PRIVATE);
		// The first run stores the current local time, and later runs keep that value.
		String firstStart = prefs.getString("FirstStart", null);
		if (firstStart == null) {
			firstStart = TimestampUtils.formattedTimestamp(new Date(), "yyyy-MM-dd HH:mm:ss");
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("FirstStart", firstStart);
			editor.commit();
		}
		
		// Repeats on every init until PostActivateInfoTask records a successful activation.
		if (prefs.getBoolean("installed", false) == false) {
			HashMap<String, String> postParams = new HashMap<String, String>();
			// The android_id key is absent when the system returned null, so the posted value can
			// be null.
			postParams.put("iccid", envParams.get("android_id"));
			postParams.put("mid", envParams.get("developer_id"));
			postParams.put("sdate", prefs.getString("FirstStart", null));
			
			PostActivateInfoTask task = new PostActivateInfoTask(context, postParams);
			task.execute("http://activation.example/cpi/android_data.php");
		}
	}

	public void setEnvParams(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Reads TGAD_DEVELOPER_ID from the manifest meta-data, falling back to an empty
			// string.
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			envParams.put("developer_id", bundle.getString("TGAD_DEVELOPER_ID", ""));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Keeps the shorter screen side, so banner scaling gives the same width in portrait and
		// landscape: a 1080x1920 display yields 1080.
		mDisplayWidth = Math.min(display.getWidth(), display.getHeight());
		
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		mScaledDensity = metrics.scaledDensity;
		
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (android_id != null) {
			envParams.put("android_id", android_id);
		}
		envParams.put("brand",   Build.BRAND);
		envParams.put("host",    Build.HOST);
		envParams.put("id",      Build.ID);
		envParams.put("model",   Build.MODEL);
		envParams.put("product", Build.PRODUCT);
		envParams.put("user",    Build.USER);
		envParams.put("lang",    Locale.getDefault().toString());
	}
	
	public int getDisplayWidth() {
		return mDisplayWidth;
	}
	
	public float getScaledDensity() {
		return mScaledDensity;
	}
	
	/**
	 * Builds an http URL whose query carries eight envParams entries in fixed order, and testMode
	 * chooses the test host and path.
	 */
	public String buildUri(boolean testMode) {
		String authority, path;
		if (testMode == true) {
			authority = "test-server.example";
			path    = "/linkshare/test.json";
		} else {
			authority = "203.0.113.10";
			path    = "/cgi-bin/adv_adr";
		}
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		builder.authority(authority);
		builder.path(path);
		builder.appendQueryParameter("developer_id", envParams.get("developer_id"));
		builder.appendQueryParameter("lang",         envParams.get("lang"));
		builder.appendQueryParameter("brand",        envParams.get("brand"));
		builder.appendQueryParameter("host",         envParams.get("host"));
		builder.appendQueryParameter("id",           envParams.get("id"));
		builder.appendQueryParameter("model",        envParams.get("model"));
		builder.appendQueryParameter("product",      envParams.get("product"));
		builder.appendQueryParameter("user",         envParams.get("user"));
		return builder.toString();
	}

	public String buildUri() {
		return buildUri(false);
	}
	
	public String buildUri(String url) {
		String[] params = new String[envParams.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : envParams.entrySet()) {
			try {
				params[i++] = entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				break;
			}
		}
		
		String delimiter = "";
		if (url.indexOf("?") != -1) {
			delimiter = "&";
		} else {
			delimiter = "?";
		}
		
		return url + delimiter + StringUtils.join(params, "&");
	}
	
	/**
	 * Draws the source stretched to exactly width x height on a new ARGB_8888 bitmap, without
	 * keeping the aspect ratio.
	 */
	public Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
		Bitmap sizedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(sizedBitmap);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return sizedBitmap;
	}
	
	/**
	 * Scales both sides by one factor and truncates the result: 300x100 at 1.5 gives 450x150.
	 */
	public Bitmap resizeBitmap(Bitmap bitmap, float scaledRatio) {
		int width  = (int)(bitmap.getWidth() * scaledRatio);
		int height = (int)(bitmap.getHeight() * scaledRatio);
		return resizeBitmap(bitmap, width, height);
	}
}
