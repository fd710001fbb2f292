/*
 * Builds the start screen of the lite edition and sends the user on to play, settings or status
 * screens. onCreate first shows the EULA helper, sets the purchase and free-feature flags, may
 * mute the music stream and records the installed version code. It then measures the window and
 * builds a vertical layout: an ad banner on top when isAdfree is false, then three mode buttons
 * over a title bitmap scaled to the window. Each mode button stores its mode string and starts
 * either song selection or ScoreMaster. The lifecycle callbacks pass through to the ad view under
 * the same isAdfree check plus a null check.
 */
package me.valrenix.android.lite.ScoreMasterLite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.valrenix.android.core.ScoreMaster.DbPref;
import me.valrenix.android.core.ScoreMaster.DbPrefActivity;
import me.valrenix.android.core.ScoreMaster.GL;
import me.valrenix.android.core.ScoreMaster.Pref;
import me.valrenix.android.core.ScoreMaster.ScoreMaster;
import me.valrenix.android.core.ScoreMaster.SelectSongActivity;
import me.valrenix.android.core.ScoreMaster.StatusActivity;
import me.valrenix.android.lib.ad.SelectAdView;

public class ScoreMasterLite extends Activity
{
	public final static int MENU_ID_EULA = 12343212;
	public final static int MENU_ID_PRIVACY = 12343233;
	public final static int MENU_ID_SETTEI = 46494649;
	public final static int MENU_ID_KOUNYU = 46494646;
	public final static int MENU_ID_STATUS = 22343233;
    /**
     * Stays null when isAdfree was true while the layout was built, so every use checks for null
     * as well as the flag.
     */
    private SelectAdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		new EulaHelper(this, "ScoreMasterLite").show();
        GL.i().initPurchase();
        GL.i().setNumberFree(true);
        GL.i().setSpeedFree(true);
        muteIfVolumeIsZero();
        versionCheck();
        // The zero defaults are always overwritten, since one of the two branches below always
        // runs.
        int x = 0, y = 0;
        // WindowMetrics is only available from API 30
        if (Build.VERSION.SDK_INT > 29) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            x = windowMetrics.getBounds().width();
            y = windowMetrics.getBounds().height();
        } else {
            Display dis = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            x = dis.getWidth();
            y = dis.getHeight();
        }
		// x and y are window pixels; they set the button margins (x / 50) and the size requested
		// for the background bitmap.
		initLite(x, y);
	}

	/**
	 * The layout is built and set as content first; the ad load starts only after that, and only
	 * when the ad view was created.
	 */
	private void initLite(int x, int y) {
		LinearLayout morelayout = initLiteView(x, y);
		setContentView(morelayout);
        if (!GL.i().isAdfree() && adview != null) adview.loadStart();
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		String settei = getString(R.string.settei);
		String eula = getString(R.string.eula_string);
		String privacy = getString(R.string.privacy_string);
		String status = getString(R.string.status_menu);
		// All four items share group 0 and order 0, so they appear in the order they are added
		// here.
		menu.add(0, MENU_ID_SETTEI, 0, settei);
		menu.add(0, MENU_ID_PRIVACY, 0, privacy);
		menu.add(0, MENU_ID_EULA, 0, eula);
		menu.add(0, MENU_ID_STATUS, 0, status);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Each handled id returns true to consume the selection; any other id falls through to the
	 * superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ID_EULA:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.eula_title))
					.setMessage(getString(R.string.eula_message))
					.setPositiveButton("OK", null).show();
			return true;
			
		case MENU_ID_PRIVACY:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.privacy_string))
					.setMessage(getString(R.string.privacy_message))
					.setPositiveButton("OK", null).show();
			return true;
		case MENU_ID_SETTEI:
			Intent dbpref = new Intent(this, DbPrefActivity.class);
			// Pref.setExtras gets the same database file name and directory that versionCheck
			// opens, so the settings screen and the version record point at one store.
			Pref.setExtras(dbpref, "scoremaster.db", GL.getDBDir());
			startActivity(dbpref);
			return true;

		case MENU_ID_STATUS:
			Intent statusActi = new Intent(this, StatusActivity.class);
			startActivity(statusActi);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * These fields are replaced each time setupControls or genButtonLayout runs, so they always
	 * refer to the buttons of the most recent build.
	 */
	private Button shosinsha;
	private Button normal;
	private Button fuyomi;
	private TextView setteiAnnounce;

	/**
	 * Makes a row of only the shosinsha and normal buttons as new instances. The first gets the
	 * caller's left margin, the second a fixed 10, and both a bottom margin of y, with layout
	 * weights 1 and 2.
	 */
	private LinearLayout genButtonLayout(int margin, int x, int y) {
		LinearLayout mode = new LinearLayout(GL.c());
		mode.setOrientation(LinearLayout.HORIZONTAL);
		String strOkiraku = GL.c().getString(R.string.mode_okiraku);
		String strStandard = GL.c().getString(R.string.mode_normal);
		shosinsha = new Button(GL.c());
		shosinsha.setTextColor(Color.WHITE);
		shosinsha.setText(strOkiraku);
		shosinsha.setBackgroundResource(R.drawable.for9trans);
		shosinsha.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				launchWithMode("shosinsha");
			}
		});
		normal = new Button(GL.c());
		normal.setTextColor(Color.WHITE);
		normal.setText(strStandard);
		normal.setBackgroundResource(R.drawable.for9trans);
		normal.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				launchWithMode("normal");
			}
		});

		LinearLayout.LayoutParams c2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		LinearLayout.LayoutParams c3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 2);

		c2.setMargins(margin, 0, 0, y);
		c3.setMargins(10, 0, 0, y);
		mode.addView(shosinsha, c2);
		mode.addView(normal, c3);

 		return mode;
	}
	
	/**
	 * The mode is stored before the activity starts so the next screen can read it. Only "fuyomi"
	 * goes through SelectSongActivity; any other string goes straight to ScoreMaster. A null mode
	 * would throw at equals.
	 */
	void launchWithMode(String mode) {
		GL.i().setMode(mode);
		if (mode.equals("fuyomi")) {
			Intent song = new Intent(getApplicationContext(), SelectSongActivity.class);
			startActivity(song);
		} else {
			Intent song = new Intent(getApplicationContext(), ScoreMaster.class);
			startActivity(song);
		}
	}

	/**
	 * Must run before the buttons are added to a layout; initViewCommon calls it first so the
	 * fields hold fresh views.
	 */
	private void setupControls() {
		setteiAnnounce = new TextView(GL.c());
		setteiAnnounce.setText(GL.c().getString(R.string.navigate_menu));
		setteiAnnounce.setTextColor(Color.BLACK);
		setteiAnnounce.setGravity(Gravity.CENTER_HORIZONTAL);
		String strOkiraku = GL.c().getString(R.string.mode_okiraku);
		String strStandard = GL.c().getString(R.string.mode_normal);
		String strFuyomi = GL.c().getString(R.string.mode_fuyomi);
		shosinsha = new Button(GL.c());
		shosinsha.setTextColor(Color.WHITE);
		shosinsha.setText(strOkiraku);
		shosinsha.setBackgroundResource(R.drawable.for9trans);
		shosinsha.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				launchWithMode("shosinsha");
			}
		});

		normal = new Button(GL.c());
		normal.setTextColor(Color.WHITE);
		normal.setText(strStandard);
		normal.setBackgroundResource(R.drawable.for9trans);
		normal.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				launchWithMode("normal");
			}
		});

		fuyomi = new Button(GL.c());
		fuyomi.setTextColor(Color.WHITE);
		fuyomi.setText(strFuyomi);
		fuyomi.setBackgroundResource(R.drawable.for9trans);
		fuyomi.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				launchWithMode("fuyomi");
			}
		});
	}

	// Mutes the music stream when the ringer volume is zero
	private void muteIfVolumeIsZero() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Only the ringer volume is tested. When it is nonzero, the music volume is left as it is.
		int streamType = AudioManager.STREAM_RING;
		if (0==audioManager.getStreamVolume(streamType)) {
			streamType = AudioManager.STREAM_MUSIC;
			// Flags of 0 set the volume without showing the volume panel or playing a sound.
			audioManager.setStreamVolume(streamType, 0, 0);
		}
	}

	private LinearLayout initViewCommon(int x, int y) {
		setupControls();
		LinearLayout.LayoutParams invis = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		LinearLayout.LayoutParams c = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams c1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams c2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Integer division, so a 1080-pixel-wide window gives a 21-pixel margin on all four sides
		// of each mode button.
		int t = x / 50;
		c2.setMargins(t, t, t, t);

		LinearLayout authorHolder = new LinearLayout(GL.c());
		authorHolder.setOrientation(LinearLayout.VERTICAL);
		// The empty view fills the leftover height with weight 1, pushing the announcement text
		// and button row to the bottom.
		authorHolder.addView(new View(GL.c()), invis);
		authorHolder.addView(setteiAnnounce, c);

		LinearLayout selectHolder = new LinearLayout(GL.c());
		selectHolder.setOrientation(LinearLayout.HORIZONTAL);
		selectHolder.setGravity(Gravity.CENTER_HORIZONTAL);
		// All three buttons share the same params object. They appear left to right as fuyomi,
		// shosinsha, normal, centred horizontally.
		selectHolder.addView(fuyomi, c2);
		selectHolder.addView(shosinsha, c2);
		selectHolder.addView(normal, c2);
		authorHolder.addView(selectHolder, c1);
		
		return authorHolder;
	}

	private LinearLayout initLiteView(int x, int y) {
		LinearLayout morelayout = new LinearLayout(GL.c());
		morelayout.setOrientation(LinearLayout.VERTICAL);
		morelayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The ad view exists only when isAdfree is false at this moment; the lifecycle methods
		// rely on the null check if the flag changes later.
		if(!GL.i().isAdfree()) {
			// testmode is forced to false right before it is passed in as the test-mode argument.
			GL.i().testmode = false;
			adview = new SelectAdView(
					this,
					SelectAdView.AdWay.Auto,
					"ca-app-pub-0000000000000000/0000000000",
					"ca-app-pub-0000000000000000~0000000000",
					GL.i().testmode,    //test mode
					"YOUR_AD_ID_1",
					"YOUR_AD_ID_2",
					"http://images.ad-maker.info/apps/YOUR_AD_MAKER_APP_ID.html",
					"MTQ0Mjk%3D%0A");
			LinearLayout.LayoutParams c2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Added before the mode content, so the banner sits at the top; the content below
			// takes the rest of the height through weight 1.
			morelayout.addView(adview, c2);
		}
		LinearLayout lite = initViewCommon(x, y);
		LinearLayout.LayoutParams c1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		morelayout.addView(lite, c1);
		
		// The title image and the window size go to GL.getBitmapWH, and its result becomes the
		// background of the whole screen.
		Bitmap bmp = GL.getBitmapWH(R.drawable.smtitle_lite, x, y);
		BitmapDrawable bmpdra = new BitmapDrawable(bmp);
		morelayout.setBackgroundDrawable(bmpdra);

		return morelayout;
	}

	@Override
	protected void onResume(){
		super.onResume();
		if (!GL.i().isAdfree()) {
			// The ad is resumed after the superclass; onPause and onDestroy instead call the ad
			// before the superclass.
			if(adview != null) adview.onResume();
		}
	}

	@Override
	protected void onPause(){
		if (!GL.i().isAdfree()) {
			if(adview != null) adview.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		if (!GL.i().isAdfree()) {
			if(adview != null) adview.onDestroy();
		}
		super.onDestroy();
	}
	@Override
	protected void onRestart(){
		super.onRestart();
		if (!GL.i().isAdfree()) {
			if(adview != null) adview.onRestart();
		}
	}

	/**
	 * Reads this package's versionCode and passes it to getIntOrSet under
	 * "pref_installed_version"; the returned value is not used here. Any exception, from the
	 * package lookup or from opening the database, is only logged, and startup continues.
	 */
	private void versionCheck() {
		int curVers = 0;
		DbPref dbPref = null;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_ACTIVITIES);
			curVers = pi.versionCode;
			dbPref = new DbPref(this, "scoremaster.db", GL.getDBDir(), Pref.SCOREMASTERDBVERSION);
			dbPref.getIntOrSet("pref_installed_version", curVers);
		} catch (Exception e) {
			Log.d("ScoreMasterLite", "Failed to get current version number");
		} finally {
			// dbPref is still null if the failure came before its constructor finished, hence the
			// guard before close.
			if (dbPref != null) dbPref.close();
		}
	}
}
