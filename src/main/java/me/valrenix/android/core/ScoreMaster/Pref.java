/*
 * Static helpers and constants for a keyboard and staff display. Notes are integer semitone codes:
 * code / 12 gives the octave and code % 12 the pitch class. code2siroken and siroken2code convert
 * them to and from seven-per-octave white-key numbers. Key numbers 0 to 11 index keys_table,
 * signature_offsets and key2kind, which decide whether a code is a scale tone and how code2type
 * picks a display type for each accidental mode. code2displayedpos turns that type into a shifted
 * white-key position. Random note pickers, clef-dependent key-signature positions, and preference,
 * database and intent-extra names are kept here as shared static state.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Intent;
import android.util.Log;

/**
 * 音楽的プリファレンス
 */
public class Pref {
  public static String[] messages;
  
  /**
   * Returns 0 for a key with no signature, 1 when signature_offsets is positive and 2 when it is
   * negative. For example, key 3 holds -3 and gives 2. key must be 0 to 11, because any other
   * value throws ArrayIndexOutOfBoundsException.
   */
  public static int keytype(int key) {
    if (signature_offsets[key] == 0)
      return 0;
    if (signature_offsets[key] > 0)
      return 1;
    return 2;
  }
  
  /**
   * A code outside the key's scale moves down one semitone and a scale tone is returned as is. For
   * example, key 0 with code 61 (61 % 12 = 1, not in row 0) gives 60.
   */
  public static int code2norinji(int code, int key) {
    if (isnotscalekey(code, key))
      return (code - 1);
    return code;
  }
  
  public static int siroken2kenbantype(int siroken) {
    // Only siroken % 7 matters, so the result repeats every seven white keys.
    return kenban_types[siroken % 7];
  }
  
  /**
   * 音符コードが白鍵か黒鍵か
   * @return 黒鍵ならtrue
   */
  public static boolean iskuroken(int code) {
    // Indexes by code % 12, so code must be non-negative; a negative code gives a negative index
    // and throws.
    return codeisblackkey[code % 12];
  }

  /**
   * 音符コードが白鍵か黒鍵か
   * @return 白鍵ならtrue
   */
  public static boolean issiroken(int code) {
    return !iskuroken(code);
  }
  
