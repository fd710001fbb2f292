/*
 * Groups static sizing and position constants with helpers that derive a drawing unit from a
 * height and a vertical offset from pitch codes. unit splits the height into 18 parts. gety and
 * getAccidentaly both map codes through Pref.code2siroken and scale the difference by half a unit,
 * so each step between the two mapped values moves the result by unit/2.
 */
package me.valrenix.android.core.ScoreMaster;

public abstract class Diss {

	public static final float HEIGHT_DIVISION = 2;
	/**
	 * For a height of 180 this gives a unit of 10.
	 */
	public static float unit(float height){
		return height/18f;
	}
	public static final int SIROKEN_NUM = 10;
	/**
	 * Example: unit 10, code2siroken giving 12 for codebase and 8 for visible_lowestwhite, and
	 * offset 7, gives 10*0.5*(-(12-8)+7) = 15. A larger lowerwhite lowers the result.
	 */
	public static float gety(float unit,int codebase,int key,int visible_lowestwhite,int gakufu_offset){
		int upperwhite = Pref.code2siroken(visible_lowestwhite);
		int lowerwhite = Pref.code2siroken(codebase);
		return unit*0.5f*(-(lowerwhite-upperwhite)+gakufu_offset);
	}
	public static float getAccidentaly(float unit,int codebase,int key,int visible_lowestwhite){
		int upperwhite = Pref.code2siroken(visible_lowestwhite);
		int lowerwhite = Pref.code2siroken(codebase);
		// This is the same formula as gety with gakufu_offset fixed at gakufu_offset_base.
		return unit*0.5f*(gakufu_offset_base-lowerwhite+upperwhite);
	}
	public static final int UPPER_LINE = 2;
	public static final int LOWER_LINE = 6;
	public static final int RESOURCE_SOUND_FROM = 24;
	
	public static final float KUROKEN_FACTOR = 0.6f;
	public static final float KUROKEN_WIDTH = 0.25f;
	public static final float KUROKEN_HEIGHTFACTOR = 0.625f;
	
	public static final float SHOUSETU_MARGIN = 3f;
	public static final int SHOUSETU_WIDTH = 24;
	public static final int zenLength = 3840;
	/**
	 * 3840/4 = 960.
	 */
	public static final int sibuLength = zenLength/4;
	

	public static final int RINJI_DIFF = 1;
	

	public static final int GAKUFUHEADER_WIDTH = 6;
	
	public static final int DOUBLESHARP_HEIGHT = 4;
	public static final int DOUBLESHARP_WIDTH = 1;
	public static final int SHARP_HEIGHT = 4;
	public static final int SHARP_WIDTH = 2;
	public static final int FLAT_HEIGHT = 4;
	public static final int FLAT_WIDTH = 2;
	public static final int DOUBLEFLAT_HEIGHT = 4;
	public static final int DOUBLEFLAT_WIDTH = 2;
	public static final int NATURAL_HEIGHT = 4;
	public static final int NATURAL_WIDTH = 1;
	
	public static final int ONPU8_HEIGHT = 4;
	public static final float ONPU8_YOKOSEN = 3.5f;
	public static final int ONPU8_WIDTH = 2;

	public static final int KYUFU_HEIGHT = 4;
	public static final int KYUFU_WIDTH = 2;

	public static final int ONPU4_HEIGHT = 4;
	public static final float ONPU4_YOKOSEN = 3.5f;
	public static final int ONPU4_WIDTH = 2;
	
	public static final int HYOUSI44_HEIGHT = 8;
	public static final int HYOUSI44_WIDTH = 2;
	
	public static final int HEON_HEIGHT = 8;
	public static final int HEON_WIDTH = 4;
	public static final int HEON_BASE_LEFTMOSTWHITE = 16;

	public static final int HAON_HEIGHT = 8;
	public static final int HAON_WIDTH = 4;
	public static final int HAON_ALT_BASE_LEFTMOSTWHITE = 22;
	public static final int HAON_TENOR_BASE_LEFTMOSTWHITE = 20;
	
	public static final int TOON_HEIGHT = 8;
	public static final int TOON_WIDTH = 4;
	public static final int TOON_BASE_LEFTMOSTWHITE = 28;
	
	/**
	 * When the two mapped codes are equal, getAccidentaly yields unit*0.5*7, which is 3.5 units.
	 */
	public static final int gakufu_offset_base = 7;
	/**
	 * Gakufu result display settings
	 * 
	 */
	
	public static final float resultkurokenyfactor = 0.6f;
	public static final float resultlinefactor = 1.5f;
	public static final float resultfontdivx = 8f;
	public static final float resultfontdivy = 5f;
	public static final float ONKEYLABEL_WHITE = 0.8f;
	public static final float ONKEYLABEL_BLACK = 0.4f;
	
	//font sizes
	public static final float resultfontsize = 12;
	public static final float onkeyTextsize = 10;
	public static final float statusfontsize = 14;
	public static final float midfontsize = 16;
	public static final float maintitlefontsize = 22f;
	/**
	 * Hantei values
	 */
	public static final float HANTEI_LOWER = 8f;
	public static final float HANTEI_UPPER = 0.5f;
	public static final int HANTEI_POS = 4;
	public static final int HANTEI_LAST = 2;
	
}
