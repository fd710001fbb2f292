/*
 * A GameEvent subclass with no fields, told apart only by its class.
 */
package me.valrenix.android.core.ScoreMaster;

import me.valrenix.android.lib.game.GameEvent;

public class GameEventFocusMoved extends GameEvent{
	
}
