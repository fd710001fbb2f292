/*
 * Shows the end-of-play result screen and records the outcome. The constructor lays out seven text
 * rows over one of two backgrounds: a cached full-screen bitmap, or a black rectangle in
 * low-memory mode. It also loads the localized labels once. setResult must run before the first
 * six rows show anything; it fills them, saves a new best score, bumps a play counter and, in
 * "fuyomi" mode, stores skill points and an achievement level. draw and update forward to the
 * background and rows.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.valrenix.android.lib.game.FBitmap;
import me.valrenix.android.lib.game.FRect;
import me.valrenix.android.lib.game.FText;
import me.valrenix.android.lib.game.GameObject;

public class ObjResult<UserContext extends ScoreMasterGameContext> extends
		GameObject<UserContext> {
	/**
	 * Non-null only when lowmemorymode is false; it holds the bitmap that background shows.
	 */
	private Bitmap cache;
	FBitmap<UserContext> background;
	FRect<UserContext> backgroundalternative;
	FText<UserContext> rate;
	FText<UserContext> great;
	FText<UserContext> miss;
	FText<UserContext> rank;
	FText<UserContext> gamescore;
	FText<UserContext> skillpoint;
	FText<UserContext> pressback;

	/**
	 * Read once at construction. Exactly one of background and backgroundalternative is created,
	 * and draw picks between them by this flag alone.
	 */
	public final boolean lowmemorymode;

	public final String sgreat;
	public final String smiss;
	public final String srate;
	public final String smessage;
	public final String sokirakumessage;

	/**
	 * The rows sit at startx and step down from starty by lineheight: rate at row 0, then great,
	 * miss, rank, game score, skill point, and the press-back hint at row 6.
	 */
	public ObjResult(UserContext gamesystem, float x, float y) {
		super(gamesystem, x, y);
		Paint normalpaint = new Paint();
		normalpaint.setColor(Color.WHITE);
		normalpaint.setAntiAlias(true);
		normalpaint
				.setTextSize(Pref.dip2pixel(Diss.resultfontsize, GL.i().density));
		Paint.FontMetricsInt fm = normalpaint.getFontMetricsInt();
		float startx = gamesystem.width / Diss.resultfontdivx;
		float starty = gamesystem.height / Diss.resultfontdivy;
		// Row pitch is the font's ascent plus descent, scaled by resultlinefactor.
		float lineheight = Diss.resultlinefactor
				* (Math.abs(fm.ascent) + Math.abs(fm.descent));//どの文字でも高さはこの値である

		// Falls back to a fixed pitch so that zero font metrics do not stack all seven rows on one
		// spot.
		if (lineheight == 0.0f) {
			lineheight = 50.0f;
		}
		lowmemorymode = GL.i().lowmemorymode;
		if (!lowmemorymode) {
			cache = GL.i().getResult(gamesystem.width, gamesystem.height);
			background = new FBitmap<UserContext>(gamesystem, x, y, null);
			backgroundalternative = null;
			background.setBitmap(cache);
		} else {
			cache = null;
			GL.i().resetResultCache();
			background = null;
			backgroundalternative = new FRect<UserContext>(gamesystem, x, y, gamesystem.width,
					(int) (gamesystem.height * 0.6f));
			backgroundalternative.setColor(Color.BLACK);
		}

		rate = new FText<UserContext>(gamesystem, startx, starty, "");
		great = new FText<UserContext>(gamesystem, startx, starty + lineheight, "");
		miss = new FText<UserContext>(gamesystem, startx, starty + 2 * lineheight, "");
		rank = new FText<UserContext>(gamesystem, startx, starty + 3 * lineheight, "");
		gamescore = new FText<UserContext>(gamesystem, startx, starty + 4
				* lineheight, "");
		skillpoint = new FText<UserContext>(gamesystem, startx, starty + 5 * lineheight, "");
		String spb = gamesystem.context.getResources().getString(R.string.pressback); 
		pressback = new FText<UserContext>(gamesystem, startx, starty
				+ 6 * lineheight, spb);

		// All seven rows share this one Paint object, so a change to it shows on every row.
		rate.setPaint(normalpaint);
		great.setPaint(normalpaint);
		miss.setPaint(normalpaint);
		rank.setPaint(normalpaint);
		gamescore.setPaint(normalpaint);
		skillpoint.setPaint(normalpaint);
		pressback.setPaint(normalpaint);
		sgreat=gamesystem.context.getString(R.string.great);
		smiss=gamesystem.context.getString(R.string.miss);
		srate=gamesystem.context.getString(R.string.rate);
		smessage=gamesystem.context.getString(R.string.message);
		sokirakumessage = gamesystem.context.getString(R.string.okirakumessage);
	}

	/**
	 * Counts are per grade, and nonpu is the total number of notes. combo is stored with the
	 * result, and the skill point and achievement checks use it as the combo length.
	 */
	public void setResult(int nperfect, int ngreat, int ngood, int nmiss,
			int nonpu, int song_num, int score, int combo) {
		GL.i().initScoreDB();
		// The stored best is rewritten only when strictly beaten; an equal score writes nothing.
		if (GL.i().getScore(song_num) < score) {
			GL.i().updateScore(song_num, score);
		}
		// Each call adds one to a play counter kept in private preferences; apply() writes it in
		// the background.
		SharedPreferences pref = GL.c().getSharedPreferences(
				"DataSavePC", Context.MODE_PRIVATE);
		int count = pref.getInt("PlayCount", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("PlayCount", ++count);
		editor.apply();

		great.setText(GL.i().sperfect + "/" + GL.i().sgreat + "/" + GL.i().sgood + "/ALL = "
				+ String.valueOf(nperfect) + "/" + String.valueOf(ngreat)
				+ "/" + String.valueOf(ngood) + "/" + String.valueOf(nonpu));
		miss.setText(smiss+":    " + String.valueOf(nmiss));
		// Hit rate as a truncated whole percent: 45 hits of 50 notes give 90, and 44 of 49 give
		// 89.
		int rateint = (int) ((float) (nperfect + ngreat + ngood) * 100
				/ (float) nonpu);
		rate.setText(srate+":    " + String.valueOf(rateint) + "%");

		gamescore.setText("Score:    " + String.valueOf(score));
		if (!GL.i().getMode().equals("shosinsha")) {
			// Picks the message of the first threshold above the rate. If no threshold is above
			// it, the rank row keeps its earlier text.
			for (int i = 0; i < Pref.ranks.length; i++) {
				if (rateint < Pref.ranks[i]) {
					rank.setText(smessage+":    " + Pref.messages[i]);
					break;
				}
			}
		} else {
			rank.setText(sokirakumessage);
		}
		// Only "fuyomi" computes and stores skill points; in other modes the SP row stays empty.
		if (GL.i().getMode().equals("fuyomi")) {
			int skillpoint = calcsp(nperfect, ngreat, ngood, combo, nonpu,
					GL.i().getLevel(song_num));
			int tassei = calcTassei(nperfect, ngreat, ngood, combo, nonpu,
					song_num);
			GL.i().updateSkillpoint(song_num, skillpoint);
			if (tassei == 1) {
				this.skillpoint.setText("SP:    " + String.valueOf(skillpoint)+" full combo");
			} else if (tassei == 3) {
				this.skillpoint.setText("SP:    " + String.valueOf(skillpoint)+" marvelous");
			} else if (tassei == 7) {
				this.skillpoint.setText("SP:    " + String.valueOf(skillpoint)+" awesome");
			} else {
				this.skillpoint.setText("SP:    " + String.valueOf(skillpoint));
			}
		}
	}

	/**
	 * Returns 7 for all perfect with full combo, 3 for perfect plus great covering every note with
	 * full combo, 1 for any other full combo, and 0 otherwise. The 3 and 1 cases write only when
	 * the stored level is lower, so a better earlier level is kept; 0 writes nothing.
	 */
	private int calcTassei(int nperfect, int ngreat, int ngood, int ncombo,
			int nnotes, int songnum) {
		if (nperfect == nnotes && ncombo == nnotes) {
			GL.i().updateTassei(songnum, 7);
			return 7;
		} else if (nperfect + ngreat == nnotes && ncombo == nnotes) {
			if(GL.i().getTassei(songnum)<3)
				GL.i().updateTassei(songnum, 3);
			return 3;
		} else if (ncombo == nnotes) {
			if(GL.i().getTassei(songnum)==0)
				GL.i().updateTassei(songnum, 1);
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public void draw(long millis, Canvas c) {
		if (lowmemorymode) {
			backgroundalternative.draw(millis, c);
		} else {
			background.draw(millis, c);
		}
		rate.draw(millis, c);
		great.draw(millis, c);
		miss.draw(millis, c);
		rank.draw(millis, c);
		gamescore.draw(millis, c);
		skillpoint.draw(millis, c);
		pressback.draw(millis, c);
	}

	/**
	 * Advances the base object and five text rows; the rank and press-back rows are only drawn.
	 */
	@Override
	public void update(long millis) {
		super.update(millis);
		rate.update(millis);
		great.update(millis);
		miss.update(millis);
		gamescore.update(millis);
		skillpoint.update(millis);
	}

	/**
	 * Per note, a perfect is worth 85, a great 35 and a good 10, plus 15 scaled by the combo
	 * share, all times 100 per level. Level 3 with 10 notes, all perfect, combo 10: 300 × (850/10
	 * + 15) = 30000.
	 */
	private int calcsp(int nperfect, int ngreat, int ngood, int ncombo,
			int nnotes, int level) {
		float levelfactor = 100 * level;
		return (int) (levelfactor * ((float) (nperfect * 85 + ngreat * 35 + ngood * 10)
				/ nnotes + (float) ncombo / (float) nnotes * 15));
	}
}
