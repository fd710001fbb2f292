/*
 * Keeps one process-wide Application instance that holds the game's shared state: localized
 * labels, six two-row note-name tables, the 24 built-in songs, lazily scaled bitmaps, key-range
 * fields, the sound player, purchase flags and access to the preference and score databases.
 * onCreate stores the first instance in singleton and runs init, after which i() and c() give
 * every caller the same object and its application context. initPreference opens DbPref, loads
 * settings and calls initKenban, which derives the visible and inputable key ranges and passes the
 * visible range to initSound to build soundresources and a new Soundia2 that play indexes into.
 * Bitmap getters decode and scale a resource on first use and keep it until it is nulled or
 * recycled. initScoreDB must run before any score getter or setter, since those use dbscore
 * directly.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import me.valrenix.android.lib.game.Soundia2;

public class GL extends MultiDexApplication {

	/**
	 * Player for the current soundresources, replaced together with that array in initSoundImpl;
	 * it stays null until initSound first runs, so play needs initSound to have been called.
	 */
	Soundia2 sounds;

	/**
	 * Read once in init from the display metrics; DisplayMetrics.density is 1.0 at 160 dpi, so a
	 * 480 dpi screen gives 3.0, and later configuration changes do not update it.
	 */
	public float density;
	/**
	 * Set only in onCreate and only while still null, so the first Application instance wins and
	 * init runs once per process.
	 */
	private static GL singleton;
	/**
	 * Label strings are filled once by init from string resources, so they follow the locale in
	 * effect at that moment.
	 */
	public String smessage;
	public String sokirakumessage;
	public String sperfect;
	public String sgreat;
	public String sgood;
	public String smiss;
	public String srate;
	public String playstart;

	/**
	 * Each name table has two rows of twelve: row 0 uses the cis, dis, fis, gis and ais resources
	 * at indexes 1, 3, 6, 8 and 10, row 1 the des, es, ges, as and hes ones there, and the other
	 * seven indexes share one resource across both rows.
	 */
	public String[][] key_code;
	public String[][] key_doremi;
	public String[][] key_iroha;
	public String[][] key_german;
	public String[][] key_chinese;
	public String[][] key_french;
	/**
	 * Written and read only through setMode and getMode; nothing else in this class reads it.
	 */
	String mode;

	/**
	 * Sixty resource ids in five runs of twelve whose names step through suffix digits 2 to 6, so
	 * entry 12*k + n is position n of run k; initSoundImpl copies one contiguous slice starting at
	 * leftmost - notestart.
	 */
	private static final int[] soundresources_guitar =
		{
				R.raw.sf_2c_guitar, R.raw.sf_2cis_guitar,	R.raw.sf_2d_guitar, R.raw.sf_2dis_guitar, R.raw.sf_2e_guitar, R.raw.sf_2f_guitar, R.raw.sf_2fis_guitar, R.raw.sf_2g_guitar, R.raw.sf_2gis_guitar, R.raw.sf_2a_guitar, R.raw.sf_2ais_guitar, R.raw.sf_2b_guitar,
				R.raw.sf_3c_guitar, R.raw.sf_3cis_guitar,	R.raw.sf_3d_guitar, R.raw.sf_3dis_guitar, R.raw.sf_3e_guitar, R.raw.sf_3f_guitar, R.raw.sf_3fis_guitar, R.raw.sf_3g_guitar, R.raw.sf_3gis_guitar, R.raw.sf_3a_guitar, R.raw.sf_3ais_guitar, R.raw.sf_3b_guitar,
				R.raw.sf_4c_guitar, R.raw.sf_4cis_guitar,	R.raw.sf_4d_guitar, R.raw.sf_4dis_guitar, R.raw.sf_4e_guitar, R.raw.sf_4f_guitar, R.raw.sf_4fis_guitar, R.raw.sf_4g_guitar, R.raw.sf_4gis_guitar, R.raw.sf_4a_guitar, R.raw.sf_4ais_guitar, R.raw.sf_4b_guitar,
				R.raw.sf_5c_guitar, R.raw.sf_5cis_guitar,	R.raw.sf_5d_guitar, R.raw.sf_5dis_guitar, R.raw.sf_5e_guitar, R.raw.sf_5f_guitar, R.raw.sf_5fis_guitar, R.raw.sf_5g_guitar, R.raw.sf_5gis_guitar, R.raw.sf_5a_guitar, R.raw.sf_5ais_guitar, R.raw.sf_5b_guitar,
				R.raw.sf_6c_guitar, R.raw.sf_6cis_guitar,	R.raw.sf_6d_guitar, R.raw.sf_6dis_guitar, R.raw.sf_6e_guitar, R.raw.sf_6f_guitar, R.raw.sf_6fis_guitar, R.raw.sf_6g_guitar, R.raw.sf_6gis_guitar, R.raw.sf_6a_guitar, R.raw.sf_6ais_guitar, R.raw.sf_6b_guitar
		};
	/**
	 * Same sixty-entry layout as the guitar table, so the same slice offset picks matching
	 * positions whichever ongen value is chosen.
	 */
	private static final int[] soundresources_piano =
		{
				R.raw.sf_2c_piano, R.raw.sf_2cis_piano,	R.raw.sf_2d_piano, R.raw.sf_2dis_piano, R.raw.sf_2e_piano, R.raw.sf_2f_piano, R.raw.sf_2fis_piano, R.raw.sf_2g_piano, R.raw.sf_2gis_piano, R.raw.sf_2a_piano, R.raw.sf_2ais_piano, R.raw.sf_2b_piano,
				R.raw.sf_3c_piano, R.raw.sf_3cis_piano,	R.raw.sf_3d_piano, R.raw.sf_3dis_piano, R.raw.sf_3e_piano, R.raw.sf_3f_piano, R.raw.sf_3fis_piano, R.raw.sf_3g_piano, R.raw.sf_3gis_piano, R.raw.sf_3a_piano, R.raw.sf_3ais_piano, R.raw.sf_3b_piano,
				R.raw.sf_4c_piano, R.raw.sf_4cis_piano,	R.raw.sf_4d_piano, R.raw.sf_4dis_piano, R.raw.sf_4e_piano, R.raw.sf_4f_piano, R.raw.sf_4fis_piano, R.raw.sf_4g_piano, R.raw.sf_4gis_piano, R.raw.sf_4a_piano, R.raw.sf_4ais_piano, R.raw.sf_4b_piano,
				R.raw.sf_5c_piano, R.raw.sf_5cis_piano,	R.raw.sf_5d_piano, R.raw.sf_5dis_piano, R.raw.sf_5e_piano, R.raw.sf_5f_piano, R.raw.sf_5fis_piano, R.raw.sf_5g_piano, R.raw.sf_5gis_piano, R.raw.sf_5a_piano, R.raw.sf_5ais_piano, R.raw.sf_5b_piano,
				R.raw.sf_6c_piano, R.raw.sf_6cis_piano,	R.raw.sf_6d_piano, R.raw.sf_6dis_piano, R.raw.sf_6e_piano, R.raw.sf_6f_piano, R.raw.sf_6fis_piano, R.raw.sf_6g_piano, R.raw.sf_6gis_piano, R.raw.sf_6a_piano, R.raw.sf_6ais_piano, R.raw.sf_6b_piano
		};
	/**
	 * Holds resource ids for the loaded key range. play hands soundresources[code - leftmost] to sounds.
	 */
	int[] soundresources;

	/**
	 * Returns the instance stored by onCreate, or null before onCreate has run.
	 */
	public static GL i() {
        return singleton;
    }

    /**
     * Goes through i(), so calling it before onCreate has stored the singleton throws
     * NullPointerException.
     */
    public static Context c() {
        return GL.i().getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The null check keeps init from running a second time if onCreate is entered again within
        // the same process.
        if(singleton == null) {
            singleton = this;
            init();
        }
    }

	/**
	 * Filled by init in the same order as the songlist string array, so the song at index n
	 * carries name n.
	 */
	public ArrayList<Song> songs;
	int song_num;
	public int measurenumber;
	/**
	 * Read in initPreference; initKenban passes it to initSound, where Pref.ongenmode_piano
	 * selects the piano table and every other value the guitar table.
	 */
	public int ongenmode;
	public int keymode;
	/**
	 * The visible_ and inputable_ fields are derived together in initKenban; setting one alone
	 * leaves visible_keynum or inputable_keynum out of step with the bounds they were computed
	 * from.
	 */
	public int visible_highest;
	public int visible_lowest;
	public int visible_keynum;
	public int inputable_keynum;
	public int visible_highestwhite;
	public int visible_lowestwhite;
	public int inputable_highestwhite;
	public int inputable_lowestwhite;
	/**
	 * Counts as read from preferences or passed to initKenban; inputable_siroken_num is capped at
	 * visible_siroken_num there.
	 */
	public int inputable_siroken_num;
	public int visible_siroken_num;
	/**
	 * Must be non-null before initKenban, whose switch on it would otherwise throw
	 * NullPointerException; initPreference and overrideSongConfig both set it before calling
	 * initKenban.
	 */
	public Pref.Eclef clefmode;
	public int accmode;
	/**
	 * keysignature_db holds the stored setting, in which 12 makes onCreateHook pick a random
	 * value; keysignature is the value actually used by generateRandomNote.
	 */
	public int keysignature_db;public int keysignature;
	/**
	 * Starts from Diss.gakufu_offset_base in initKenban and gains 1 to 3 there as
	 * inputable_siroken_num grows.
	 */
	public int gakufu_offset;

	/**
	 * Global speed from preferences or overrideSongConfig; each Song also receives its own speed
	 * from init, which this field does not change.
	 */
	public int gamespeed;
	/**
	 * Reset to 44 on every initPreference; only overrideSongConfig gives it another value here.
	 */
	public int hyousitype;

	/**
	 * Both read from DbPref in initPreference, with defaults false and true.
	 */
	public boolean lowmemorymode;
	public boolean theoreticalmode;
	public boolean testmode;
	/**
	 * Parsed from the stored pref_keyboard_width string in initPreference.
	 */
	public float kurokenwidth;

	/**
	 * Opened lazily by whichever of initPreference or initPurchase runs first; both reuse that
	 * same instance afterwards.
	 */
	DbPref db;
	/**
	 * Null until initScoreDB; every score method dereferences it without a check.
	 */
	DbScore dbscore;

	/**
	 * Each cached bitmap is filled by its getter on first use and keeps the size derived from the
	 * partswidth given at that moment.
	 */
	private Bitmap sharp;
	private Bitmap natural;
	private Bitmap flat;
	private Bitmap doublesharp;
	private Bitmap doubleflat;

	private Bitmap onpu1;
	private Bitmap onpu1focused;
	private Bitmap onpu2;
	private Bitmap onpu2focused;
	private Bitmap onpu2dotted;
	private Bitmap onpu2focused_dotted;
	private Bitmap onpu4;
	private Bitmap onpu4focused;
	private Bitmap onpu4dotted;
	private Bitmap onpu4focused_dotted;
	private Bitmap onpu8;
	private Bitmap onpu8focused;
	private Bitmap onpu8dotted;
	private Bitmap onpu8focused_dotted;
	private Bitmap onpu16;
	private Bitmap onpu16focused;
	private Bitmap onpu16dotted;
	private Bitmap onpu16focused_dotted;

	private Bitmap kyufu2;
	private Bitmap kyufu2dotted;
	private Bitmap kyufu4;
	private Bitmap kyufu4dotted;
	private Bitmap kyufu8;
	private Bitmap kyufu8dotted;

	private Bitmap toon;
	private Bitmap heon;
	private Bitmap haon;

	private Bitmap hyousi24;
	private Bitmap hyousi34;
	private Bitmap hyousi44;

	/**
	 * Scaled to an explicit width and height rather than partswidth units; resetResultCache clears
	 * it so the next getResult rescales.
	 */
	private Bitmap result;

	//全広告削除(AD), スピード変更(SP), 連打数変更(NUM)
	private boolean isadfree;
	/**
	 * Purchase flags loaded by initPurchase; the public isAdfree, isSpeedfree and isNumberfree
	 * checks also return true whenever ispro is set.
	 */
	private boolean isspeedfree;
	private boolean isnumberfree;

	private boolean ispro;

	/**
	 * Shared offscreen surface: every caller asking for the same size receives the same Bitmap
	 * object.
	 */
	private Bitmap offscreen;
	/**
	 * Both start at -1 from init, a size no valid request can match, so the first getOffscreen
	 * always allocates.
	 */
	int lastOffscreenWidth;
	int lastOffscreenHeight;

	/**
	 * Reallocates only when either dimension differs from the last request; for example 1080 by
	 * 1920 twice returns one Bitmap, then 1080 by 1600 allocates a new one and replaces the cached
	 * reference.
	 */
	public Bitmap getOffscreen(int width, int height) {
		if (width != lastOffscreenWidth || height != lastOffscreenHeight) {
			offscreen = createBitmap(width, height);
			lastOffscreenHeight = height;
			lastOffscreenWidth = width;
		}
		return offscreen;
	}

	/**
	 * Runs once from onCreate; it loads strings, name tables and songs only, so it reads no
	 * preferences and opens no database.
	 */
	protected void init() {
		// -1 tells initSound that no sound table has been built yet.
		lastongen = -1;
		lastOffscreenHeight = -1;
		lastOffscreenWidth = -1;

		sperfect = c().getString(R.string.perfect);
		sgreat = c().getString(R.string.great);
		sgood = c().getString(R.string.good);
		smiss = c().getString(R.string.miss);
		srate = c().getString(R.string.rate);
		smessage = c().getString(R.string.message);
		sokirakumessage = c().getString(R.string.okirakumessage);
		playstart = c().getString(R.string.playstart);

		density = c().getResources().getDisplayMetrics().density;
		// Pref.messages is a static array replaced whenever init runs; it holds seven entries,
		// indexes 0 to 6.
		Pref.messages = new String[7];
        Pref.messages[0] = c().getString(R.string.message0);
        Pref.messages[1] = c().getString(R.string.message1);
        Pref.messages[2] = c().getString(R.string.message2);
        Pref.messages[3] = c().getString(R.string.message3);
        Pref.messages[4] = c().getString(R.string.message4);
        Pref.messages[5] = c().getString(R.string.message5);
        Pref.messages[6] = c().getString(R.string.message6);



		// Position n here matches position n of each twelve-entry run in the sound tables by
		// resource name, except that the last slot uses h here and b there.
		key_code = new String[2][12];
		key_code[0][0] = c().getString(R.string.scale_c);
		key_code[0][1] = c().getString(R.string.scale_cis);
		key_code[0][2] = c().getString(R.string.scale_d);
		key_code[0][3] = c().getString(R.string.scale_dis);
		key_code[0][4] = c().getString(R.string.scale_e);
		key_code[0][5] = c().getString(R.string.scale_f);
		key_code[0][6] = c().getString(R.string.scale_fis);
		key_code[0][7] = c().getString(R.string.scale_g);
		key_code[0][8] = c().getString(R.string.scale_gis);
		key_code[0][9] = c().getString(R.string.scale_a);
		key_code[0][10] = c().getString(R.string.scale_ais);
		key_code[0][11] = c().getString(R.string.scale_h);
		key_code[1][0] = c().getString(R.string.scale_c);
		key_code[1][1] = c().getString(R.string.scale_des);
		key_code[1][2] = c().getString(R.string.scale_d);
		key_code[1][3] = c().getString(R.string.scale_es);
		key_code[1][4] = c().getString(R.string.scale_e);
		key_code[1][5] = c().getString(R.string.scale_f);
		key_code[1][6] = c().getString(R.string.scale_ges);
		key_code[1][7] = c().getString(R.string.scale_g);
		key_code[1][8] = c().getString(R.string.scale_as);
		key_code[1][9] = c().getString(R.string.scale_a);
		key_code[1][10] = c().getString(R.string.scale_hes);
		key_code[1][11] = c().getString(R.string.scale_h);

		// Built exactly like key_code; only the resource prefix differs, and the same holds for
		// the four tables after it.
		key_doremi = new String[2][12];
		key_doremi[0][0] = c().getString(R.string.doremi_c);
		key_doremi[0][1] = c().getString(R.string.doremi_cis);
		key_doremi[0][2] = c().getString(R.string.doremi_d);
		key_doremi[0][3] = c().getString(R.string.doremi_dis);
		key_doremi[0][4] = c().getString(R.string.doremi_e);
		key_doremi[0][5] = c().getString(R.string.doremi_f);
		key_doremi[0][6] = c().getString(R.string.doremi_fis);
		key_doremi[0][7] = c().getString(R.string.doremi_g);
		key_doremi[0][8] = c().getString(R.string.doremi_gis);
		key_doremi[0][9] = c().getString(R.string.doremi_a);
		key_doremi[0][10] = c().getString(R.string.doremi_ais);
		key_doremi[0][11] = c().getString(R.string.doremi_h);
		key_doremi[1][0] = c().getString(R.string.doremi_c);
		key_doremi[1][1] = c().getString(R.string.doremi_des);
		key_doremi[1][2] = c().getString(R.string.doremi_d);
		key_doremi[1][3] = c().getString(R.string.doremi_es);
		key_doremi[1][4] = c().getString(R.string.doremi_e);
		key_doremi[1][5] = c().getString(R.string.doremi_f);
		key_doremi[1][6] = c().getString(R.string.doremi_ges);
		key_doremi[1][7] = c().getString(R.string.doremi_g);
		key_doremi[1][8] = c().getString(R.string.doremi_as);
		key_doremi[1][9] = c().getString(R.string.doremi_a);
		key_doremi[1][10] = c().getString(R.string.doremi_hes);
		key_doremi[1][11] = c().getString(R.string.doremi_h);


		key_iroha = new String[2][12];
		key_iroha[0][0] = c().getString(R.string.iroha_c);
		key_iroha[0][1] = c().getString(R.string.iroha_cis);
		key_iroha[0][2] = c().getString(R.string.iroha_d);
		key_iroha[0][3] = c().getString(R.string.iroha_dis);
		key_iroha[0][4] = c().getString(R.string.iroha_e);
		key_iroha[0][5] = c().getString(R.string.iroha_f);
		key_iroha[0][6] = c().getString(R.string.iroha_fis);
		key_iroha[0][7] = c().getString(R.string.iroha_g);
		key_iroha[0][8] = c().getString(R.string.iroha_gis);
		key_iroha[0][9] = c().getString(R.string.iroha_a);
		key_iroha[0][10] = c().getString(R.string.iroha_ais);
		key_iroha[0][11] = c().getString(R.string.iroha_h);
		key_iroha[1][0] = c().getString(R.string.iroha_c);
		key_iroha[1][1] = c().getString(R.string.iroha_des);
		key_iroha[1][2] = c().getString(R.string.iroha_d);
		key_iroha[1][3] = c().getString(R.string.iroha_es);
		key_iroha[1][4] = c().getString(R.string.iroha_e);
		key_iroha[1][5] = c().getString(R.string.iroha_f);
		key_iroha[1][6] = c().getString(R.string.iroha_ges);
		key_iroha[1][7] = c().getString(R.string.iroha_g);
		key_iroha[1][8] = c().getString(R.string.iroha_as);
		key_iroha[1][9] = c().getString(R.string.iroha_a);
		key_iroha[1][10] = c().getString(R.string.iroha_hes);
		key_iroha[1][11] = c().getString(R.string.iroha_h);


		key_german = new String[2][12];
		key_german[0][0] = c().getString(R.string.german_c);
		key_german[0][1] = c().getString(R.string.german_cis);
		key_german[0][2] = c().getString(R.string.german_d);
		key_german[0][3] = c().getString(R.string.german_dis);
		key_german[0][4] = c().getString(R.string.german_e);
		key_german[0][5] = c().getString(R.string.german_f);
		key_german[0][6] = c().getString(R.string.german_fis);
		key_german[0][7] = c().getString(R.string.german_g);
		key_german[0][8] = c().getString(R.string.german_gis);
		key_german[0][9] = c().getString(R.string.german_a);
		key_german[0][10] = c().getString(R.string.german_ais);
		key_german[0][11] = c().getString(R.string.german_h);
		key_german[1][0] = c().getString(R.string.german_c);
		key_german[1][1] = c().getString(R.string.german_des);
		key_german[1][2] = c().getString(R.string.german_d);
		key_german[1][3] = c().getString(R.string.german_es);
		key_german[1][4] = c().getString(R.string.german_e);
		key_german[1][5] = c().getString(R.string.german_f);
		key_german[1][6] = c().getString(R.string.german_ges);
		key_german[1][7] = c().getString(R.string.german_g);
		key_german[1][8] = c().getString(R.string.german_as);
		key_german[1][9] = c().getString(R.string.german_a);
		key_german[1][10] = c().getString(R.string.german_hes);
		key_german[1][11] = c().getString(R.string.german_h);


		key_chinese = new String[2][12];
		key_chinese[0][0] = c().getString(R.string.chinese_c);
		key_chinese[0][1] = c().getString(R.string.chinese_cis);
		key_chinese[0][2] = c().getString(R.string.chinese_d);
		key_chinese[0][3] = c().getString(R.string.chinese_dis);
		key_chinese[0][4] = c().getString(R.string.chinese_e);
		key_chinese[0][5] = c().getString(R.string.chinese_f);
		key_chinese[0][6] = c().getString(R.string.chinese_fis);
		key_chinese[0][7] = c().getString(R.string.chinese_g);
		key_chinese[0][8] = c().getString(R.string.chinese_gis);
		key_chinese[0][9] = c().getString(R.string.chinese_a);
		key_chinese[0][10] = c().getString(R.string.chinese_ais);
		key_chinese[0][11] = c().getString(R.string.chinese_h);
		key_chinese[1][0] = c().getString(R.string.chinese_c);
		key_chinese[1][1] = c().getString(R.string.chinese_des);
		key_chinese[1][2] = c().getString(R.string.chinese_d);
		key_chinese[1][3] = c().getString(R.string.chinese_es);
		key_chinese[1][4] = c().getString(R.string.chinese_e);
		key_chinese[1][5] = c().getString(R.string.chinese_f);
		key_chinese[1][6] = c().getString(R.string.chinese_ges);
		key_chinese[1][7] = c().getString(R.string.chinese_g);
		key_chinese[1][8] = c().getString(R.string.chinese_as);
		key_chinese[1][9] = c().getString(R.string.chinese_a);
		key_chinese[1][10] = c().getString(R.string.chinese_hes);
		key_chinese[1][11] = c().getString(R.string.chinese_h);


		key_french = new String[2][12];
		key_french[0][0] = c().getString(R.string.french_c);
		key_french[0][1] = c().getString(R.string.french_cis);
		key_french[0][2] = c().getString(R.string.french_d);
		key_french[0][3] = c().getString(R.string.french_dis);
		key_french[0][4] = c().getString(R.string.french_e);
		key_french[0][5] = c().getString(R.string.french_f);
		key_french[0][6] = c().getString(R.string.french_fis);
		key_french[0][7] = c().getString(R.string.french_g);
		key_french[0][8] = c().getString(R.string.french_gis);
		key_french[0][9] = c().getString(R.string.french_a);
		key_french[0][10] = c().getString(R.string.french_ais);
		key_french[0][11] = c().getString(R.string.french_h);
		key_french[1][0] = c().getString(R.string.french_c);
		key_french[1][1] = c().getString(R.string.french_des);
		key_french[1][2] = c().getString(R.string.french_d);
		key_french[1][3] = c().getString(R.string.french_es);
		key_french[1][4] = c().getString(R.string.french_e);
		key_french[1][5] = c().getString(R.string.french_f);
		key_french[1][6] = c().getString(R.string.french_ges);
		key_french[1][7] = c().getString(R.string.french_g);
		key_french[1][8] = c().getString(R.string.french_as);
		key_french[1][9] = c().getString(R.string.french_a);
		key_french[1][10] = c().getString(R.string.french_hes);
		key_french[1][11] = c().getString(R.string.french_h);


		// The array must hold at least 24 names, one per song added below, or songnames[i++]
		// throws ArrayIndexOutOfBoundsException; extra names are ignored.
		String[] songnames = getResources().getStringArray(R.array.songlist);
		// i advances once per add, so the n-th call receives songnames[n] and list index n matches
		// array index n.
		int i = 0;
	    songs = new ArrayList<Song>();
	    // The second argument is the per-song speed handed to that song's constructor; the first
	    // song, for example, is built with 88.
	    songs.add(song000(songnames[i++], 88));
	    songs.add(song001(songnames[i++], 72));
		songs.add(song002(songnames[i++], 84));
		songs.add(song003(songnames[i++], 60));
		songs.add(song004(songnames[i++], 104));
		songs.add(song005(songnames[i++], 60));
		songs.add(song006(songnames[i++], 60));
		songs.add(song007(songnames[i++], 104));
        songs.add(song008(songnames[i++], 80));
		songs.add(song009(songnames[i++], 60));
		songs.add(song010(songnames[i++], 92));
		songs.add(song011(songnames[i++], 65));
		songs.add(song012(songnames[i++], 90));
		songs.add(song013(songnames[i++], 102));
		songs.add(song014(songnames[i++], 80));
		songs.add(song015(songnames[i++], 105));
		songs.add(song016(songnames[i++], 100));
		songs.add(song017(songnames[i++], 72));
		songs.add(song018(songnames[i++], 126));
		songs.add(song019(songnames[i++], 100));
		songs.add(song020(songnames[i++], 100));
		songs.add(song021(songnames[i++], 76));
		songs.add(song022(songnames[i++], 126));
		songs.add(song023(songnames[i++], 100));
	}

	/**
	 * Each songNNN method builds one Song with a constructor call followed by a fixed run of
	 * assign calls; nothing here checks lengths, codes or the last argument, and across all 24
	 * songs the codes used lie between 45 and 63. This one spans 48 to 62.
	 */
	private Song song023(String songname, int gamespeed) {
		// Passes 44 as the second argument, the same value initPreference gives hyousitype; other
		// songs pass 24, 34 or 42 there, or use the two-argument constructor that has no such
		// value.
		Song s = new Song(songname, 44, gamespeed, 3, 2);
		// assign(length, 0) is a rest of that length
		s.assign(8, 62, 0);
		s.assign(8, 62, 0);
		s.assign(8, 62, 0);
		s.assign(8, 62, 0);
		s.assign(4, 62, 0);
		s.assign(4, 60, 0);
		s.assign(8, 62, 0);
		s.assign(8, 62, 0);
		s.assign(8, 62, 0);
		s.assign(8, 60, 0);
		s.assign(4, 57, 0);
		s.assign(4, 0);
		s.assign(4, 55, 0);
		s.assign(8, 57, 0);
		s.assign(8, 57, 0);
		s.assign(4, 62, 0);
		s.assign(8, 60, 0);
		s.assign(8, 60, 0);
		s.assign(8, 62, 0);
		s.assign(8, 62, 0);
		s.assign(8, 62, 0);
		s.assign(8, 62, 0);
		s.assign(4, 62, 0);
		s.assign(4, 0);
		s.assign(4, 60, 0);
		s.assign(4, 60, 0);
		s.assign(4, 56, 0);
		s.assign(4, 56, 0);
		s.assign(2, 55, 0);
		s.assign(4, 51, 0);
		s.assign(4, 50, 0);
		// The last argument is 1 here and on two later calls of this song; every other call passes
		// 0.
		s.assign(4, 48, 1);
		s.assign(8, 48, 0);
		s.assign(4, 50, 0);
		s.assign(4, 51, 0);
		s.assign(2, 50, 1);
		s.assign(4, 0);
		s.assign(4, 50, 0);
		s.assign(8, 51, 0);
		s.assign(8, 50, 0);
		s.assign(4, 48, 0);
		s.assign(4, 50, 0);
		s.assign(4, 51, 0);
		s.assign(4, 55, 0);
		s.assign(4, 56, 0);
		s.assign(4, 62, 0);
		s.assign(4, 60, 0);
		s.assign(8, 56, 0);
		s.assign(8, 55, 0);
		s.assign(4, 51, 0);
		s.assign(4, 50, 0);
		s.assign(2, 48, 1);
		s.assign(4, 0);
		return s;

	}


	/**
	 * Codes span 45 to 62; 45 is the lowest code any built-in song uses, shared only with song017.
	 * Five-argument form with 44, then 2 and 1.
	 */
	private Song song022(String songname, int gamespeed) {
        Song s = new Song(songname, 44, gamespeed, 2, 1);
        s.assign( 4, 50, 1);
        s.assign( 8, 50, 0);
        s.assign( 4, 45, 0);
        s.assign( 4, 45, 0);
        s.assign( 4, 50, 1);
        s.assign( 8, 49, 0);
        s.assign( 4, 50, 0);
        s.assign( 4, 52, 0);
        s.assign( 4, 54, 1);
        s.assign( 8, 52, 0);
        s.assign( 4, 54, 0);
        s.assign( 4, 59, 0);
        s.assign( 2, 57, 1);
        s.assign( 4, 0);
        s.assign( 4, 59, 1);
        s.assign( 8, 57, 0);
        s.assign( 4, 59, 0);
        s.assign( 4, 61, 0);
        s.assign( 4, 62, 1);
        s.assign( 8, 62, 0);
        s.assign( 4, 57, 0);
        s.assign( 4, 54, 0);
        s.assign( 4, 52, 0);
        s.assign( 4, 55, 0);
        s.assign( 4, 54, 1);
        s.assign( 8, 52, 0);
        s.assign( 2, 50, 1);
        s.assign( 4, 0);
        s.assign( 4, 52, 1);
        s.assign( 8, 52, 0);
        s.assign( 4, 52, 0);
        s.assign( 4, 52, 0);
        s.assign( 4, 54, 1);
        s.assign( 8, 55, 0);
        s.assign( 4, 57, 0);
        s.assign( 4, 57, 0);
        s.assign( 4, 59, 0);
        s.assign( 4, 62, 0);
        s.assign( 4, 61, 1);
        s.assign( 8, 59, 0);
        s.assign( 2, 57, 1);
        s.assign( 4, 0);
        // From here to the return the calls repeat, call for call, the fourteen calls that begin
        // at the earlier (4, 59, 1).
        s.assign( 4, 59, 1);
        s.assign( 8, 57, 0);
        s.assign( 4, 59, 0);
        s.assign( 4, 61, 0);
        s.assign( 4, 62, 1);
        s.assign( 8, 62, 0);
        s.assign( 4, 57, 0);
        s.assign( 4, 54, 0);
        s.assign( 4, 52, 0);
        s.assign( 4, 55, 0);
        s.assign( 4, 54, 1);
        s.assign( 8, 52, 0);
        s.assign( 2, 50, 1);
        s.assign( 4, 0);
        return s;



    }

	/**
	 * Codes span 48 to 62, with four (8, 0) rests; the only 16-length entries are the (16, 56) and
	 * (16, 55) pair.
	 */
	private Song song021(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed, 3, 2);
        s.assign( 8, 55, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 53, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 60, 0);
        s.assign( 8, 56, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 56, 0);
        s.assign( 8, 56, 0);
        s.assign( 4, 55, 1);
        s.assign( 8, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 50, 0);
        s.assign( 4, 48, 1);
        s.assign( 8, 0);
        s.assign( 4, 60, 0);
        s.assign( 8, 60, 0);
        s.assign( 8, 62, 0);
        s.assign( 8, 60, 0);
        s.assign( 16, 56, 0);
        s.assign( 16, 55, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 60, 0);
        s.assign( 8, 56, 0);
        s.assign( 4, 55, 1);
        s.assign( 8, 0);
        s.assign( 4, 51, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 48, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 60, 0);
        s.assign( 8, 56, 0);
        s.assign( 8, 55, 0);
        s.assign( 8, 51, 0);
        s.assign( 8, 50, 0);
        s.assign( 4, 48, 1);
        s.assign( 8, 0);
        return s;



    }

	/**
	 * Codes span 50 to 59; every call here with last argument 1 is an 8-length call directly
	 * followed by a 16-length one.
	 */
	private Song song020(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed, 2, 1);
        s.assign( 8, 57, 1);
        s.assign( 16, 59, 0);
        s.assign( 8, 57, 1);
        s.assign( 16, 59, 0);
        s.assign( 4, 57, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 0);
        s.assign( 8, 54, 1);
        s.assign( 16, 55, 0);
        s.assign( 8, 54, 1);
        s.assign( 16, 55, 0);
        s.assign( 4, 54, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 0);
        s.assign( 4, 54, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 52, 0);
        s.assign( 4, 54, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 52, 0);
        s.assign( 8, 54, 1);
        s.assign( 16, 55, 0);
        s.assign( 8, 57, 0);
        s.assign( 8, 57, 0);
        s.assign( 8, 52, 1);
        s.assign( 16, 54, 0);
        s.assign( 8, 52, 0);
        s.assign( 8, 0);
        s.assign( 8, 57, 1);
        s.assign( 16, 59, 0);
        s.assign( 8, 57, 1);
        s.assign( 16, 59, 0);
        s.assign( 8, 57, 0);
        s.assign( 8, 57, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 54, 1);
        s.assign( 16, 55, 0);
        s.assign( 8, 54, 1);
        s.assign( 16, 55, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 0);
        s.assign( 4, 59, 0);
        s.assign( 8, 57, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 57, 0);
        s.assign( 8, 57, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 50, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 54, 0);
        s.assign( 8, 52, 1);
        s.assign( 16, 52, 0);
        s.assign( 4, 50, 0);
        s.assign( 4, 0);
        return s;
    }

	/**
	 * Codes span 50 to 62; each last argument of 1 sits on a 4-length call that is followed by an
	 * 8-length call or an 8-length rest.
	 */
	private Song song019(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed, 2, 1);
        s.assign(4, 57, 1);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 54, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 50, 0);
        s.assign(4, 52, 1);
        s.assign(8, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(4, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(4, 57, 1);
        s.assign(8, 0);
        s.assign(8, 62, 0);
        s.assign(8, 62, 0);
        s.assign(4, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(4, 50, 1);
        s.assign(8, 0);
        return s;
    }

	/**
	 * Codes span 48 to 60, every last argument is 0, and four (4, 0) rests divide the song.
	 */
	private Song song018(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed, 5, 2);
        s.assign(4, 48, 0);
        s.assign(4, 48, 0);
        s.assign(4, 53, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 57, 0);
        s.assign(4, 0);
        s.assign(4, 57, 0);
        s.assign(4, 60, 0);
        s.assign(4, 60, 0);
        s.assign(4, 57, 0);
        s.assign(4, 53, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 0);
        s.assign(4, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 60, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(8, 53, 0);
        s.assign(8, 53, 0);
        s.assign(4, 50, 0);
        s.assign(4, 0);
        s.assign(4, 53, 0);
        s.assign(4, 50, 0);
        s.assign(4, 48, 0);
        s.assign(4, 53, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 53, 0);
        s.assign(4, 0);
        return s;
    }

	/**
	 * Codes span 45 to 62 and every last argument is 0 except on the (8, 62, 1) call near the end.
	 */
	private Song song017(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed, 2, 1);
        s.assign(8, 45, 0);
        s.assign(16, 50, 0);
        s.assign(16, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 55, 0);
        s.assign(8, 62, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 50, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 0);
        // The 33 calls from here repeat the 33 calls that open the song, call for call, so an edit
        // to one block usually needs the same edit in the other.
        s.assign(8, 45, 0);
        s.assign(16, 50, 0);
        s.assign(16, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 55, 0);
        s.assign(8, 62, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 50, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 0);
        s.assign(8, 62, 1);
        s.assign(16, 62, 0);
        s.assign(8, 62, 0);
        s.assign(8, 62, 0);
        s.assign(8, 62, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 0);
        s.assign(8, 50, 0);
        s.assign(16, 50, 0);
        s.assign(16, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 0);
        return s;
    }

	/**
	 * Three-argument constructor with 24; codes span 48 to 60, mostly in pairs of an (8, x, 1)
	 * call and a (16, y, 0) call.
	 */
	private Song song016(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed);
        s.assign(8, 48, 1);
        s.assign(16, 48, 0);
        s.assign(8, 48, 1);
        s.assign(16, 50, 0);
        s.assign(8, 52, 1);
        s.assign(16, 50, 0);
        s.assign(8, 55, 1);
        s.assign(16, 52, 0);
        s.assign(8, 60, 1);
        s.assign(16, 57, 0);
        s.assign(8, 55, 1);
        s.assign(16, 52, 0);
        s.assign(4, 55, 1);
        s.assign(8, 0);
        s.assign(8, 48, 1);
        s.assign(16, 48, 0);
        s.assign(8, 48, 1);
        s.assign(16, 50, 0);
        s.assign(8, 52, 1);
        s.assign(16, 55, 0);
        s.assign(8, 57, 1);
        s.assign(16, 57, 0);
        s.assign(8, 52, 1);
        s.assign(16, 52, 0);
        s.assign(8, 52, 1);
        s.assign(16, 50, 0);
        s.assign(4, 48, 1);
        s.assign(8, 0);
        s.assign(8, 60, 1);
        s.assign(16, 57, 0);
        s.assign(8, 60, 1);
        s.assign(16, 57, 0);
        s.assign(8, 55, 1);
        s.assign(16, 52, 0);
        s.assign(8, 55, 1);
        s.assign(16, 52, 0);
        s.assign(4, 55, 0);
        s.assign(4, 60, 0);
        s.assign(4, 60, 1);
        s.assign(8, 0);
        return s;
    }

	/**
	 * Codes span 50 to 62 with every last argument 0; each of its four (4, 0) rests follows a
	 * 2-length call.
	 */
	private Song song015(String songname, int gamespeed) {
        Song s = new Song(songname, 34, gamespeed, 2, 1);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(4, 50, 0);
        s.assign(4, 52, 0);
        s.assign(4, 54, 0);
        s.assign(4, 59, 0);
        s.assign(4, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(4, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(2, 52, 0);
        s.assign(4, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(4, 54, 0);
        s.assign(4, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(4, 57, 0);
        s.assign(4, 54, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 54, 0);
        s.assign(4, 52, 0);
        s.assign(2, 50, 0);
        s.assign(4, 0);
        s.assign(8, 62, 0);
        s.assign(8, 62, 0);
        s.assign(4, 62, 0);
        s.assign(4, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 57, 0);
        s.assign(4, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(4, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 54, 0);
        s.assign(2, 57, 0);
        s.assign(4, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(4, 54, 0);
        s.assign(4, 57, 0);
        s.assign(4, 62, 0);
        s.assign(4, 59, 0);
        s.assign(4, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(4, 52, 0);
        s.assign(4, 54, 0);
        s.assign(2, 50, 0);
        s.assign(4, 0);
        return s;
    }

	private Song song014(String songname, int gamespeed) {
        // Five-argument form with 34, then 5 and 2; codes span 48 to 62, and four (4, 0) rests
        // each follow a 2-length call.
        Song s = new Song(songname, 34, gamespeed, 5, 2);
        s.assign(4, 53, 0);
        s.assign(4, 53, 0);
        s.assign(4, 53, 0);
        s.assign(4, 55, 1);
        s.assign(8, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 57, 0);
        s.assign(4, 58, 0);
        s.assign(2, 60, 0);
        s.assign(4, 0);
        s.assign(4, 58, 0);
        s.assign(4, 60, 0);
        s.assign(4, 62, 0);
        s.assign(4, 57, 1);
        s.assign(8, 58, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 1);
        s.assign(4, 55, 0);
        s.assign(4, 52, 0);
        s.assign(2, 53, 0);
        s.assign(4, 0);
        s.assign(8, 55, 0);
        s.assign(8, 53, 0);
        s.assign(4, 55, 0);
        s.assign(4, 48, 0);
        s.assign(8, 53, 0);
        s.assign(8, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 57, 0);
        s.assign(8, 58, 0);
        s.assign(8, 57, 0);
        s.assign(4, 58, 1);
        s.assign(8, 62, 0);
        s.assign(8, 60, 0);
        s.assign(8, 58, 0);
        s.assign(4, 57, 0);
        s.assign(4, 0);
        s.assign(4, 60, 0);
        s.assign(4, 60, 0);
        s.assign(4, 60, 0);
        s.assign(4, 53, 1);
        s.assign(8, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 58, 0);
        s.assign(4, 58, 0);
        s.assign(4, 55, 0);
        s.assign(2, 53, 0);
        s.assign(4, 0);
        return s;
    }

	/**
	 * Two-argument constructor with only name and speed; its codes span just 50 to 57.
	 */
	private Song song013(String songname, int gamespeed) {
        Song s = new Song(songname, gamespeed);
        s.assign(4, 55, 0);
        s.assign(8, 55, 1);
        s.assign(16, 55, 0);
        s.assign(8, 55, 1);
        s.assign(16, 55, 0);
        s.assign(4, 57, 0);
        s.assign(8, 55, 1);
        s.assign(16, 53, 0);
        s.assign(8, 50, 1);
        s.assign(16, 50, 0);
        s.assign(4, 50, 0);
        s.assign(4, 0);
        s.assign(4, 55, 0);
        s.assign(4, 53, 0);
        s.assign(4, 53, 0);
        s.assign(4, 53, 0);
        s.assign(8, 55, 1);
        s.assign(16, 53, 0);
        s.assign(8, 50, 1);
        s.assign(16, 50, 0);
        s.assign(4, 50, 0);
        s.assign(4, 0);
        s.assign(8, 55, 1);
        s.assign(16, 53, 0);
        s.assign(8, 53, 1);
        s.assign(16, 53, 0);
        s.assign(8, 55, 1);
        s.assign(16, 53, 0);
        s.assign(8, 53, 1);
        s.assign(16, 53, 0);
        s.assign(8, 53, 1);
        s.assign(16, 55, 0);
        s.assign(8, 55, 1);
        s.assign(16, 55, 0);
        s.assign(4, 55, 0);
        s.assign(4, 0);
        return s;
    }

	private Song song012(String songname, int gamespeed) {
        // Five-argument form with 24, then 2 and 1; codes span 50 to 62.
        Song s = new Song(songname, 24, gamespeed, 2, 1);
        s.assign(8, 57, 1);
        s.assign(16, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 50, 1);
        s.assign(16, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 1);
        s.assign(16, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(4, 52, 0);
        s.assign(4, 0);
        s.assign(8, 54, 1);
        s.assign(16, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 1);
        s.assign(16, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 1);
        s.assign(16, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(4, 54, 0);
        s.assign(4, 0);
        s.assign(8, 57, 0);
        s.assign(8, 62, 0);
        s.assign(8, 62, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 1);
        s.assign(16, 52, 0);
        s.assign(4, 50, 0);
        s.assign(4, 0);
        return s;
    }

	/**
	 * Codes span 50 to 62; no rest calls at all, and it is one of two songs, with song001, that
	 * use length 1.
	 */
	private Song song011(String songname, int gamespeed) {
        Song s = new Song(songname, 44, gamespeed, 7, 1);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(4, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 57, 0);
        s.assign(8, 59, 1);
        s.assign(16, 60, 0);
        s.assign(8, 62, 0);
        s.assign(8, 55, 0);
        s.assign(8, 54, 0);
        s.assign(8, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 50, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(4, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 57, 0);
        s.assign(8, 59, 1);
        s.assign(16, 60, 0);
        s.assign(8, 62, 0);
        s.assign(8, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(4, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(2, 57, 0);
        s.assign(1, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(2, 57, 0);
        s.assign(1, 55, 0);
        // From here to the return the 27 calls repeat the 27 that open the song, and the two
        // six-call groups just before this point are identical to each other.
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(4, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 57, 0);
        s.assign(8, 59, 1);
        s.assign(16, 60, 0);
        s.assign(8, 62, 0);
        s.assign(8, 55, 0);
        s.assign(8, 54, 0);
        s.assign(8, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 50, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(4, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(4, 57, 0);
        s.assign(8, 59, 1);
        s.assign(16, 60, 0);
        s.assign(8, 62, 0);
        s.assign(8, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(4, 55, 0);
        return s;
    }

	private Song song010(String songname, int gamespeed) {
        // Five-argument form with 24, then 9 and 1; codes span 52 to 61, and some rests come two
        // in a row, as (8, 0) followed by (8, 0).
        Song s = new Song(songname, 24, gamespeed, 9, 1);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 61, 0);
        s.assign(8, 61, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 0);
        s.assign(4, 59, 1);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 61, 0);
        s.assign(8, 61, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 57, 0);
        s.assign(8, 54, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 0);
        s.assign(8, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 54, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 54, 0);
        s.assign(8, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 59, 0);
        s.assign(8, 0);
        return s;
    }

	/**
	 * Codes span 47 to 62, with 49 and 53 each used once.
	 */
	private Song song009(String songname, int gamespeed) {
        Song s = new Song(songname, 44, gamespeed, 2, 1);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(8, 59, 0);
        s.assign(8, 61, 0);
        s.assign(8, 62, 0);
        s.assign(8, 61, 0);
        s.assign(4, 59, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 54, 0);
        s.assign(8, 53, 0);
        s.assign(4, 54, 0);
        s.assign(4, 0);
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(8, 59, 0);
        s.assign(8, 61, 0);
        s.assign(8, 62, 0);
        s.assign(8, 61, 0);
        s.assign(4, 59, 0);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 1);
        s.assign(16, 54, 0);
        s.assign(4, 47, 0);
        s.assign(4, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 49, 0);
        s.assign(8, 47, 0);
        s.assign(8, 55, 1);
        s.assign(16, 55, 0);
        s.assign(4, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 1);
        s.assign(16, 55, 0);
        s.assign(4, 55, 0);
        s.assign(4, 54, 0);
        s.assign(4, 0);
        // The thirteen calls from here to the return repeat the block that follows the first (4,
        // 0) rest, call for call.
        s.assign(8, 54, 0);
        s.assign(8, 54, 0);
        s.assign(8, 59, 0);
        s.assign(8, 61, 0);
        s.assign(8, 62, 0);
        s.assign(8, 61, 0);
        s.assign(4, 59, 0);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 1);
        s.assign(16, 54, 0);
        s.assign(4, 47, 0);
        s.assign(4, 0);
        return s;
    }

	/**
	 * The only song built with 42 as its second constructor argument; codes span 48 to 60.
	 */
	private Song song008(String songname, int gamespeed) {
        Song s = new Song(songname, 42, gamespeed);
        s.assign(8, 55, 1);
        s.assign(16, 52, 0);
        s.assign(8, 55, 1);
        s.assign(16, 52, 0);
        s.assign(8, 52, 1);
        s.assign(16, 50, 0);
        s.assign(4, 50, 0);
        s.assign(8, 50, 1);
        s.assign(16, 50, 0);
        s.assign(8, 48, 1);
        s.assign(16, 50, 0);
        s.assign(4, 52, 1);
        s.assign(8, 0);
        s.assign(8, 55, 1);
        s.assign(16, 55, 0);
        s.assign(8, 52, 1);
        s.assign(16, 55, 0);
        s.assign(8, 52, 1);
        s.assign(16, 52, 0);
        s.assign(4, 48, 0);
        s.assign(8, 50, 1);
        s.assign(16, 50, 0);
        s.assign(8, 52, 1);
        s.assign(16, 50, 0);
        s.assign(4, 48, 1);
        s.assign(8, 0);
        s.assign(8, 55, 1);
        s.assign(16, 55, 0);
        s.assign(8, 55, 1);
        s.assign(16, 55, 0);
        s.assign(8, 57, 1);
        s.assign(16, 57, 0);
        s.assign(4, 57, 0);
        s.assign(8, 60, 1);
        s.assign(16, 60, 0);
        s.assign(8, 60, 1);
        s.assign(16, 57, 0);
        s.assign(4, 55, 1);
        s.assign(8, 0);
        s.assign(8, 57, 1);
        s.assign(16, 57, 0);
        s.assign(8, 60, 1);
        s.assign(16, 60, 0);
        s.assign(8, 55, 1);
        s.assign(16, 55, 0);
        s.assign(8, 52, 1);
        s.assign(16, 52, 0);
        s.assign(8, 50, 1);
        s.assign(16, 50, 0);
        s.assign(8, 52, 1);
        s.assign(16, 50, 0);
        s.assign(4, 48, 1);
        s.assign(8, 0);
        return s;
    }

	/**
	 * Every call uses length 4; codes span 48 to 60.
	 */
	private Song song007(String songname, int gamespeed) {
        Song s = new Song(songname, 44, gamespeed);
        s.assign(4, 52, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 52, 0);
        s.assign(4, 55, 0);
        s.assign(4, 60, 0);
        s.assign(4, 60, 0);
        s.assign(4, 57, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 52, 0);
        s.assign(4, 48, 0);
        s.assign(4, 50, 0);
        s.assign(4, 52, 0);
        s.assign(4, 0);
        s.assign(4, 52, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 52, 0);
        s.assign(4, 55, 0);
        s.assign(4, 60, 0);
        s.assign(4, 60, 0);
        s.assign(4, 57, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 52, 0);
        s.assign(4, 50, 0);
        s.assign(4, 52, 0);
        s.assign(4, 48, 0);
        s.assign(4, 0);
        s.assign(4, 50, 0);
        s.assign(4, 52, 0);
        s.assign(4, 50, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 60, 0);
        s.assign(4, 60, 0);
        s.assign(4, 59, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 55, 0);
        s.assign(4, 52, 0);
        s.assign(4, 0);
        // These final sixteen calls repeat the second block of sixteen, not the first, whose
        // ending order of 48, 50 and 52 differs.
        s.assign(4, 52, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 52, 0);
        s.assign(4, 55, 0);
        s.assign(4, 60, 0);
        s.assign(4, 60, 0);
        s.assign(4, 57, 0);
        s.assign(4, 57, 0);
        s.assign(4, 55, 0);
        s.assign(4, 52, 0);
        s.assign(4, 50, 0);
        s.assign(4, 52, 0);
        s.assign(4, 48, 0);
        s.assign(4, 0);
        return s;
    }

	/**
	 * Four-argument constructor with 24 and 7; codes span 47 to 60 and the song closes with (8,
	 * 55) then an (8, 0) rest.
	 */
	private Song song006(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed, 7);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 55, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 50, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(4, 55, 0);
        s.assign(8, 54, 0);
        s.assign(8, 50, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 57, 0);
        s.assign(8, 59, 0);
        s.assign(8, 60, 0);
        s.assign(8, 59, 0);
        s.assign(8, 57, 0);
        s.assign(8, 55, 0);
        s.assign(8, 54, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 0);
        s.assign(4, 55, 0);
        s.assign(4, 55, 0);
        s.assign(8, 52, 1);
        s.assign(16, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 1);
        s.assign(16, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 48, 0);
        s.assign(8, 47, 0);
        s.assign(8, 48, 0);
        s.assign(4, 50, 0);
        s.assign(8, 52, 1);
        s.assign(16, 54, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 54, 0);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 55, 0);
        s.assign(8, 54, 0);
        s.assign(8, 57, 0);
        s.assign(4, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 0);
        return s;
    }

	/**
	 * Codes span 48 to 60; the last call is (4, 60) rather than a rest.
	 */
	private Song song005(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed);
        s.assign(8, 55, 0);
        s.assign(16, 52, 0);
        s.assign(16, 52, 0);
        s.assign(8, 53, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 48, 0);
        s.assign(8, 55, 0);
        s.assign(16, 52, 0);
        s.assign(16, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 0);
        s.assign(16, 52, 0);
        s.assign(16, 52, 0);
        s.assign(16, 55, 0);
        s.assign(16, 55, 0);
        s.assign(16, 57, 0);
        s.assign(8, 57, 0);
        s.assign(16, 57, 0);
        s.assign(8, 60, 0);
        s.assign(16, 52, 0);
        s.assign(16, 52, 0);
        s.assign(8, 55, 0);
        s.assign(8, 0);
        s.assign(16, 55, 0);
        s.assign(16, 55, 0);
        s.assign(16, 52, 0);
        s.assign(16, 52, 0);
        s.assign(16, 53, 0);
        s.assign(16, 52, 0);
        s.assign(16, 50, 0);
        s.assign(16, 48, 0);
        s.assign(8, 55, 0);
        s.assign(16, 52, 0);
        s.assign(16, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 0);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 57, 0);
        s.assign(16, 55, 0);
        s.assign(16, 55, 0);
        s.assign(16, 57, 0);
        s.assign(16, 57, 0);
        s.assign(16, 59, 0);
        s.assign(16, 59, 0);
        s.assign(4, 60, 0);
        return s;
    }

	/**
	 * Codes span 48 to 57 with no rests; the last twenty calls repeat the first twenty call for
	 * call.
	 */
	private Song song004(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed);
        s.assign(4, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(4, 48, 0);
        s.assign(4, 48, 0);
        s.assign(4, 50, 0);
        s.assign(4, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(4, 48, 0);
        s.assign(4, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 53, 0);
        s.assign(4, 52, 0);
        s.assign(4, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 48, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(2, 48, 0);
        s.assign(4, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 53, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 57, 0);
        s.assign(8, 55, 0);
        s.assign(8, 53, 0);
        s.assign(4, 52, 0);
        s.assign(4, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 53, 0);
        s.assign(4, 55, 0);
        s.assign(4, 55, 0);
        s.assign(4, 57, 0);
        s.assign(4, 57, 0);
        s.assign(2, 55, 0);
        s.assign(4, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(4, 48, 0);
        s.assign(4, 48, 0);
        s.assign(4, 50, 0);
        s.assign(4, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 50, 0);
        s.assign(4, 48, 0);
        s.assign(4, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 53, 0);
        s.assign(4, 52, 0);
        s.assign(4, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 48, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(2, 48, 0);
        return s;
    }

	/**
	 * Four-argument constructor with 34 and 3; codes span 46 to 63, the highest code any built-in
	 * song reaches.
	 */
	private Song song003(String songname, int gamespeed) {
        Song s = new Song(songname, 34, gamespeed, 3);
        s.assign(8, 46, 0);
        s.assign(8, 51, 0);
        s.assign(4, 51, 1);
        s.assign(8, 53, 0);
        s.assign(8, 55, 0);
        s.assign(8, 58, 0);
        s.assign(8, 63, 0);
        s.assign(8, 60, 0);
        s.assign(4, 58, 0);
        s.assign(8, 60, 0);
        s.assign(8, 51, 0);
        s.assign(4, 51, 0);
        s.assign(4, 53, 0);
        s.assign(2, 55, 0);
        s.assign(4, 0);
        s.assign(8, 55, 0);
        s.assign(8, 60, 0);
        s.assign(4, 58, 1);
        s.assign(8, 60, 0);
        s.assign(8, 63, 0);
        s.assign(8, 60, 0);
        s.assign(8, 58, 0);
        s.assign(8, 60, 0);
        s.assign(8, 58, 0);
        s.assign(8, 55, 0);
        s.assign(8, 58, 0);
        s.assign(8, 55, 0);
        s.assign(8, 51, 0);
        s.assign(8, 55, 0);
        s.assign(8, 53, 0);
        s.assign(8, 51, 0);
        s.assign(2, 51, 0);
        s.assign(4, 0);
        return s;
    }

	/**
	 * Codes span 48 to 55 with no rests; the final fifteen calls repeat the fifteen that follow
	 * the blank line.
	 */
	private Song song002(String songname, int gamespeed) {
        Song s = new Song(songname, 24, gamespeed);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(4, 52, 0);
        s.assign(8, 53, 0);
        s.assign(8, 50, 0);
        s.assign(4, 50, 0);
        s.assign(8, 48, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(8, 53, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(4, 55, 0);

        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 53, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 48, 0);
        s.assign(8, 52, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(4, 52, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 52, 0);
        s.assign(4, 53, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 53, 0);
        s.assign(4, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(8, 53, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 50, 0);
        s.assign(8, 48, 0);
        s.assign(8, 52, 0);
        s.assign(8, 55, 0);
        s.assign(8, 55, 0);
        s.assign(8, 52, 0);
        s.assign(8, 52, 0);
        s.assign(4, 52, 0);
        return s;
    }

	/**
	 * Two-argument constructor; codes span 47 to 60, the groups separated by blank lines, and the
	 * sixteen calls from the group opening (4, 57), (4, 59), (4, 60) appear twice in a row.
	 */
	private Song song001(String songname, int gamespeed) {
		Song s = new Song(songname, gamespeed);
		s.assign(4, 57, 0);
		s.assign(4, 57, 0);
		s.assign(2, 59, 0);

		s.assign(4,57,0);
		s.assign(4,57,0);
		s.assign(2,59,0);

		s.assign(4,57,0);
		s.assign(4,59,0);
		s.assign(4,60,0);
		s.assign(4, 59,0);

		s.assign(4,57,0);
		s.assign(8,59,0);
		s.assign(8, 57,0);

		s.assign(2,53,0);
		s.assign(4,52,0);

		s.assign(4,48,0);
		s.assign(4, 52,0);
		s.assign(4,53,0);
		s.assign(4, 52,0);

		s.assign(8,52,0);
		s.assign(8,48,0);

		s.assign(2,47,0);

		s.assign(4,57,0);
		s.assign(4,59,0);
		s.assign(4,60,0);
		s.assign(4, 59,0);

		s.assign(4,57,0);
		s.assign(8,59,0);
		s.assign(8, 57,0);

		s.assign(2,53,0);
		s.assign(4,52,0);

		s.assign(4,48,0);
		s.assign(4, 52,0);
		s.assign(4,53,0);
		s.assign(4, 52,0);

		s.assign(8,52,0);
		s.assign(8,48,0);

		s.assign(2,47,0);

		s.assign(4,57,0);
		s.assign(4,57,0);
		s.assign(2,59,0);

		s.assign(4,57,0);
		s.assign(4,57,0);
		s.assign(2,59,0);

		s.assign(4,52,0);
		s.assign(4, 53,0);
		s.assign(8,59,0);
		s.assign(8, 57,0);

		s.assign(4,53,0);
		s.assign(1,52,0);

        return s;
    }

	/**
	 * Two-argument constructor; codes span 48 to 57, with several assign calls per line and four
	 * (4, 48) then (4, 0) pairs in a row.
	 */
	private Song song000(String songname, int gamespeed) {
		Song s = new Song(songname, gamespeed);
		s.assign(4,48, 0);s.assign(4,50, 0);s.assign(4,52, 0);s.assign(4,53, 0);
		s.assign(4,52, 0);s.assign(4,50, 0);s.assign(2,48, 0);s.assign(4,52, 0);
		s.assign(4,53, 0);s.assign(4,55, 0);s.assign(4,57, 0);s.assign(4,55, 0);

		s.assign(4,53, 0);s.assign(2,52, 0);s.assign(4,48, 0);s.assign(4,0);
		s.assign(4,48, 0);s.assign(4,0);s.assign(4,48, 0);s.assign(4,0);
		s.assign(4,48, 0);s.assign(4,0);

		s.assign(8, 48, 0); s.assign(8, 48, 0);
		s.assign(8, 50, 0); s.assign(8, 50, 0);
		s.assign(8, 52, 0); s.assign(8, 52, 0);
		s.assign(8, 53, 0); s.assign(8, 53, 0);
		s.assign(4, 52, 0);s.assign(4,50, 0);s.assign(2,48, 0);

        return s;
    }

	/**
	 * Fills thirteen cached fields through the public getters, which skip any field already
	 * loaded; a second call with a different partswidth therefore keeps the earlier sizes unless
	 * those bitmaps were recycled or nulled.
	 */
	public void initBitmaps(final float partswidth) {
		sharp = i().getSharp(partswidth);
		flat = i().getFlat(partswidth);
		natural = i().getNatural(partswidth);
		doublesharp = i().getDoublesharp(partswidth);
		doubleflat = i().getDoubleflat(partswidth);
		onpu4 = i().getOnpu4(partswidth);
		onpu4focused = i().getOnpu4focused(partswidth);
		onpu8 = i().getOnpu8(partswidth);
		onpu8focused = i().getOnpu8focused(partswidth);
		toon = i().getToon(partswidth);
		heon = i().getHeon(partswidth);
		haon = i().getHaon(partswidth);
		hyousi44 = i().getHyousi44(partswidth);
	}
	/**
	 * Writes at debug level under the tag debug.
	 */
	public static void log(String s){
        Log.d("debug", s);
    }
    public static void logs(String name1, String name2){
    }

	public static void dump(){
    }

    /**
     * A recycled bitmap counts as missing, so the getters decode a fresh one instead of handing
     * back a Bitmap that can no longer be drawn.
     */
    private static boolean isMissing(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }
    /**
     * Sized at 2 by 4 partswidth units; partswidth 12.5 gives 25 by 50 pixels.
     */
    public Bitmap getOnpu1(float partswidth) {
        if(isMissing(onpu1)){
            onpu1 = getBitmap(partswidth, R.drawable.onpu1, 2, 4);
        }
        return onpu1;
    }
    public Bitmap getOnpu1focused(float partswidth) {
        if(isMissing(onpu1focused)){
            onpu1focused = getBitmap(partswidth, R.drawable.onpu1focused, 2, 4);
        }
        return onpu1focused;
    }
    public Bitmap getOnpu2(float partswidth) {
        if(isMissing(onpu2)){
            onpu2 = getBitmap(partswidth, R.drawable.onpu2, 2, 4);
        }
        return onpu2;
    }
    public Bitmap getOnpu2focused(float partswidth) {
        if(isMissing(onpu2focused)){
            onpu2focused = getBitmap(partswidth, R.drawable.onpu2focused, 2, 4);
        }
        return onpu2focused;
    }
    public Bitmap getOnpu2dotted(float partswidth) {
        if(isMissing(onpu2dotted)){
            onpu2dotted = getBitmap(partswidth, R.drawable.futenonpu2, 2, 4);
        }
        return onpu2dotted;
    }
    public Bitmap getOnpu2focused_dotted(float partswidth) {
        if(isMissing(onpu2focused_dotted)){
            onpu2focused_dotted = getBitmap(partswidth, R.drawable.futenonpu2focused, 2, 4);
        }
        return onpu2focused_dotted;
    }
    public Bitmap getOnpu4(float partswidth) {
        if(isMissing(onpu4)){
            onpu4 = getBitmap(partswidth, R.drawable.onpu4, Diss.ONPU4_WIDTH, Diss.ONPU4_HEIGHT);
        }
        return onpu4;
    }
    public Bitmap getOnpu4focused(float partswidth) {
        if(isMissing(onpu4focused)){
            onpu4focused = getBitmap(partswidth, R.drawable.onpu4focused, Diss.ONPU4_WIDTH, Diss.ONPU4_HEIGHT);
        }
        return onpu4focused;
    }
    /**
     * Unlike getOnpu4, sized with the fixed 2 by 4 ratio rather than Diss.ONPU4_WIDTH and
     * Diss.ONPU4_HEIGHT.
     */
    public Bitmap getOnpu4dotted(float partswidth) {
        if(isMissing(onpu4dotted)){
            onpu4dotted = getBitmap(partswidth, R.drawable.futenonpu4, 2, 4);
        }
        return onpu4dotted;
    }
    public Bitmap getOnpu4focused_dotted(float partswidth) {
        if(isMissing(onpu4focused_dotted)){
            onpu4focused_dotted = getBitmap(partswidth, R.drawable.futenonpu4focused, 2, 4);
        }
        return onpu4focused_dotted;
    }
    public Bitmap getOnpu8(float partswidth) {
        if(isMissing(onpu8)){
            onpu8 = getBitmap(partswidth, R.drawable.onpu8smooth, Diss.ONPU8_WIDTH, Diss.ONPU8_HEIGHT);
        }
        return onpu8;
    }

    /**
     * Shares the Diss.ONPU8 size pair with getOnpu8, so the plain and focused bitmaps come out the
     * same size for the same partswidth.
     */
    public Bitmap getOnpu8focused(float partswidth) {
        if(isMissing(onpu8focused)){
            onpu8focused = getBitmap(partswidth, R.drawable.onpu8focused_smooth, Diss.ONPU8_WIDTH, Diss.ONPU8_HEIGHT);
        }
        return onpu8focused;
    }
    /**
     * The dotted 8 and both 16 getters use the fixed 2 by 4 ratio, not the Diss.ONPU8 pair.
     */
    public Bitmap getOnpu8dotted(float partswidth) {
        if(isMissing(onpu8dotted)){
            onpu8dotted = getBitmap(partswidth, R.drawable.futenonpu8, 2, 4);
        }
        return onpu8dotted;
    }
    public Bitmap getOnpu8focused_dotted(float partswidth) {
        if(isMissing(onpu8focused_dotted)){
            onpu8focused_dotted = getBitmap(partswidth, R.drawable.futenonpu8focused, 2, 4);
        }
        return onpu8focused_dotted;
    }
    public Bitmap getOnpu16(float partswidth) {
        if(isMissing(onpu16)){
            onpu16 = getBitmap(partswidth, R.drawable.onpu16smooth, 2, 4);
        }
        return onpu16;
    }
    public Bitmap getOnpu16focused(float partswidth) {
        if(isMissing(onpu16focused)){
            onpu16focused = getBitmap(partswidth, R.drawable.onpu16focused_smooth, 2, 4);
        }
        return onpu16focused;
    }
    public Bitmap getOnpu16dotted(float partswidth) {
        if(isMissing(onpu16dotted)){
            onpu16dotted = getBitmap(partswidth, R.drawable.futenonpu16, 2, 4);
        }
        return onpu16dotted;
    }
    public Bitmap getOnpu16focused_dotted(float partswidth) {
        if(isMissing(onpu16focused_dotted)){
            onpu16focused_dotted = getBitmap(partswidth, R.drawable.futenonpu16focused, 2, 4);
        }
        return onpu16focused_dotted;
    }
    /**
     * All six kyufu getters share Diss.KYUFU_WIDTH and Diss.KYUFU_HEIGHT, so plain and dotted
     * forms scale identically.
     */
    public Bitmap getKyufu2(float partswidth) {
        if(isMissing(kyufu2)){
            kyufu2 = getBitmap(partswidth, R.drawable.kyufu2, Diss.KYUFU_WIDTH, Diss.KYUFU_HEIGHT);
        }
        return kyufu2;
    }
    public Bitmap getKyufu2dotted(float partswidth) {
        if(isMissing(kyufu2dotted)){
            kyufu2dotted = getBitmap(partswidth, R.drawable.futenkyufu2, Diss.KYUFU_WIDTH, Diss.KYUFU_HEIGHT);
        }
        return kyufu2dotted;
    }

    public Bitmap getKyufu4(float partswidth) {
        if(isMissing(kyufu4)){
            kyufu4 = getBitmap(partswidth,R.drawable.kyufu4, Diss.KYUFU_WIDTH, Diss.KYUFU_HEIGHT);
        }
        return kyufu4;
    }
    public Bitmap getKyufu4dotted(float partswidth) {
        if(isMissing(kyufu4dotted)){
            kyufu4dotted = getBitmap(partswidth,R.drawable.futenkyufu4, Diss.KYUFU_WIDTH, Diss.KYUFU_HEIGHT);
        }
        return kyufu4dotted;
    }

    public Bitmap getKyufu8(float partswidth) {
        if(isMissing(kyufu8)){
            kyufu8 = getBitmap(partswidth,R.drawable.kyufu8, Diss.KYUFU_WIDTH, Diss.KYUFU_HEIGHT);
        }
        return kyufu8;
    }
    public Bitmap getKyufu8dotted(float partswidth) {
        if(isMissing(kyufu8dotted)){
            kyufu8dotted = getBitmap(partswidth,R.drawable.futenkyufu8, Diss.KYUFU_WIDTH, Diss.KYUFU_HEIGHT);
        }
        return kyufu8dotted;
    }
    /**
     * Each of the five accidental getters uses its own Diss width and height pair.
     */
    public Bitmap getSharp(float partswidth) {
        if(isMissing(sharp)){
            sharp = getBitmap(partswidth,R.drawable.sharp, Diss.SHARP_WIDTH, Diss.SHARP_HEIGHT);
        }
        return sharp;
    }
    public Bitmap getFlat(float partswidth) {
        if(isMissing(flat)){
            flat = getBitmap(partswidth,R.drawable.flat, Diss.FLAT_WIDTH, Diss.FLAT_HEIGHT);
        }
        return flat;
    }
    public Bitmap getNatural(float partswidth) {
        if(isMissing(natural)){
            natural = getBitmap(partswidth,R.drawable.natural, Diss.NATURAL_WIDTH, Diss.NATURAL_HEIGHT);
        }
        return natural;
    }
   public Bitmap getDoublesharp(float partswidth) {
       if(isMissing(doublesharp)){
           doublesharp = getBitmap(partswidth,R.drawable.doublesharp, Diss.DOUBLESHARP_WIDTH, Diss.DOUBLESHARP_HEIGHT);
       }
       return doublesharp;
   }
   public Bitmap getDoubleflat(float partswidth) {
        if(isMissing(doubleflat)){
            doubleflat = getBitmap(partswidth,R.drawable.doubleflat, Diss.DOUBLEFLAT_WIDTH, Diss.DOUBLEFLAT_HEIGHT);
        }
        return doubleflat;
    }
    /**
     * toon, heon and haon each take their own Diss size pair.
     */
    public Bitmap getToon(float partswidth) {
        if(isMissing(toon)){
            toon = getBitmap(partswidth,R.drawable.toon, Diss.TOON_WIDTH, Diss.TOON_HEIGHT);
        }
        return toon;
    }
    public Bitmap getHeon(float partswidth) {
        if(isMissing(heon)){
            heon = getBitmap(partswidth,R.drawable.heon, Diss.HEON_WIDTH, Diss.HEON_HEIGHT);
        }
        return heon;
    }
    public Bitmap getHaon(float partswidth) {
        if(isMissing(haon)){
            haon = getBitmap(partswidth,R.drawable.haon, Diss.HAON_WIDTH, Diss.HAON_HEIGHT);
        }
        return haon;
    }
    /**
     * hyousi24 and hyousi34 use a fixed 2 by 8 ratio, while getHyousi44 uses the Diss.HYOUSI44
     * constants and is the only one of the three preloaded by initBitmaps.
     */
    public Bitmap getHyousi24(float partswidth) {
        if(isMissing(hyousi24)){
            hyousi24 = getBitmap(partswidth,R.drawable.hyousi_24, 2, 8);
        }
        return hyousi24;
    }
    public Bitmap getHyousi34(float partswidth) {
        if(isMissing(hyousi34)){
            hyousi34 = getBitmap(partswidth,R.drawable.hyousi_34, 2, 8);
        }
        return hyousi34;
    }
    public Bitmap getHyousi44(float partswidth) {
        if(isMissing(hyousi44)){
            hyousi44 = getBitmap(partswidth,R.drawable.hyousi_44, Diss.HYOUSI44_WIDTH, Diss.HYOUSI44_HEIGHT);
        }
        return hyousi44;
    }
    /**
     * Width passes through unchanged and height is multiplied by 0.625, so 720 by 1280 yields 720
     * by 800 pixels; later calls return that first size until resetResultCache runs.
     */
    public Bitmap getResult(float width, float height) {
        if(isMissing(result)){
            result = getBitmapWH(R.drawable.kekka_en, width, height * 0.625f);
        }
        return result;
    }

    /**
     * Drops only the reference, so the next getResult decodes and scales again with whatever width
     * and height it is given.
     */
    public void resetResultCache() {
        result = null;
    }
    /**
     * The setters change only the in-memory flags; nothing here writes them to DbPref, so after a
     * restart the values come from what initPurchase reads.
     */
    public void setSpeedFree(boolean isSpeedfree) {
        this.isspeedfree = isSpeedfree;
    }
	public void setNumberFree(boolean isNumberfree) {
        this.isnumberfree = isNumberfree;
    }
	public void setAdFree(boolean isadfree) {
		this.isadfree = isadfree;
	}
	public void setPro(boolean ispro) {
		this.ispro = ispro;
	}
	/**
	 * Pro status implies each of the three single purchases.
	 */
	public boolean isAdfree() {
		return isadfree || ispro;
	}

	public boolean isSpeedfree() {
		return isspeedfree || ispro;
	}
	public boolean isNumberfree() {
		return isnumberfree || ispro;
	}

	/**
	 * Returns the raw flag, unlike the three checks above that OR it in.
	 */
	public boolean isPro() {
		return ispro;
	}
	/**
	 * The rates are multiples of partswidth; for example partswidth 8.3 with rates 2 and 4 gives
	 * 16.6 by 33.2, which getBitmapWH rounds to 17 by 33.
	 */
	public static Bitmap getBitmap(float partswidth, int id, int widthrate, int heightrate) {
	    float width = partswidth * widthrate;
	    float height = partswidth * heightrate;
	    return getBitmapWH(id, width, height);
	}

	/**
	 * Decodes the resource at full size through openRawResource and then scales it, so for a
	 * moment both the decoded and the scaled bitmap are held in memory.
	 */
	public static Bitmap getBitmapWH(int id, float width, float height) {
		Resources r = c().getResources();
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // RGB_565 has no alpha channel and uses half the memory of ARGB_8888, so transparent areas
	    // of a drawable come out opaque.
	    options.inPreferredConfig = Bitmap.Config.RGB_565;
	    options.inDither = true;
	    InputStream in = r.openRawResource(id);
	    Bitmap b = BitmapFactory.decodeStream(in, null, options);
	    // A failure while closing the stream is ignored; decoding has already finished by then.
	    try { in.close(); } catch (IOException e) {}
	    // Adding 0.5 before the int cast rounds positive sizes to the nearest pixel, so 24.6
	    // becomes 25 and 24.4 becomes 24; filter true scales with bilinear filtering.
	    return Bitmap.createScaledBitmap(b, (int) (width + 0.5), (int) (height + 0.5), true);
	}


    public void play(int code, int leftmost){
        // leftmost must be the same lowest code that was passed to initSound (visible_lowest from
        // initKenban), or every index shifts. For example, code 43 with leftmost 40 plays soundresources[3].
        int index = code - leftmost;
		// Codes below leftmost are dropped silently instead of indexing negatively.
		if (index < 0) return;
		// Codes past the loaded range are dropped the same way, so a key outside the range passed
		// to initSound makes no sound.
		if (index >= soundresources.length) return;
		sounds.play(soundresources[index]);
    }

	/**
	 * Replaces both the resource slice and the player; each call builds a new Soundia2 and does
	 * not reuse the previous one.
	 */
	private void initSoundImpl(final int notestart, final int rightmost, int leftmost, int ongen){

        // num counts every code from leftmost to rightmost inclusive, black keys included. For
        // example, 40..64 gives 25 slots.
        int num = rightmost - leftmost + 1;
        // When rightmost equals leftmost - 1 the table is empty, and anything lower gives a
        // negative size and throws NegativeArraySizeException.
        soundresources = new int[num];

        if(ongen == Pref.ongenmode_piano){
        	// Copying starts at table index leftmost - notestart. With notestart 24 and a
        	// lowest code of 40 that is index 16, the sf_3e entry, so soundresources[0] plays code 40. The
        	// table has 60 entries, so a range below notestart or above notestart + 59 makes
        	// arraycopy throw IndexOutOfBoundsException.
        	System.arraycopy(soundresources_piano, -notestart + leftmost, soundresources, 0, soundresources.length);
        } else {
        	// Any ongen other than Pref.ongenmode_piano, including unknown values, takes the
        	// guitar table at the same offset.
        	System.arraycopy(soundresources_guitar, -notestart + leftmost, soundresources, 0, soundresources.length);
        }
        // sounds and soundresources are replaced together, so play always indexes the same table the player
        // was built from.
        sounds = new Soundia2(c(), soundresources);
        sounds.initallNonblock();
	}

	/**
	 * Set to -1 by init and compared with ongen in initSound.
	 */
	int lastongen;
	/**
	 * notestart is the code that maps to the first table entry. Here the order is leftmost then
	 * rightmost, while initSoundImpl takes rightmost before leftmost.
	 */
	public void initSound(int notestart, int leftmost, int rightmost, int ongen) {
		
		// A lastongen of -1, as init sets it, always builds the table. Otherwise the table is
		// rebuilt only when ongen differs from lastongen. In that case a new key range with an
		// unchanged ongen keeps the old soundresources.
		if(lastongen == -1){
			initSoundImpl(notestart, rightmost, leftmost, ongen);
		} else {
			if(ongen != lastongen){
	      		initSoundImpl(notestart, rightmost, leftmost, ongen);
	      	}
		}
	}

    /**
     * Reads the preference as text with the string resource id as its default and parses it; a
     * stored "16" yields 16.
     */
    private static int getstring2int(DbPref db, String prefname, int id) {
		String s = db.getStringOrSet(prefname, GL.c().getString(id));
		// Integer.parseInt throws NumberFormatException on non-numeric text, so the resource
		// default must be numeric too.
		return Integer.parseInt(s);
	}

    public void setMode(String mode){
        this.mode = mode;
    }

    public String getMode(){
        return this.mode;
    }

	/**
	 * Turns the stored keysignature_db into keysignature, so it must run after initPreference and
	 * before generateRandomNote.
	 */
	public void onCreateHook() {
    	if(keysignature_db == 12){
    		// Seeded from the clock, so two calls within the same millisecond draw the same value.
    		Random r = new Random(System.currentTimeMillis());
    		// nextInt(12) yields 0 to 11, so 12 itself is never produced.
    		int k = r.nextInt(12);
    		// A draw equal to Pref.key_cis is replaced by Pref.key_d, and the next line replaces
    		// Pref.key_fis with Pref.key_g.
    		if(k == Pref.key_cis) k = Pref.key_d;
    		if(k == Pref.key_fis) k = Pref.key_g;
    		keysignature = k;
    	}
        else
        {
            // Any stored value other than 12 is copied unchanged.
            keysignature = keysignature_db;
        }
    }

	//楽曲の項設定を上書き
    public void overwriteSongConfig() {
    	// Only the clef is forced to treble; nothing is recomputed here, so initKenban must run
    	// afterwards for the change to reach visible_lowestwhite and the sound range.
    	clefmode = Pref.Eclef.treble;
    }

	//オーバワイトされた楽曲の項設定をする
    public void overrideSongConfig(Pref.Eclef clefmode, int kakuonmode, int keysignaturemode, int gamespeed, int hyousitype) {

        // kakuonmode goes to accmode and keysignaturemode to both key signature fields, so a 12
        // passed here stays 12 in keysignature unless onCreateHook runs later.
        this.clefmode = clefmode;
        this.accmode = kakuonmode;
        this.keysignature_db = keysignaturemode;
        this.keysignature = this.keysignature_db;
        this.gamespeed = gamespeed;
        this.hyousitype = hyousitype;

        // Uses a fixed 16 and 16 instead of the stored pref_kenbannummode and pref_noterangemode;
        // 16 also selects the largest shift, arrowoffset -3.
        initKenban(false,16,16);
    }

    /**
     * With firsttime true both counts are read from DbPref, so db must already be open; with false
     * they come from the two arguments, which initPreference's zeros never reach.
     */
    public void initKenban(boolean firsttime, int visiblenum, int inputablenum) {
		if(firsttime){
			visible_siroken_num = getstring2int(db, "pref_kenbannummode", Pref.pref_kenbannummode_default_valid);
			inputable_siroken_num = getstring2int(db, "pref_noterangemode", Pref.pref_noterangemode_default_valid);
		} else {
        	visible_siroken_num = visiblenum;
        	inputable_siroken_num = inputablenum;
        }
        // For example visible 14 with inputable 16 leaves both at 14.
        if(inputable_siroken_num > visible_siroken_num){
        	inputable_siroken_num = visible_siroken_num;
        }

        // a wider input range shifts the keyboard down and the staff up
        gakufu_offset = Diss.gakufu_offset_base;
        // An inputable count of 13 falls in the 12 to 13 band, giving arrowoffset -1 and
        // gakufu_offset one above the base; below 12 both stay unchanged.
        int arrowoffset = 0;
        if(inputable_siroken_num >= 16){
        	arrowoffset -= 3;
        	gakufu_offset += 3;
        } else if(inputable_siroken_num >= 14){
        	arrowoffset -= 2;
        	gakufu_offset += 2;
        } else if(inputable_siroken_num >= 12){
        	arrowoffset -= 1;
        	gakufu_offset += 1;
        }

            // Needs clefmode already set; each case starts from a different Diss base and applies
            // the same arrowoffset.
            switch(clefmode){
            case treble:
                visible_lowestwhite = Diss.TOON_BASE_LEFTMOSTWHITE + arrowoffset;//ト音
                break;
            case bass:
                visible_lowestwhite = Diss.HEON_BASE_LEFTMOSTWHITE + arrowoffset;//バス音
                break;
            case alto:
                visible_lowestwhite= Diss.HAON_ALT_BASE_LEFTMOSTWHITE + arrowoffset;//alto
                break;
            case tenor:
                visible_lowestwhite = Diss.HAON_TENOR_BASE_LEFTMOSTWHITE + arrowoffset;
                break;

        }


        // From here visible_lowestwhite holds the value returned by Pref.siroken2code, no longer
        // the Diss base plus arrowoffset.
        visible_lowestwhite = Pref.siroken2code(visible_lowestwhite);
        // visible_lowest and visible_highest come from Pref helpers applied to the white bounds,
        // and these outer values, not the white ones, bound the sound table.
        visible_lowest = Pref.white2leftBlackIfExists(visible_lowestwhite);
        visible_highestwhite = Pref.black2white(Pref.siroken2code(Pref.code2siroken(visible_lowestwhite) + visible_siroken_num - 1));
        visible_highest = Pref.white2rightBlackIfExists(visible_highestwhite);
        // Counts every code between the outer bounds inclusive, so 43 to 71 gives 29.
        visible_keynum = visible_highest - visible_lowest + 1;


        // Input starts at the same lowest white as the visible keyboard; only its top end can
        // differ.
        inputable_lowestwhite = visible_lowestwhite;

        inputable_highestwhite  = Pref.black2white(Pref.siroken2code(Pref.code2siroken(inputable_lowestwhite) + inputable_siroken_num - 1));
        // Caps the inputable top at the visible top, so the inputable range never extends past the
        // keyboard shown.
        inputable_highestwhite = Math.min(inputable_highestwhite, visible_highestwhite);
        // Counts codes between the two white bounds inclusive, black keys included; whites 48 and
        // 72 give 25.
        inputable_keynum = inputable_highestwhite - inputable_lowestwhite + 1;

        // GL.i() is this same object once onCreate has run; the visible range, not the inputable
        // one, sizes the sound table.
        GL.i().initSound(Diss.RESOURCE_SOUND_FROM, GL.i().visible_lowest, GL.i().visible_highest, GL.i().ongenmode);
    }

    /**
     * Loads every setting from DbPref and ends with initKenban(true, 0, 0), so each field that
     * initKenban reads is set before that call.
     */
    public void initPreference() {
        if(db == null){
			// The file name and version come from here and Pref, and the directory comes from
			// getDBDir.
			db = new DbPref(c(), "scoremaster.db", getDBDir(), Pref.SCOREMASTERDBVERSION);
		}
        // Always reset to 44 here rather than read from preferences.
        hyousitype = 44;
        keymode = getstring2int(db, "pref_keyboard_mode", Pref.pref_keyboard_mode_default_valid_jp);
        // The stored integer goes through Pref.Eclef.get before being assigned; clefmode must be
        // non-null by the time initKenban switches on it.
        clefmode = Pref.Eclef.get(getstring2int(db, "pref_clef_mode", Pref.pref_clefmode_default_valid));
        accmode = getstring2int(db, "pref_accmode", Pref.pref_accmode_default_valid);
        keysignature_db = getstring2int(db, "pref_keysignature", Pref.pref_keysignature_default_valid);
		ongenmode = getstring2int(db, "pref_ongen", Pref.pref_ongen_default_valid);
		// Both flags use getBooleanOrSet, with false and true as defaults.
		lowmemorymode = db.getBooleanOrSet("pref_lowmemorymode", false);
		theoreticalmode = db.getBooleanOrSet("pref_theoreticalmode", true);
		// Float.parseFloat throws NumberFormatException if the stored width is not numeric.
		kurokenwidth = Float.parseFloat(db.getStringOrSet("pref_keyboard_width", GL.c().getString(Pref.pref_keyboard_width_default_valid)));
		// measurenumber and gamespeed both go through getstring2int, so their resource defaults
		// must parse as integers.
		measurenumber = getstring2int(db, "pref_measurenumber", Pref.pref_measurenumber_default_valid);
		gamespeed = getstring2int(db, "pref_gamespeed", Pref.pref_gamespeed_default_valid);

        initKenban(true, 0, 0);
    }
    /**
     * Must run before getScore and every other score method; repeated calls keep the first DbScore
     * instance.
     */
    public void initScoreDB(){
        if(dbscore == null) {
            dbscore = new DbScore(c(), "score.db", getDBDir(), Pref.SCOREDBVERSION);
        }
    }
    /**
     * Each score method hands songnum straight to DbScore; nothing here checks it against
     * songs.size().
     */
    public int getScore(int songnum) {
        return dbscore.getScoreIntOrSet(songnum);
    }
    public void updateScore(int songnum, int currentscore) {
        dbscore.putScoreInt(songnum, currentscore);
    }
    public int getStatus(int songnum) {
        return dbscore.getStatusOrSet(songnum);
    }
    public void updateStatus(int songnum, int currentstatus) {
        dbscore.putStatusInt(songnum, currentstatus);
    }
    public int getSkillpoint(int songnum) {
        return dbscore.getSkillpointOrSet(songnum);
    }
    /**
     * The sums come from DbScore, not from the songs list held here.
     */
    public int getSkillpointSum() {
        return dbscore.getSkillPointSum();
    }
	public int getFullcomboSum() {
		return dbscore.getFullcomboSum();
	}
	public int getMarvelousSum() {
		return dbscore.getMarvelousSum();
	}
	public int getAwesomeSum() {
		return dbscore.getAwesomeSum();
	}
    public void updateSkillpoint(int songnum, int current) {
        dbscore.putSkillpointInt(songnum, current);
    }

    public int getLevel(int songnum) {
        return dbscore.getLevel(songnum);
    }
    public int getTassei(int songnum) {
        return dbscore.getTasseiOrSet(songnum);
    }
    public void updateTassei(int songnum, int current) {

        dbscore.putTasseiInt(songnum, current);
    }

    /**
     * Reads the four purchase flags with default false; it opens db itself if initPreference has
     * not, so the two may run in either order.
     */
    public void initPurchase() {
		if(db == null){
			db = new DbPref(c(), "scoremaster.db", getDBDir(), Pref.SCOREMASTERDBVERSION);
		}
		isadfree = db.getBooleanOrSet("pref_isadfree", false);
		isspeedfree = db.getBooleanOrSet("pref_isspeedfree", false);
		isnumberfree = db.getBooleanOrSet("pref_isnumberfree", false);
		ispro = db.getBooleanOrSet("pref_ispro", false);
    }

	/**
	 * Reads inputable_lowestwhite, inputable_keynum and keysignature, so initKenban and
	 * onCreateHook must have run first.
	 */
	public int generateRandomNote() {
        return Pref.generateRandomNoteStatic(inputable_lowestwhite, keysignature, inputable_keynum);
    }
    /**
     * Passes inputable_highestwhite where generateRandomNote passes inputable_keynum.
     */
    public int generateRandomNorinjiNote() {
        return Pref.generateRandomNorinjiNoteStatic(inputable_lowestwhite, keysignature, inputable_highestwhite);
    }

	/**
	 * Only the parent directory of the database path for the name hoge is used, with a trailing
	 * slash added; DbPref and DbScore both receive it.
	 */
	public static String getDBDir(){
		return c().getDatabasePath("hoge").getParent()+"/";
	}

	/**
	 * Uses the same RGB_565 config as the decoded bitmaps, so the offscreen surface has no alpha
	 * channel either.
	 */
	private static Bitmap createBitmap(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
	}

}
