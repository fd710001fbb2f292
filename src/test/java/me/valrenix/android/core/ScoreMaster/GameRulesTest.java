package me.valrenix.android.core.ScoreMaster;

import android.media.SoundPool;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import static me.valrenix.android.core.ScoreMaster.ObjScore.GOOD;
import static me.valrenix.android.core.ScoreMaster.ObjScore.GREAT;
import static me.valrenix.android.core.ScoreMaster.ObjScore.MISSED;
import static me.valrenix.android.core.ScoreMaster.ObjScore.PERFECT;
import static me.valrenix.android.core.ScoreMaster.RandomModesTest.field;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the random modes rest on: judging, bars, accidentals, key ranges, combo score. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {
	private GL gl;

	@Before
	public void setUp() {
		gl = TestApp.fresh();
		gl.initPreference();
	}

	@Test
	public void judgeGradesTheRightKeyByDistanceInUnitsAndAWrongKeyAsMiss() {
		assertEquals(PERFECT, ObjScore.judge(10f, 0f, 60, 60));
		assertEquals(PERFECT, ObjScore.judge(10f, 10f, 60, 60));
		assertEquals(GREAT, ObjScore.judge(10f, 10.5f, 60, 60));
		assertEquals(GREAT, ObjScore.judge(10f, 20f, 60, 60));
		assertEquals(GOOD, ObjScore.judge(10f, 20.5f, 60, 60));
		assertEquals(GOOD, ObjScore.judge(10f, 500f, 60, 60));
		assertEquals(MISSED, ObjScore.judge(10f, 0f, 61, 60));
		assertEquals(MISSED, ObjScore.judge(10f, 500f, 59, 60));
	}

	/** Bar sizes of notes given by type, a negative type being dotted. */
	private int[] bars(int hyousi, int... types) {
		gl.hyousitype = hyousi;
		ArrayList<OtoOnpuBase> list = new ArrayList<OtoOnpuBase>();
		for (int t : types) list.add(new OtoOnpuBase(Math.abs(t), t < 0));
		ArrayList<OtoShousetu> bars = OtoOnpuBase.decode(list);
		int[] sizes = new int[bars.size()];
		for (int i = 0; i < sizes.length; i++) sizes[i] = bars.get(i).get().size();
		return sizes;
	}

	@Test
	public void decodeCutsBarsByTheTimeSignature() {
		int[] eightQuarters = {4, 4, 4, 4, 4, 4, 4, 4};
		assertArrayEquals(new int[] {4, 4}, bars(44, eightQuarters));
		assertArrayEquals(new int[] {3, 3, 2}, bars(34, eightQuarters));
		assertArrayEquals(new int[] {2, 2, 2, 2}, bars(24, eightQuarters));
		// A signature without its own length (one song has 42) gets whole-note bars.
		assertArrayEquals(new int[] {4, 4}, bars(42, eightQuarters));
		// Dotted quarter + eighth + half fill 4/4; sixteen sixteenths fill the next bar.
		assertArrayEquals(new int[] {3, 16}, bars(44, -4, 8, 2, 16, 16, 16, 16, 16, 16, 16, 16,
				16, 16, 16, 16, 16, 16, 16, 16));
		// In 3/4 a half crossing the bar line stays whole in the earlier bar; a dotted half then
		// fills a bar by itself.
		assertArrayEquals(new int[] {2, 1, 1}, bars(34, 2, 2, -2, 4));
		assertArrayEquals(new int[] {}, bars(44));
	}

	@Test
	public void code2typeSpellsEachNoteForTheAccidentalMode() {
		// {accmode, key, code, type}
		int[][] cases = {
			// none: scale notes only; a black scale note takes the key's sharp or flat
			{Pref.accmode_none, Pref.key_c, 60, OtoOnpu.ISNORMAL},
			{Pref.accmode_none, Pref.key_g, 66, OtoOnpu.ISSHARPONKEY},
			{Pref.accmode_none, Pref.key_f, 70, OtoOnpu.ISFLATONKEY},
			// sharps: C# in C, B natural in F, F# in G from the key
			{Pref.accmode_sharp, Pref.key_c, 61, OtoOnpu.ISSHARP},
			{Pref.accmode_sharp, Pref.key_f, 71, OtoOnpu.ISNATURAL},
			{Pref.accmode_sharp, Pref.key_g, 66, OtoOnpu.ISSHARPONKEY},
			// flats: Db in C, F natural in G, Bb in F from the key
			{Pref.accmode_flat, Pref.key_c, 61, OtoOnpu.ISFLAT},
			{Pref.accmode_flat, Pref.key_g, 65, OtoOnpu.ISNATURAL},
			{Pref.accmode_flat, Pref.key_f, 70, OtoOnpu.ISFLATONKEY},
			// double sharps: F## in E, D# in D, C and F natural in D, C# in C, B natural in F
			{Pref.accmode_doublesharp, Pref.key_e, 67, OtoOnpu.ISDOUBLESHARP},
			{Pref.accmode_doublesharp, Pref.key_d, 63, OtoOnpu.ISSHARP},
			{Pref.accmode_doublesharp, Pref.key_d, 60, OtoOnpu.ISNATURAL},
			{Pref.accmode_doublesharp, Pref.key_d, 65, OtoOnpu.ISNATURAL},
			{Pref.accmode_doublesharp, Pref.key_c, 61, OtoOnpu.ISSHARP},
			{Pref.accmode_doublesharp, Pref.key_f, 71, OtoOnpu.ISNATURAL},
			// double flats: Ebb in Ab, B and E natural in Bb, Db in C, F natural in G
			{Pref.accmode_doubleflat, Pref.key_as, 62, OtoOnpu.ISDOUBLEFLAT},
			{Pref.accmode_doubleflat, Pref.key_b, 71, OtoOnpu.ISNATURAL},
			{Pref.accmode_doubleflat, Pref.key_b, 64, OtoOnpu.ISNATURAL},
			{Pref.accmode_doubleflat, Pref.key_c, 61, OtoOnpu.ISFLAT},
			{Pref.accmode_doubleflat, Pref.key_g, 65, OtoOnpu.ISNATURAL},
		};
		for (int[] c : cases) {
			assertEquals("accmode " + c[0] + " key " + c[1] + " code " + c[2], c[3], Pref.code2type(c[2], c[1], c[0]));
		}
		// F## in E stands on F's step, Ebb in Ab on E's.
		assertEquals(Pref.code2siroken(65), Pref.code2displayedpos(67, Pref.key_e, Pref.accmode_doublesharp));
		assertEquals(Pref.code2siroken(64), Pref.code2displayedpos(62, Pref.key_as, Pref.accmode_doubleflat));
	}

	private static int whites(int from, int to) {
		int n = 0;
		for (int c = from; c <= to; c++) if (Pref.issiroken(c)) n++;
		return n;
	}

	@Test
	public void initKenbanPlacesTheRangesBelowEachClefAndLoadsTheirSounds() throws Exception {
		// Bottom staff line of treble, bass, alto, tenor: E4, G2, F3, D3.
		int[] bottom = {52, 31, 41, 38};
		int[][] sizes = new int[4 * 4 * 4 + 1][];
		int k = 0;
		for (int clef = 0; clef < 4; clef++) {
			for (int vis : new int[] {10, 14, 18, 21}) {
				for (int inp : new int[] {8, 10, 12, 14}) sizes[k++] = new int[] {clef, vis, inp};
			}
		}
		// A song's treble range.
		sizes[k] = new int[] {0, 16, 16};
		for (int[] s : sizes) {
			String at = "clef " + s[0] + " visible " + s[1] + " inputable " + s[2];
			gl.clefmode = Pref.Eclef.values()[s[0]];
			gl.initKenban(false, s[1], s[2]);
			int inp = Math.min(s[1], s[2]);
			// A wider input range moves the keyboard's lowest white key down and the staff up.
			int shift = inp >= 16 ? 3 : inp >= 14 ? 2 : inp >= 12 ? 1 : 0;
			assertEquals(at, 7 + shift, gl.gakufu_offset);
			assertEquals(at, Pref.code2siroken(bottom[s[0]]) - 2 - shift, Pref.code2siroken(gl.visible_lowestwhite));
			assertTrue(at, Pref.issiroken(gl.visible_lowestwhite) && Pref.issiroken(gl.visible_highestwhite));
			// The black keys just outside the white ones are shown too.
			assertEquals(at, Pref.iskuroken(gl.visible_lowestwhite - 1) ? gl.visible_lowestwhite - 1 : gl.visible_lowestwhite, gl.visible_lowest);
			assertEquals(at, Pref.iskuroken(gl.visible_highestwhite + 1) ? gl.visible_highestwhite + 1 : gl.visible_highestwhite, gl.visible_highest);
			assertEquals(at, s[1], whites(gl.visible_lowest, gl.visible_highest));
			assertEquals(at, gl.visible_highest - gl.visible_lowest + 1, gl.visible_keynum);
			assertEquals(at, gl.visible_lowestwhite, gl.inputable_lowestwhite);
			assertTrue(at, Pref.issiroken(gl.inputable_highestwhite));
			assertEquals(at, inp, whites(gl.inputable_lowestwhite, gl.inputable_highestwhite));
			assertEquals(at, gl.inputable_highestwhite - gl.inputable_lowestwhite + 1, gl.inputable_keynum);
			ShadowSoundPool pool = shadowOf((SoundPool) field(gl.sounds, "sp"));
			for (int code : new int[] {gl.visible_lowest, gl.visible_highest}) {
				gl.play(code, gl.visible_lowest);
				assertTrue(at + " sound of " + code, pool.wasResourcePlayed(RandomModesTest.sound(code)));
			}
		}
		// A keyboard given another leftmost code than visible_lowest lays its keys from that code.
		ScoreMasterGameContext g = new ScoreMasterGameContext(RuntimeEnvironment.getApplication());
		g.setWindowSize(320, 470);
		ObjKenban<ScoreMasterGameContext> d = new ObjKenban<ScoreMasterGameContext>(g, 0, 235, 62, 0.6f, 12, 7);
		assertEquals(62, d.siros[0].code);
		assertEquals(73, d.kuros[4].code);
	}

	@Test
	public void comboScoreGrowsWithEachHitAndAMissOrPassedNoteResetsIt() {
		gl.setMode("normal");
		gl.onCreateHook();
		ScoreMasterGameContext g = new ScoreMasterGameContext(RuntimeEnvironment.getApplication());
		g.setWindowSize(320, 470);
		ObjScore<ScoreMasterGameContext> s = new ObjRoot(g).objScore;
		s.updateStatus(PERFECT);
		s.updateStatus(PERFECT);
		assertEquals(120 + 2 * 120, s.score);
		assertEquals(gl.sperfect + " Combo2", RandomModesTest.text(s.text));
		// A note passing the line is a miss: the combo starts again from one.
		s.doCommand(new GameEventFocusMoved());
		assertEquals(0, s.combo);
		assertEquals(gl.smiss, RandomModesTest.text(s.text));
		s.updateStatus(GREAT);
		s.updateStatus(GOOD);
		assertEquals(360 + 80 + 2 * 40, s.score);
		assertEquals(gl.sgood + " Combo2", RandomModesTest.text(s.text));
		assertEquals("P:2 Gr:1 Go:1 M:1 520", RandomModesTest.text(s.counts));
		s.updateStatus(MISSED);
		s.updateStatus(PERFECT);
		assertEquals(640, s.score);
		s.doCommand(new GameEventPlayFinished());
		assertEquals("Score:    640", RandomModesTest.text(s.objResult.gamescore));
	}
}
