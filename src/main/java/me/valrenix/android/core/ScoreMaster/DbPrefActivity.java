/*
 * Builds a settings screen at runtime whose values are kept in a DbPref store opened from intent
 * extras. onCreate calls createPreferenceHierarchy, which opens that store, then fills one
 * category with a volume preference, a series of list preferences and two checkboxes, and a few
 * lists depend on flags read from GL.i(). Each list or checkbox reads its starting value from db
 * by key, passing a default, and gets a change listener that writes the user's new choice back
 * under the same key. The db field must be assigned before any add helper runs, and
 * createPreferenceHierarchy does that first.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import java.util.Locale;

public class DbPrefActivity extends PreferenceActivity  {
	/**
	 * Store for every value on this screen; it stays null until createPreferenceHierarchy assigns
	 * it, and both the templates and the listeners they create dereference it.
	 */
	DbPref db;
	
	/** onCreate */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole hierarchy is rebuilt on each creation, so every widget's shown value is
        // reloaded from db rather than restored from the bundle.
        setPreferenceScreen(createPreferenceHierarchy());
    }
    
    /** Activity終了時 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** チェックボックスの 変更ハンドラ */
	private OnPreferenceChangeListener genCheckboxlistener(final String name) {
		// Writes the new state to db under name. Returning false makes the framework reject the
		// change, so the box only toggles because of the explicit setChecked call after the write.
		return new OnPreferenceChangeListener() {			
			public boolean onPreferenceChange(Preference pref, Object val) {
				CheckBoxPreference checkbox = (CheckBoxPreference)pref;
				// A CheckBoxPreference reports its new state as a Boolean, so the unboxing cast
				// matches what the framework passes.
				boolean b = ((Boolean) val);
				
				db.putBoolean(name, b);
				checkbox.setChecked(b);
				return false;
			}
		};
	}	
		
	/** チェックボックスの テンプレート */
	private void addCheckboxTemplate(PreferenceCategory cat, int title, int onsummary, int offsummary, String name, boolean defaultvalue) {
	    // Adds a checkbox whose summary switches between two string resources with its state and
	    // whose state is read from db under name.
	    CheckBoxPreference checkbox = new CheckBoxPreference(this); // オブジェクト生成
	    checkbox.setTitle(getString(title)); 
	    checkbox.setOnPreferenceChangeListener(genCheckboxlistener(name));
	    checkbox.setSummaryOn(onsummary);
	    checkbox.setSummaryOff(offsummary);
	    
	    // 初期値設定
	    boolean b = db.getBooleanOrSet(name, defaultvalue);
	    checkbox.setChecked(b);

		cat.addPreference(checkbox);
	}

	/** リストビューの 変更ハンドラ */
	private OnPreferenceChangeListener genListviewlistener(final int selectid, final String prefstr) {
		return new OnPreferenceChangeListener() {			
			public boolean onPreferenceChange(Preference pref, Object val) {
				// Maps the chosen value string back to its index so the matching label and value
				// can be read from the parallel arrays.
				ListPreference lp = (ListPreference)pref;
			    int position = lp.findIndexOfValue((String)val);
			    CharSequence[] entries = lp.getEntries();
			    CharSequence[] entryValues = lp.getEntryValues();
			    // The summary is the select prompt, a newline, then the chosen label; for example,
			    // if val equals entryValues[2], the second line shows entries[2].
			    pref.setSummary(getString(selectid) + '\n' + entries[position]);

			    // db stores the entry value, not the display label, so stored keys stay the same
			    // across languages.
			    db.putString(prefstr, String.valueOf(entryValues[position]));
				// Returning true lets the ListPreference accept the change and update its own
				// selected value.
				return true;
			}
		};	
	}
	
	
	/** リストビューの テンプレート */
	private void addListviewTemplate(PreferenceCategory cat, CharSequence[] ent, CharSequence[] val, int titleid, int selectid, String modestr, int modestr_defaultvalid, OnPreferenceChangeListener lis) {
		// ent and val are parallel arrays: ent[i] is the label shown for val[i], so both must have
		// the same length and order.
		ListPreference lp = new ListPreference(this);
		cat.addPreference(lp);
		lp.setTitle(titleid);
		lp.setEntries(ent);
		lp.setEntryValues(val);
		lp.setOnPreferenceChangeListener(lis);

		// 値の初期化
		int selected_index = 0;
		// The default is given as a string resource id and resolved here to the value string
		// passed to db.
		String defaultvalid = getString(modestr_defaultvalid);
		String modestr_value = db.getStringOrSet(modestr, defaultvalid);
		// If the stored value is not one of the current entry values, the first entry is selected;
		// db itself is not rewritten, so the old value stays stored until the user picks another.
		if((selected_index = lp.findIndexOfValue(modestr_value)) == -1) selected_index = 0;
		CharSequence[] current = lp.getEntries();

		// The summary is built the same way as in the change listener, so the text looks the same
		// before and after a change.
		lp.setValueIndex(selected_index);
		lp.setSummary(getString(selectid) + '\n' + current[selected_index]);	
	}

	/** 打鍵モード [C,F,H] */		
    private void addAccmode(PreferenceCategory cat) {
		// Five labels paired by index with five values in entryv, stored under pref_accmode.
		CharSequence entries[] = {
				getString(R.string.accmode_ent0),
				getString(R.string.accmode_ent1),
				getString(R.string.accmode_ent2),
				getString(R.string.accmode_ent3),
				getString(R.string.accmode_ent4)
			};
		CharSequence entryv[] = {
				getString(R.string.accmode_val0),
				getString(R.string.accmode_val1),
				getString(R.string.accmode_val2),
				getString(R.string.accmode_val3),
				getString(R.string.accmode_val4)
			};
		addListviewTemplate(cat,
				entries,
				entryv,
				R.string.accmode_title,
				R.string.accmode_select,
				"pref_accmode",
				Pref.pref_accmode_default_valid,
				genListviewlistener(R.string.accmode_select, "pref_accmode"));
	}

	/** キーボードモード [H,C,F] */	
    private void addKeyboardmode(PreferenceCategory cat) {
		// キーボード設定
		CharSequence entries_for_ja[] = {
				getString(R.string.keyboard_ent0),
				getString(R.string.keyboard_ent1),
				getString(R.string.keyboard_ent2),
				getString(R.string.keyboard_ent7),
				getString(R.string.keyboard_ent3),
				getString(R.string.keyboard_ent4),
				getString(R.string.keyboard_ent5),
				getString(R.string.keyboard_ent6)
			};
		// The Japanese and other-locale arrays list the same resources in the same order, with
		// entry 7 placed fourth, so the two branches below differ only in the default value
		// resource.
		CharSequence entryv_for_ja[] = {
				getString(R.string.keyboard_val0),
				getString(R.string.keyboard_val1),
				getString(R.string.keyboard_val2),
				getString(R.string.keyboard_val7),
				getString(R.string.keyboard_val3),
				getString(R.string.keyboard_val4),
				getString(R.string.keyboard_val5),
				getString(R.string.keyboard_val6)
			};
		CharSequence entries_for_other[] = {
				getString(R.string.keyboard_ent0),
				getString(R.string.keyboard_ent1),
				getString(R.string.keyboard_ent2),
				getString(R.string.keyboard_ent7),
				getString(R.string.keyboard_ent3),
				getString(R.string.keyboard_ent4),
				getString(R.string.keyboard_ent5),
				getString(R.string.keyboard_ent6)
			};
		CharSequence entryv_for_other[] = {
				getString(R.string.keyboard_val0),
				getString(R.string.keyboard_val1),
				getString(R.string.keyboard_val2),
				getString(R.string.keyboard_val7),
				getString(R.string.keyboard_val3),
				getString(R.string.keyboard_val4),
				getString(R.string.keyboard_val5),
				getString(R.string.keyboard_val6)
			};
	
		// Locale.JAPAN is ja_JP and Locale.JAPANESE is plain ja; a default locale such as ja with
		// another country matches neither and takes the else branch.
		Locale locale = Locale.getDefault();
		// One listener serves both branches because both write to the same key and use the same
		// select prompt.
		OnPreferenceChangeListener listener = genListviewlistener(R.string.keyboard_select, "pref_keyboard_mode");
		
		if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)){
			addListviewTemplate(cat,
					entries_for_ja,
					entryv_for_ja,
					R.string.keyboard_title,
					R.string.keyboard_select,
					"pref_keyboard_mode",
					Pref.pref_keyboard_mode_default_valid_jp,
					listener);
		}
		else {
			addListviewTemplate(cat,
					entries_for_other,
					entryv_for_other,
					R.string.keyboard_title,
					R.string.keyboard_select,
					"pref_keyboard_mode",
					Pref.pref_keyboard_mode_default_valid_other,
					listener);
			
		}
	}

	/** おんぶモード[『♯2つ』『♯なし♭1つ』...] */
	 private void addOnbuMode(PreferenceCategory cat) {
		// Four labels paired by index with four values, stored under pref_clef_mode.
		CharSequence entries[] = {
				getString(R.string.clef_ent0),
				getString(R.string.clef_ent1),
				getString(R.string.clef_ent2),
				getString(R.string.clef_ent3)
			};
		CharSequence entryv[] = {
				getString(R.string.clef_val0),
				getString(R.string.clef_val1),
				getString(R.string.clef_val2),
				getString(R.string.clef_val3)
			};
		
		addListviewTemplate(cat,
				entries,
				entryv,
				R.string.clef_title,
				R.string.clef_select,
				"pref_clef_mode",
				Pref.pref_clefmode_default_valid,
				genListviewlistener(R.string.clef_select, "pref_clef_mode"));
 	}

	/** 調号 [ト長調、ト長調原調...] */
	 private void addKeysignatureMode(PreferenceCategory cat) {
		// Eleven labels; the resource numbering skips 01 and 06, and entryv below follows the same
		// order so each label keeps its value.
		CharSequence entries[] = {
				getString(R.string.keysignature_ent00), // ハ長調原調
				getString(R.string.keysignature_ent02),
				getString(R.string.keysignature_ent03),
				getString(R.string.keysignature_ent04),
				getString(R.string.keysignature_ent05),
				getString(R.string.keysignature_ent07),
				getString(R.string.keysignature_ent08),
				getString(R.string.keysignature_ent09),
				getString(R.string.keysignature_ent10), // イ短調原調
				getString(R.string.keysignature_ent11),
				getString(R.string.keysignature_ent12),
			};
		CharSequence entryv[] = {
				getString(R.string.keysignature_val00),
				getString(R.string.keysignature_val02),
				getString(R.string.keysignature_val03),
				getString(R.string.keysignature_val04),
				getString(R.string.keysignature_val05),
				getString(R.string.keysignature_val07),
				getString(R.string.keysignature_val08),
				getString(R.string.keysignature_val09),
				getString(R.string.keysignature_val10),
				getString(R.string.keysignature_val11),
				getString(R.string.keysignature_val12)
			};
		addListviewTemplate(cat,
				entries,
				entryv,
				R.string.keysignature_title,
				R.string.keysignature_select,
				"pref_keysignature",
				Pref.pref_keysignature_default_valid,
				genListviewlistener(R.string.keysignature_select, "pref_keysignature"));
 	}

	/** 音源 [無し、S SC88Pro] */
	 private void addOngenMode(PreferenceCategory cat) {
		// Only two choices, stored under pref_ongen.
		CharSequence entries[] = {
				getString(R.string.ongen_ent0), // 無し
				getString(R.string.ongen_ent1)
			};
		CharSequence entryv[] = {
				getString(R.string.ongen_val0),
				getString(R.string.ongen_val1)
			};
		addListviewTemplate(cat,
				entries,
				entryv,
				R.string.ongen_title,
				R.string.ongen_select,
				"pref_ongen",
				Pref.pref_ongen_default_valid,
				genListviewlistener(R.string.ongen_select, "pref_ongen"));
 	}
 	
	/** 黒鍵の幅  */
	private void addKurokenWidthMode(PreferenceCategory cat) {
		// Five widths, stored under pref_keyboard_width; list order is display order.
		CharSequence entries[] = {
				getString(R.string.keyboard_width_ent0),
				getString(R.string.keyboard_width_ent1),
				getString(R.string.keyboard_width_ent2),
				getString(R.string.keyboard_width_ent3),
				getString(R.string.keyboard_width_ent4)
			};
		CharSequence entryv[] = {
				getString(R.string.keyboard_width_val0),
				getString(R.string.keyboard_width_val1),
				getString(R.string.keyboard_width_val2),
				getString(R.string.keyboard_width_val3),
				getString(R.string.keyboard_width_val4)
			};
		addListviewTemplate(cat,
					entries,
					entryv,
					R.string.keyboard_width_title,
					R.string.keyboard_width_select,
					"pref_keyboard_width",
					Pref.pref_keyboard_width_default_valid,
					genListviewlistener(R.string.keyboard_width_select, "pref_keyboard_width"));
		}

	/** 鍵盤数  */
	private void addKenbannumMode(PreferenceCategory cat) {
			// Resource 3 comes first, so it is shown at the top and is also what the fallback to
			// index 0 selects when the stored value is unknown.
			CharSequence entries[] = {
					getString(R.string.kenbannummode_ent3),
					getString(R.string.kenbannummode_ent0),
					getString(R.string.kenbannummode_ent1),
					getString(R.string.kenbannummode_ent2)
				};
			CharSequence entryv[] = {
					getString(R.string.kenbannummode_val3),
					getString(R.string.kenbannummode_val0),
					getString(R.string.kenbannummode_val1),
					getString(R.string.kenbannummode_val2)
				};
			addListviewTemplate(cat,
						entries,
						entryv,
						R.string.kenbannummode_title,
						R.string.kenbannummode_select,
						"pref_kenbannummode",
						Pref.pref_kenbannummode_default_valid,
						genListviewlistener(R.string.kenbannummode_select, "pref_kenbannummode"));
	}

	/** 音域モード（原曲に忠実か、移調か）*/
	private void addNoteRangeMode(PreferenceCategory cat) {
			// As in the key-count list, resource 3 is listed first and is the index-0 fallback.
			CharSequence entries[] = {
					getString(R.string.noterangemode_ent3), //	無効
					getString(R.string.noterangemode_ent0), //	押されたキーでオクターブ選択
					getString(R.string.noterangemode_ent1), //	単純な移調(MIDI番号で126-127,0-1の場合)
					getString(R.string.noterangemode_ent2)  //	単純な移調(MIDI番号なし)
				};
			CharSequence entryv[] = {
					getString(R.string.noterangemode_val3),
					getString(R.string.noterangemode_val0),
					getString(R.string.noterangemode_val1),
					getString(R.string.noterangemode_val2)
				};
			addListviewTemplate(cat,
						entries,
						entryv,
						R.string.noterangemode_title,
						R.string.noterangemode_select,
						"pref_noterangemode",
						Pref.pref_noterangemode_default_valid,
						genListviewlistener(R.string.noterangemode_select, "pref_noterangemode"));
	}

	/** 小節数モード */
	private void addmeasurenumber(PreferenceCategory cat) {
			// Eight choices stored under pref_measurenumber; this list is only added when
			// GL.i().isNumberfree() returns true.
			CharSequence entries[] = {
					getString(R.string.measurenumber_ent0),
					getString(R.string.measurenumber_ent1),
					getString(R.string.measurenumber_ent2),
					getString(R.string.measurenumber_ent3),
					getString(R.string.measurenumber_ent4),
					getString(R.string.measurenumber_ent5),
					getString(R.string.measurenumber_ent6),
					getString(R.string.measurenumber_ent7)
				};
			CharSequence entryv[] = {
					getString(R.string.measurenumber_val0),
					getString(R.string.measurenumber_val1),
					getString(R.string.measurenumber_val2),
					getString(R.string.measurenumber_val3),
					getString(R.string.measurenumber_val4),
					getString(R.string.measurenumber_val5),
					getString(R.string.measurenumber_val6),
					getString(R.string.measurenumber_val7)
				};
			addListviewTemplate(cat,
						entries,
						entryv,
						R.string.measurenumber_title,
						R.string.measurenumber_select,
						"pref_measurenumber",
						Pref.pref_measurenumber_default_valid,
						genListviewlistener(R.string.measurenumber_select, "pref_measurenumber"));
	}

	/** ゲームスピード設定 */
	private void addGameSpeed(PreferenceCategory cat) {
		// When isSpeedfree() returns true, all nine speeds are offered; otherwise only the first
		// four, under the same key and default.
		if(GL.i().isSpeedfree()) {
			CharSequence entries[] = {
					getString(R.string.gamespeed_ent0),
					getString(R.string.gamespeed_ent1),
					getString(R.string.gamespeed_ent2),
					getString(R.string.gamespeed_ent3),
					getString(R.string.gamespeed_ent4),
					getString(R.string.gamespeed_ent5),
					getString(R.string.gamespeed_ent6),
					getString(R.string.gamespeed_ent7),
					getString(R.string.gamespeed_ent8)
				};
			CharSequence entryv[] = {
					getString(R.string.gamespeed_val0),
					getString(R.string.gamespeed_val1),
					getString(R.string.gamespeed_val2),
					getString(R.string.gamespeed_val3),
					getString(R.string.gamespeed_val4),
					getString(R.string.gamespeed_val5),
					getString(R.string.gamespeed_val6),
					getString(R.string.gamespeed_val7),
					getString(R.string.gamespeed_val8)
				};
			addListviewTemplate(cat,
						entries,
						entryv,
						R.string.gamespeed_title,
						R.string.gamespeed_select,
						"pref_gamespeed",
						Pref.pref_gamespeed_default_valid,
						genListviewlistener(R.string.gamespeed_select, "pref_gamespeed"));			
		} else {
			// A speed stored while the nine-entry list was shown but outside these four falls back
			// to index 0 in the template without being overwritten.
			CharSequence entries[] = {
					getString(R.string.gamespeed_ent0),
					getString(R.string.gamespeed_ent1),
					getString(R.string.gamespeed_ent2),
					getString(R.string.gamespeed_ent3),
				};
			CharSequence entryv[] = {
					getString(R.string.gamespeed_val0),
					getString(R.string.gamespeed_val1),
					getString(R.string.gamespeed_val2),
					getString(R.string.gamespeed_val3),
				};
			addListviewTemplate(cat,
						entries,
						entryv,
						R.string.gamespeed_title,
						R.string.gamespeed_select,
						"pref_gamespeed",
						Pref.pref_gamespeed_default_valid,
						genListviewlistener(R.string.gamespeed_select, "pref_gamespeed"));			
		}
	}	
	
	/** メイン画面構築 */
	private PreferenceScreen createPreferenceHierarchy() {
		Intent intent_ = getIntent();
		// The store's name and path come only from these extras; if the launching intent omits
		// them, the values passed on to DbPref are null.
		String dbname = intent_.getStringExtra("me.valrenix.android.core.ScoreMaster.SCOREMASTERDBNAME");
		String dbpath = intent_.getStringExtra("me.valrenix.android.core.ScoreMaster.SCOREMASTERDBPATH");
		// This must run before any add helper below, since each one reads db while building its
		// widget.
		db = new DbPref(this, dbname, dbpath, Pref.SCOREMASTERDBVERSION);

        // ルート
	    PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
	    
	    // カテゴリ定義（1カテゴリにつき複数のオブジェクトをつける）
        PreferenceCategory dbpref_general = new PreferenceCategory(this);
	    dbpref_general.setTitle(getString(R.string.general_settings));
	    root.addPreference(dbpref_general);
		
	    // 音量設定
	    dbpref_general.addPreference(new VolumePreference(this));

	    
	    // 打鍵モード [C,F,H] 
	    addAccmode(dbpref_general);
	    
	    // キーボードモード [H,C,F] (全キーボードを表示する)
	    addKeyboardmode(dbpref_general);

	    // おんぶモード[『♯2つ』『♯なし♭1つ』...]
	    addOnbuMode(dbpref_general);

	    // 調号 [ト長調、ト長調原調...]
	    addKeysignatureMode(dbpref_general);
	    
	    // 音源 [無し、S SC88Pro]
	    addOngenMode(dbpref_general);

	    // 黒鍵の幅
	    addKurokenWidthMode(dbpref_general);

		// 鍵盤数 
		addKenbannumMode(dbpref_general);
		
	    // 音域モード
	    addNoteRangeMode(dbpref_general);

	    // ゲームスピード設定
	    addGameSpeed(dbpref_general);
	    
	    // 小節数モード
	    if(GL.i().isNumberfree()) {
	    	// Added only when GL.i().isNumberfree() returns true.
	    	addmeasurenumber(dbpref_general);
	    }
	    
	    // 理論モード
	    addCheckboxTemplate(dbpref_general, R.string.theoreticalmode_title,
	    		R.string.theoreticalmode_on_summary,
	    		R.string.theoreticalmode_off_summary,
	    		"pref_theoreticalmode",
	    		true);

	    // 省メモリ
	    addCheckboxTemplate(dbpref_general, R.string.lowmemory_title,
	    		R.string.lowmemory_on_summary,
	    		R.string.lowmemory_off_summary,
	    		"pref_lowmemorymode",
	    		false);
	    // The returned screen is installed by onCreate through setPreferenceScreen.
	    return root;
	}	
}
