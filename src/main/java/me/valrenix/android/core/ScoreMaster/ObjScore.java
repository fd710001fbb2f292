/*
 * Runs the scrolling play field. A header, the measures (ObjShousetu) and five staff lines slide
 * left past a fixed judgement line while the player taps an on-screen keyboard. Each touch is
 * mapped to a key code and judged against the focused note by code and by distance to the line.
 * The result feeds the combo, score and per-grade counts, and focus then moves note by note and
 * measure by measure. Once the last measure has scrolled away, a GameEventPlayFinished is queued;
 * handling it passes the counts to ObjResult and switches update and draw to the result screen.
 */
package me.valrenix.android.core.ScoreMaster;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import me.valrenix.android.lib.game.FLine;
import me.valrenix.android.lib.game.GameEvent;
import me.valrenix.android.lib.game.GameObject;

class ObjScore<UserContext extends ScoreMasterGameContext> extends
		GameObject<UserContext> {
	/**
	 * Grade codes returned by judge and handled by updateStatus.
	 */
	public static final int MISSED = 0;
	public static final int PERFECT = 1;
	public static final int GREAT = 2;
	public static final int GOOD = 3;
	private static final int gosenfu_num = 5;

	/**
	 * A wrong key is always MISSED, however close the note is; a right key is at least GOOD,
	 * however far. With unit 20, dxhat 15 gives PERFECT, 30 GREAT and 50 GOOD.
	 */
	protected static int judge(float unit, float dxhat, int pressedcode,int onpucode) {
		if (pressedcode != onpucode) {
			return MISSED;
		} else if (dxhat <= unit) {
			return PERFECT;
		} else if (dxhat <= 2 * unit) {
			return GREAT;
		} else {
			return GOOD;
		}
	}

	ObjText<UserContext> text;
	ObjText<UserContext> counts;
	ObjResult<UserContext> objResult;
	FLine<UserContext> leftmost;
	ArrayList<FLine<UserContext>> lines;
	ArrayList<ObjShousetu<UserContext>> shousetu;
	ObjScoreHeader<UserContext> header;
	FLine<UserContext> hantei;
	OtoGakufu gakufu;
	/**
	 * Index into shousetu of the measure holding the note to be judged next; it only ever
	 * increases.
	 */
	int focused;
	int combo = 0;
	int score = 0;
	int nperfect;
	int ngreat;
	int ngood;
	int nmiss;
	/**
	 * Number of OtoOnpu notes in the score, rests excluded; ObjResult divides by it.
	 */
	int nonpu;
	float speed;
	/**
	 * The scroll rate actually applied. "shosinsha" mode sets it to zero to hold a note at the
	 * line and restores speed after a hit.
	 */
	float currentSpeed;
	Paint pmiss;
	Paint pperfect;
	Paint pgreat;
	Paint pgood;
	/**
	 * Once true, update and draw serve only the result screen and the keyboard.
	 */
	boolean isResult;

	ObjScore(UserContext gcon, OtoGakufu gakufu) {
		super(gcon);
		initialize(gcon, gakufu);
		float unit = Diss.unit(gcon.height);
		// Pixels per millisecond. At 120 bpm with unit 10: 120/60000 × 6 × 10 = 0.12 px/ms, or 120
		// px per second.
		speed = (gakufu.bpm / 60000f) * 6f * unit;
		currentSpeed = speed;
		
		// The header starts at the right edge of the screen, so play begins with the score off
		// screen.
		float header_x=gcon.width;
		header = new ObjScoreHeader<UserContext>(gamesystem, header_x, 0);
		hantei = new FLine<UserContext>(gcon, Diss.HANTEI_POS * unit, Diss.HANTEI_UPPER * unit, Diss.HANTEI_POS * unit, Diss.HANTEI_LOWER * unit);
		leftmost = new FLine<UserContext>(gcon
				, gcon.width, Diss.UPPER_LINE * unit
				, gcon.width, Diss.LOWER_LINE * unit);
		
		text = new ObjText<UserContext>(gcon, gcon.width/2f,
				7.5f * unit, GL.i().playstart,Diss.midfontsize,Paint.Align.CENTER);
		counts = new ObjText<UserContext>(gcon, gcon.width-unit,
				7.5f * unit, "",Diss.statusfontsize,Paint.Align.RIGHT);
		
		// The first measure starts just after the header. Each later measure is offset by
		// SHOUSETU_WIDTH units times a ratio that depends on hyousitype.
		float original=header_x+header.getHeaderWidth();
		nonpu=0;
		int size=gakufu.otoShousetu.size();
		float ratio=1f;
		// Types 68 and 34 give 0.75, 24 gives 0.5, and 44 or any other value gives 1.
		switch(gakufu.hyousitype){
		case 68:ratio=0.75f;break;
		case 34:ratio=0.75f;break;
		case 24:ratio=0.5f;break;
		case 44:ratio=1.0f;break;
		}
		for (int i = 0; i < size; i++) {
			for(int k=0;k<gakufu.otoShousetu.get(i).get().size();k++){
				if(gakufu.otoShousetu.get(i).get().get(k) instanceof OtoOnpu){
					nonpu++;
				}
			}
			shousetu.add(new ObjShousetu<UserContext>(gcon,
					original + i * unit * Diss.SHOUSETU_WIDTH * ratio
					,0,gakufu.otoShousetu.get(i),gakufu.hyousitype));
		}
		// The staff lines run from the header's left edge to 27 units per measure past the first
		// measure, one unit apart, starting at UPPER_LINE.
		for (int i = 0; i < gosenfu_num; i++) {
			lines.add(new FLine<UserContext>(gcon, header_x, (i + Diss.UPPER_LINE) * unit,
					original+shousetu.size()*27f*unit, (i + Diss.UPPER_LINE) * unit));
		}
		// Requires at least one measure; an empty score makes this get(0) throw.
		shousetu.get(0).setFirstFocus();
		float kwidth = GL.i().kurokenwidth;
		// The keyboard fills the lower half of the screen and is stored in the shared context,
		// where update, draw and release reach it.
		gamesystem.kenban=new ObjKenban<ScoreMasterGameContext>(gamesystem
				,0
				,gcon.height/2f
				,GL.i().visible_lowest
				,kwidth
				,GL.i().visible_keynum
				,GL.i().visible_siroken_num);
	}

	/**
	 * The ObjResult is created here, at the start of play, so its background bitmap is fetched or
	 * freed before the game runs.
	 */
	private void initialize(UserContext gcon, OtoGakufu gakufu) {
		this.gakufu = gakufu;
		lines = new ArrayList<FLine<UserContext>>();
		focused = 0;
		nperfect = 0;
		ngreat = 0;
		ngood = 0;
		nmiss = 0;
		shousetu = new ArrayList<ObjShousetu<UserContext>>();
		objResult = new ObjResult<UserContext>(gcon, 0, 0);
		isResult = false;
		initializePaints();
	}

	private void initializePaints() {
		pperfect = new Paint();
		pperfect.setTextSize(Pref.dip2pixel(Diss.midfontsize,GL.i().density));
		pperfect.setTextAlign(Paint.Align.CENTER);
		pperfect.setColor(Color.BLUE);
		pperfect.setAntiAlias(true);
		pgreat = new Paint();
		pgreat.setTextSize(Pref.dip2pixel(Diss.midfontsize,GL.i().density));
		pgreat.setTextAlign(Paint.Align.CENTER);
		pgreat.setColor(Color.GREEN);
		pgreat.setAntiAlias(true);
		pgood = new Paint();
		pgood.setTextSize(Pref.dip2pixel(Diss.midfontsize,GL.i().density));
		pgood.setTextAlign(Paint.Align.CENTER);
		pgood.setColor(Color.BLACK);
		pgood.setAntiAlias(true);
		pmiss = new Paint();
		pmiss.setTextSize(Pref.dip2pixel(Diss.midfontsize,GL.i().density));
		pmiss.setTextAlign(Paint.Align.CENTER);
		pmiss.setColor(Color.RED);
		pmiss.setAntiAlias(true);
	}

	@Override
	public void translate(float x, float y) {
		header.translate(x, y);
		for (int i = 0, l = shousetu.size(); i < l; i++) {
			shousetu.get(i).translate(x, y);
		}
		for (int i = 0; i < gosenfu_num; i++) {
			lines.get(i).translate(x, y);
		}
		leftmost.translate(x, y);
		hantei.translate(x, y);
	}

	// Same as translate, but leaves the judgement line in place
	protected void translate_priv(float x, float y) {
		header.translate(x, y);
		for (int i = 0, l = shousetu.size(); i < l; i++) {
			shousetu.get(i).translate(x, y);
		}
		for (int i = 0; i < gosenfu_num; i++) {
			lines.get(i).translate(x, y);
		}
		leftmost.translate(x, y);
	}

	@Override
	public void update(long millis) {
		if (isResult) {
			objResult.update(millis);
		} else {
			gamesystem.kenban.update(millis);
			// Moves everything but the judgement line left by currentSpeed × millis, so scrolling
			// stops whenever currentSpeed is zero.
			translate_priv(-currentSpeed * millis, 0);
			header.update(millis);
			for (int i = 0, l = shousetu.size(); i < l; i++) {
				shousetu.get(i).update(millis);
			}
			leftmost.update(millis);
			float unit=Diss.unit(gamesystem.height);
			shousetu.get(focused).checkPassed(unit,hantei.x);
			hantei.update(millis);
			// In "shosinsha" mode scrolling halts while the focused note is at or past the line
			// and not yet consumed.
			if(GL.i().getMode().equals("shosinsha")){
				if (shousetu.get(focused).currentx()<=hantei.x
						&& !shousetu.get(focused).currentconsumed()) {
					currentSpeed=0;
				}
			}
			// Queued on every frame until the result screen takes over; the isResult check in
			// doCommand keeps the result from being recorded twice.
			if(shousetu.get(shousetu.size()-1).disappeared()){
				gamesystem.queue.offer(new GameEventPlayFinished());
			}
		}
	}

	@Override
	public void draw(long millis, Canvas c) {
		if (isResult) {
			gamesystem.kenban.draw(millis, c);
			objResult.draw(millis, c);
		} else {
			header.draw(millis, c);
			// Measures are drawn from last to first, so an earlier measure paints over a later one
			// where they overlap.
			for (int i = shousetu.size() - 1; i >= 0; i--) {
				shousetu.get(i).draw(millis, c);
			}
			leftmost.draw(millis, c);
			for (int i = 0; i < gosenfu_num; i++) {
				lines.get(i).draw(millis, c);
			}
			hantei.draw(millis, c);
			text.draw(millis, c);
			counts.draw(millis, c);
			gamesystem.kenban.draw(millis, c);
		}
	}

	@Override
	public void release() {
		header.release();
		for (int i = 0, l = shousetu.size(); i < l; i++) {
			shousetu.get(i).release();
		}
		for (int i = 0; i < gosenfu_num; i++) {
			lines.get(i).release();
		}
		hantei.release();
		text.release();
		counts.release();
		objResult.release();
		leftmost.release();
		gamesystem.kenban.release();
	}

	/**
	 * When the focused measure reports no further note, it is marked consumed. Focus then moves to
	 * the next measure, except at the last one, where it stays and finished_all becomes true.
	 */
	protected void updatefocus() {
		if (!shousetu.get(focused).updateFocus()) {
			if(focused>=shousetu.size()-1){
				shousetu.get(focused).consumed();
			}else{
				shousetu.get(focused).consumed();
				shousetu.get(++focused).setFirstFocus();
			}
		}
	}
	private void setCount(){
		counts.setText("P:"+String.valueOf(nperfect)+" Gr:"+String.valueOf(ngreat)
				+" Go:"+String.valueOf(ngood)+" M:"+String.valueOf(nmiss)
				+" "+String.valueOf(score));
		
	}
	/**
	 * Each hit raises combo before multiplying, so three perfects in a row add 120 + 240 + 360 =
	 * 720. A miss adds nothing and resets combo.
	 */
	protected void updateStatus(int code) {
		text.setText(GL.i().sgreat);
		switch (code) {
		case PERFECT:
			nperfect++;
			score+=++combo*120;
			text.setPaint(pperfect);
			text.setText(GL.i().sperfect+" Combo"+String.valueOf(combo));
			break;
		case GREAT:
			ngreat++;
			score+=++combo*80;
			text.setPaint(pgreat);
			text.setText(GL.i().sgreat+" Combo"+String.valueOf(combo));
			break;
		case GOOD:
			ngood++;
			score+=++combo*40;
			text.setPaint(pgood);
			text.setText(GL.i().sgood+" Combo"+String.valueOf(combo));
			break;
		case MISSED:
			nmiss++;
			combo=0;
			text.setPaint(pmiss);
			text.setText(GL.i().smiss);
			break;
		}
		setCount();
	}
	protected boolean finished_all(){
		return shousetu.get(shousetu.size()-1).isConsumed;
	}

	/**
	 * Unlike updateStatus(MISSED), this counts a miss without resetting combo, and does nothing
	 * once every measure is consumed.
	 */
	protected void passMiss() {
		if(finished_all())
			return;
		nmiss++;
		text.setPaint(pmiss);
		text.setText(GL.i().smiss);
		setCount();
	}

	/**
	 * Focus may advance after any hit, or after a miss once the note's centre, one unit right of
	 * currentx, has gone left of the line.
	 */
	protected boolean nextFocusable(float unit,boolean pressed) {
		return pressed||!(shousetu.get(focused).currentx() + unit * 2f / 2 >=
				hantei.x);
	}

	@Override
	public boolean doCommand(GameEvent e) {
		boolean pressed=false;
		if (e instanceof GameEventTouchTime) {
			GameEventTouchTime e2 = (GameEventTouchTime) e;
			float unit = Diss.unit(gamesystem.height);
			// The touch point is turned into a key code by the keyboard, and dxhat is the distance
			// from the focused note's centre to the judgement line.
			int key=gamesystem.kenban.pos2code(e2.x, e2.y);
			int code=shousetu.get(focused).currentcode();
			float dxhat=Math.abs(shousetu.get(focused).currentx()
					+ unit * 2f / 2 - hantei.x);
			if(!finished_all()){
				int res=judge(unit, dxhat, key, code);
				updateStatus(res);
				if(res!=MISSED){
					if(GL.i().getMode().equals("shosinsha")){
						currentSpeed=speed;
					}
					pressed=true;
				}
			}
			if (nextFocusable(unit,pressed)) {
				updatefocus();
			}
		}else if(e instanceof GameEventFocusMoved){
			// Moving focus without a touch counts as a miss, resets combo and advances to the next
			// note.
			if(!finished_all()){
				updateStatus(MISSED);
				updatefocus();	
			}
		}else if(e instanceof GameEventPlayFinished){
			// Only the first finish event records the result; later ones just set isResult again.
			if(!isResult)
			objResult.setResult(
					nperfect,ngreat,ngood,nmiss
					,nonpu,GL.i().song_num,score,combo);

			isResult=true;
		}
		return true;
	}

}