  /**
   * 音符コードが非音階音か
   * @return 非音階音ならtrue
   */
  public static boolean isnotscalekey(int code, int key) {
    // Only the pitch class counts: the seven entries of keys_table[key] are scanned, and any match
    // means the code is a scale tone.
    int pattern = code % 12;
    for (int i=0; i<7; i++) {
      if (pattern == keys_table[key][i]) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * 白鍵番号 から 音符コード
   * @param siroken
   * @return 音符コード
   */
  public static int siroken2code(int siroken) {
    // Every seven white keys span twelve codes. For example, white key 9 is octave 1, index 2, so
    // it gives 12 + 4 = 16.
    return ((siroken / 7) * 12) + siroken2codeimpl[siroken % 7];
  }
  
  /**
   * 音符コード から 白鍵番号
   * @param code
   * @return 白鍵番号
   */
  public static int code2siroken(int code) {
    // A black code maps to the same index as the white key just below it, so code 13 gives 7 + 0 =
    // 7, the same as code 12.
    return ((code / 12) * 7) + code2sirokenimpl[code % 12];
  }
  
  public static int lowest2lowerkurosen(int lowest, int key, int inputmode) {
    return code2siroken(lowest);
  }
  
  public static int white2leftBlackIfExists(int white) {
    // Only white codes move. Types 1 and 2 have a black key on their left, so code 4 (white index
    // 2, type 2) gives 3, while code 0 (type 0) stays 0. Black codes come back unchanged.
    if (issiroken(white)) {
      int siroken = code2siroken(white);
      int kenbantype = siroken2kenbantype(siroken);
      if (kenbantype == KENBANTYPE_RE || kenbantype == KENBANTYPE_MI) {
        return white - 1;
      }
    }
    return white;
  }
  
  public static int white2rightBlackIfExists(int white) {
    // Types 0 and 1 have a black key on their right, so code 0 gives 1 and code 4 (type 2) stays
    // 4.
    if (issiroken(white)) {
      int siroken = code2siroken(white);
      int kenbantype = siroken2kenbantype(siroken);
      if (kenbantype == KENBANTYPE_DO || kenbantype == KENBANTYPE_RE) {
        return white + 1;
      }
    }
    return white;
  }
  
  public static int black2white(int black) {
    if (issiroken(black))
      return black;
    // The round trip lands a black code on the white key just below it: 13 becomes white key 7,
    // which becomes 12.
    return (siroken2code(code2siroken(black)));
  }
  
  /**
   * Starts from the white-key number and shifts it by the code2type result: type 7 moves up one
   * step, type 5 moves down one step, and every other type leaves it as is.
   */
  public static int code2displayedpos(int code, int key, int inputmode) {
    int displayedpos = code2siroken(code);
    // For example, code 2 in key 2 with accmode_doublesharp gives type 5, so position 1 becomes 0.
    // Code 2 in key 3 with accmode_doubleflat gives type 7, so position 1 becomes 2.
    int type = code2type(code, key, inputmode);
    switch(type) {
      case 0:
        return displayedpos;
      case 7:
        return displayedpos + 1;
      case 5:
        return displayedpos - 1;
      default:
        return displayedpos;
    }
  }
  
  public static int code2displayedpos_with_rinji(int code, int rinjitype) {
    int displayedpos = code2siroken(code);
    // Applies the same shifts as code2displayedpos, but the type comes from the caller instead of
    // from key and mode.
    switch(rinjitype) {
      case 0:
        return displayedpos;
      case 7:
        return displayedpos + 1;
      case 5:
        return displayedpos - 1;
      default:
        return displayedpos;
    }
  }
  
  public static int highest2upperkurosen(int lowest, int kenbansu, int key, int inputmode) {
    // The top code is lowest + kenbansu - 1 (lowest 48 with 25 keys gives 72). That code goes
    // through OtoOnpu.basetype, and its white-key number is raised by 3.
    return (code2siroken(OtoOnpu.basetype(Pref.calchighest(lowest, kenbansu), key, inputmode))) + 3;
  }

  /**
   * 音符コード 半音階音 調性と変位記号モードに応じた、適切な位置指定方法（変位等）
   * @param code
   * @param key
   * @param inputmode
   * @return 表示種別
   */
  public static int code2type(final int code, final int key, final int inputmode) {
    // Scale tones give 0 when white and keytype2inputtype when black. A note outside the scale
    // gives a mode-specific type. accmode_none and unknown modes give 0 for such notes.
    int pattern = code % 12;
    // keytype is used only for black scale tones, through keytype2inputtype.
    int keytype = keytype(key);
    if (inputmode == Pref.accmode_none) {
      for (int i=0; i<7; i++) {
        if (pattern == keys_table[key][i]) {
          if (iskuroken(code)) {
            return keytype2inputtype(keytype);
          }
          else {
            return 0;
          }
        }
      }
    }
    else if (inputmode == Pref.accmode_doublesharp) {
      // Adding 11 instead of subtracting 1 keeps the semitone below non-negative: pattern 0 gives
      // 11.
      int pflat = (pattern + 11) % 12;
      // In keys where key2kind is 1, a code whose semitone below is a black scale tone returns 5
      // before the scale check, even when the code itself is in the scale.
      if (key2kind(key) == 1) {
        for (int i=0; i<7; i++) {
          if (pflat == keys_table[key][i] && (iskuroken(pflat))) {
            return 5;
          }
        }
      }

      for (int i=0; i<7; i++) {
        if (pattern == keys_table[key][i]) {
          if (iskuroken(code)) {
            return keytype2inputtype(keytype);
          }
          else {
            return 0;
          }
        }
      }

      // For a code outside the scale whose semitone below is in the scale: a black one gives 6,
      // and 4 or 11 give 6 because the code above them (5 or 0) is white. Any other white one
      // gives 1. If that semitone is not in the scale either, control falls to the final return 0.
      for (int i=0; i<7; i++) {
        if (pflat == keys_table[key][i]) {
          if (iskuroken(pflat)) {
            return 6;
          }
          else if  (pflat == 4 || pflat == 11) {
            return 6;
          }
          else {
            return 1;
          }
        }
      }
    }
    else if (inputmode == Pref.accmode_doubleflat) {
      // Mirrors the double-sharp branch using the semitone above: pattern 11 gives psharp 0.
      int psharp = (pattern + 1) % 12;
      // In keys where key2kind is 2, a black scale tone one semitone up returns 7 first. For
      // example, key 3 with code 2: psharp 3 is in row 3 and black, so the result is 7.
      if (key2kind(key) == 2) {
        for (int i=0; i<7; i++) {
          if (psharp == keys_table[key][i] && (iskuroken(psharp))) {
            return 7;
          }
        }
      }
      for (int i=0; i<7; i++) {
        if (pattern == keys_table[key][i]) {
          if (iskuroken(code)) {
            return keytype2inputtype(keytype);
          }
          else {
            return 0;
          }
        }
      }

      // For a code outside the scale whose semitone above is in the scale: a black one gives 6,
      // and 5 or 0 give 6 because the code is 4 or 11, both white. Any other white one gives 2.
      for (int i=0; i<7; i++) {
        if (psharp == keys_table[key][i]) {
          if (iskuroken(psharp)) {
            return 6;
          }
          else if (psharp == 5 || psharp == 0) {
            return 6;
          }
          else {
            return 2;
          }
        }
      }
    }
    else if (inputmode == Pref.accmode_sharp) {
      for (int i=0; i<7; i++) {
        if (pattern == keys_table[key][i]) {
          if (iskuroken(code)) {
            return keytype2inputtype(keytype);
          }
          else {
            return 0;
          }
        }
      }
      // A non-scale black code gives 1 and a non-scale white code gives 6.
      if (iskuroken(code)) {
        return 1;
      }
      else {
        return 6;
      }
    }
    else if (inputmode == Pref.accmode_flat) {
      for (int i=0; i<7; i++) {
        if (pattern == keys_table[key][i]) {
          if (iskuroken(code)) {
            return keytype2inputtype(keytype);
          }
          else {
            return 0;
          }
        }
      }
      // Same as sharp mode, except that a non-scale black code gives 2.
      if (iskuroken(code)) {
        return 2;
      }
      else {
        return 6;
      }
    }
    // Reached in these cases: accmode_none with a non-scale code, a double mode whose neighbouring
    // semitone is outside the scale too, and any unknown mode.
    return 0;
  }
  
  /**
   * keytype 1 maps to 3 and keytype 2 maps to 4. keytype 0, and any other value, also maps to 3.
   */
  private static int keytype2inputtype(int keytype) {
    // 原位置は別として
    if (keytype == 1) {
      return 3;
    }
    else if (keytype == 2) {
      return 4;
    }
    else {
      return 3;
    }
  }
  
  /**
   * ドの鍵板位置
   * @param visible_lowestwhite
   * @param gakufu_offset 音譜の移動位数
   * @return ドの位置（左から何番目の位置になるのか）
   */
  public static int getDoPos(int visible_lowestwhite, int gakufu_offset) {
    // Adds gakufu_offset - 7 to the white-key number of the lowest visible code. For example, code
    // 48 is white key 28, so offset 10 gives 31.
    return (Pref.code2siroken(visible_lowestwhite) + (gakufu_offset - 7));
  }
  
  /**
   * 上のラの白鍵番号
   * @param visible_lowestwhite
   * @param gakufu_offset 音譜の移動位数
   * @return 上のラの位置
   */
  public static int getUpperLaPos(int visible_lowestwhite, int gakufu_offset) {
    // Always twelve white keys above getDoPos for the same arguments, so the same example gives
    // 43.
    return (Pref.code2siroken(visible_lowestwhite) + (gakufu_offset + 5));
  }
  /**
   * Values stored in kenban_types. white2left and white2right treat 0 as having a black key on the
   * right only, 1 on both sides and 2 on the left only.
   */
  public static final int KENBANTYPE_DO = 0;
  public static final int KENBANTYPE_RE = 1;
  public static final int KENBANTYPE_MI = 2;
  
  // SIROKENの位数をCODEでのものに直す
  private static final int[] siroken2codeimpl = new int[]{0,2,4,5,7,9,11,12};  // SIROKENなので12も入れとく
  
  public static final int[] ranks = new int[] {20, 40, 60, 80, 90, 100, 1000000000};
  
  /**
   * Indexed by white-key number % 7, which matches codes 0, 2, 4, 5, 7, 9 and 11 in turn.
   */
  private static final int[] kenban_types = new int[] {0, 1, 2, 0, 1, 1, 2};

  /**
   * Indexed by code % 12; true only at 1, 3, 6, 8 and 10.
   */
  public static final boolean[] codeisblackkey = new boolean[] {false, true, false, true, false, false, true, false, true, false, true, false};

  public static final float KENBANEPS = (float)( 0.9999 );
  
  // WHITEKEYS共通の鍵間隔（全音か半音か）
  public static final int [] ionian = new int [] {2, 2, 1, 2, 2, 2, 1};
  
  // 調（キー）番号
  public final static int key_c = 0;
  /**
   * Key numbers run 0 to 11 and index keys_table rows and signature_offsets, so each key needs an
   * entry in both tables and a case in key2kind.
   */
  public final static int key_cis = 1;
  public final static int key_d = 2;
  public final static int key_es = 3;
  public final static int key_e = 4;
  public final static int key_f = 5;
  public final static int key_fis = 6;
  public final static int key_g = 7;
  public final static int key_as = 8;
  public final static int key_a = 9;
  public final static int key_b = 10;
  public final static int key_h = 11;  // BとHと使い分ける
  
  public static int generateRandomNoteStatic(int lowest, int key, int keynum) {
    double random = Math.random();

    // Math.random() lies in [0, 1), so the result runs from lowest to lowest + keynum - 1. For
    // example, lowest 48 with 25 keys gives 48 to 72.
    return lowest + (int)(keynum * random);
  }
  
  public static int generateRandomNorinjiNoteStatic(int lowestwhite, int key, int highestwhite) {
    // 臨時記号がつかない実音をとってくる
    int w = lowestwhite+1;
    // If the code just above lowestwhite is a scale tone, the lower bound is raised to that code.
    if (! Pref.isnotscalekey(w, key) ) {
      lowestwhite = w;
    }
    
    // Inclusive count of codes in the range; the pick below is uniform over it.
    int nr = highestwhite - lowestwhite + 1;
    double random = Math.random();
    w = lowestwhite + (int)(nr * random);
    
    // A non-scale pick moves down one, and the clamp then keeps the result inside the possibly
    // raised lower bound and highestwhite. For example, key 0 with range 48 to 72: a pick of 61
    // becomes 60.
    int noncode = Pref.code2norinji(w, key);
    if (noncode < lowestwhite) {
      noncode = lowestwhite;
    }
    else if (noncode > highestwhite) {
      noncode = highestwhite;
    }
    return noncode;
  }
  
  /**
   * For keys 0 to 11 this gives the same result as keytype: 1 for sharp signatures, 2 for flat
   * ones and 0 for key 0. For any other value it returns 0 instead of throwing.
   */
  public static int key2kind(int key) {
    switch (key) {
      case key_c:
        return 0;
      case key_cis:
        return 1;
      case key_d:
        return 1;
      case key_es:
        return 2;
      case key_e:
        return 1;
      case key_f:
        return 2;
      case key_fis:
        return 1;
      case key_g:
        return 1;
      case key_as:
        return 2;
      case key_a:
        return 1;
      case key_b:
        return 2;
      case key_h:
        return 1;
      default:
        return 0;
    }
  }
  
  // キーごとの音階音（半音階コード）のテーブル
  public static final int keys_table [][] = {
    {0, 2, 4, 5, 7, 9, 11},
    {0, 1, 3, 5, 6, 8, 10},
    {1, 2, 4, 6, 7, 9, 11},
    {0, 2, 3, 5, 7, 8, 10},
    {1, 3, 4, 6, 8, 9, 11},
    {0, 2, 4, 5, 7, 9, 10},
    {1, 3, 5, 6, 8, 10, 11},
    {0, 2, 4, 6, 7, 9, 11},
    {0, 1, 3, 5, 7, 8, 10},
    {1, 2, 4, 6, 8, 9, 11},
    {0, 2, 3, 5, 7, 9, 10},
    {1, 3, 4, 6, 8, 10, 11}
  };

  // 五度圏を時計回りに
  public static final int[] signature_forward = { 8, 3, 10, 5, 0, 7, 2 };
  
  // 五度圏を反時計回りに
  public static final int[] signature_backward = { 6, 11, 4, 9, 2, 7, 0 };

  // 調号の数（正はシャープ、負はフラット）
  public static final int signature_offsets[] = {0, 7, 2, -3, 4, -1, 6, 1, -4, 3, -2, 5};
  
  // 半音階コードから白鍵番号への対応
  private static final int[] code2sirokenimpl = new int[] {0,0,1,1,2,3,3,4,4,5,5,6};

  /**
   * Preference key names, paired with their default values where one is given.
   */
  public static final boolean pref_theoreticalmode_defaultval = true;
  public static final String pref_theoreticalmode = "pref_theoreticalmode";

  public static final boolean pref_lowmemorymode_defaultval = false;
  public static final String pref_lowmemorymode = "pref_lowmemorymode";

  public static final String pref_isadfree = "pref_isadfree";

  public static final String pref_isspeedfree = "pref_isspeedfree";

  public static final String pref_isnumberfree = "pref_isnumberfree";

  public static final String pref_ongen = "pref_ongen";
  /**
   * These defaults are Android string resource ids, not the values themselves.
   */
  public static final int pref_keyboard_mode_default_valid_jp = (R.string.keyboard_val1);
  public static final int pref_keyboard_mode_default_valid_other = (R.string.keyboard_val2);
  public static final int pref_clefmode_default_valid = (R.string.clef_val0);
  public static final int pref_accmode_default_valid = (R.string.accmode_val0);
  public static final int pref_keyboard_width_default_valid = (R.string.keyboard_width_val2);
  public static final int pref_keysignature_default_valid = (R.string.keysignature_val00);
  public static final int pref_ongen_default_valid = (R.string.ongen_val0);
  public static final int pref_kenbannummode_default_valid = (R.string.kenbannummode_val0);
  public static final int pref_noterangemode_default_valid = (R.string.noterangemode_val0);
  public static final int pref_measurenumber_default_valid = (R.string.measurenumber_val2);
  public static final int pref_gamespeed_default_valid = (R.string.gamespeed_val2);

  
  public static float dip2pixel(float dip, float density) {
    // Adding 0.5 before the int cast rounds a non-negative product to the nearest whole number.
    // For example, 3 dip at density 1.5 gives 4.5 + 0.5 = 5. The int is then widened back to
    // float.
    return (int)(dip * density + 0.5f);
  }
  
  public static final String PREF_INSTALLED_VERSION = "pref_installed_version";
  public static final String pref_keysignature = "pref_keysignature";
  public static final String pref_keyboard_mode = "pref_keyboard_mode";
  public static final String pref_keyboard_width = "pref_keyboard_width";
  public static final String pref_clef_mode = "pref_clef_mode";
  public static final String pref_noterangemode = "pref_noterangemode";
  public static final String pref_ispro = "pref_ispro";
  public static final String pref_accmode = "pref_accmode";
  public static final String pref_measurenumber = "pref_measurenumber";
  public static final String pref_gamespeed = "pref_gamespeed";
  public static final String pref_kenbannummode = "pref_kenbannummode";

  public static final int ongenmode_not_selected = -1;
  public static final int ongenmode_piano = 0;
  public static final int ongenmode_sine = 1;

  
  public static final int keymode_none = 0;
  public static final int keymode_doremi = 1;
  public static final int keymode_code = 2;
  public static final int keymode_chinese = 3;
  public static final int keymode_french = 4;
  public static final int keymode_german = 5;
  public static final int keymode_iroha = 6;
  public static final int keymode_code_with_octave = 7;
  
  public static final int keysignature_ha = 0;
  public static final int keysignature_eishu = 1;
  public static final int keysignature_henshu = 2;

  
  /**
   * Compared against the inputmode argument of code2type; any other value makes it return 0.
   */
  public static final int accmode_none = 0;
  public static final int accmode_sharp = 1;
  public static final int accmode_flat = 2;
  public static final int accmode_doublesharp = 3;
  public static final int accmode_doubleflat = 4;
  
  public static final String dyear = "DYear";
  public static final String dmonth = "DMonth";
  public static final String ddate = "DDate";
  
  public static final String vacant = "";
  public static final String space = " ";
  public static final String colon = ":";
  public static final String colonspace = ":"+space+space+space+space;
  public static final String percent = "%";
  public static final String slash = "/";
  
  public final static String SHOSINSHA_MODE = "shosinsha";
  public final static String NORMAL_MODE = "normal";
  public final static String FUYOMI_MODE = "fuyomi";

  /**
   * Intent extra keys written by setExtras.
   */
  public final static String PASS_SCOREMASTERDBPATH = "me.valrenix.android.core.ScoreMaster.SCOREMASTERDBPATH";
  public final static String PASS_SCOREMASTERDBNAME = "me.valrenix.android.core.ScoreMaster.SCOREMASTERDBNAME";
  
  public static final String SCOREMASTERDBNAME = "scoremaster.db";
  public static final String SCOREDBNAME = "score.db";

  public static final String PARCELABLE_ARG = "launch";

  public static final String pref_developerPayload = "JTFn4uQZbPiQJo4pf9RzJbGoa+V7g/yqDXvKRqq+";

  public static final String DSPC = "DataSavePC";

  public static final int SCOREMASTERDBVERSION = 1;
  public static final int SCOREDBVERSION = 10;
  
  public static void setExtras(Intent intent, String PREFDBNAME, String DBPATH) {
    // DBPATH goes under the path key and PREFDBNAME under the name key; each replaces any earlier
    // extra with the same key.
    intent.putExtra(PASS_SCOREMASTERDBPATH , DBPATH);
    intent.putExtra(PASS_SCOREMASTERDBNAME, PREFDBNAME);
  }

  public final static int KEY_CLOSE = 1;
  public final static int KEY_OPEN = 2;
  public final static int PLAY = 0;

  public static int calchighest(int lowest, int kenban) {
    // Inclusive top of a range of kenban codes: lowest 48 with 25 keys gives 72.
    return lowest + (kenban - 1);
  }

  /**
   * 音部記号ごとの調号の表示位置
   */
  public static int getSignatureOffset(Eclef onbu, boolean isflat, int leftmostwhite, int nth) {
    // Flat signatures read signature_backward and sharp ones read signature_forward, each plus a
    // clef-specific constant; nth must be 0 to 6. Sharp tenor instead reads signature_backward
    // from the end: nth 0 uses entry 6, which is 0, giving leftmostwhite + 7.
    switch (onbu) {
      case alto:
        if (isflat) {
          return leftmostwhite + signature_backward[nth] + 3;
        }
        return leftmostwhite + signature_forward[nth] + 8;
      case bass:
        if (isflat) {
          return leftmostwhite + signature_backward[nth] + 1;
        }
        return leftmostwhite + signature_forward[nth] + 6;
      case tenor:
        if (isflat) {
          return leftmostwhite + signature_backward[nth] + 6;
        }
        return leftmostwhite + signature_backward[signature_backward.length - nth - 1] + 7;
      case treble:
        if (isflat) {
          // Both treble branches write a debug log line before returning.
          Log.d("backward", "kita");
          return leftmostwhite + signature_backward[nth] + 5;
        }
        Log.d("forward", "kita");
        // For example, nth 0 reads 8, so the first sharp sits at leftmostwhite + 17.
        return leftmostwhite + signature_forward[nth] + 9;
      default:
        return leftmostwhite;
    }
  }

  // 音部記号
  public enum Eclef {
    treble,
    bass,
    alto,
    tenor;

    /**
     * Maps 1, 2 and 3 to bass, alto and tenor; 0 and every other number give treble.
     */
    public static Eclef get(int n) {
      switch (n) {
        case 1:
          return bass;
        case 2:
          return alto;
        case 3:
          return tenor;
        default:
          return treble;
      }
    }
  }
  
}
