/*
 * An event carrying a touch position plus the time read from the given GameTimer once, at
 * construction.
 */
package me.valrenix.android.core.ScoreMaster;

import me.valrenix.android.lib.game.GameEvent;
import me.valrenix.android.lib.game.GameTimer;

public class GameEventTouchTime extends GameEvent{
	public float x,y;
	public long pressedtime;
	public GameEventTouchTime(float x,float y,GameTimer t) {
		super();
		this.x = x;
		this.y = y;
		this.pressedtime = t.getGametimeNonstatic();
	}
}
