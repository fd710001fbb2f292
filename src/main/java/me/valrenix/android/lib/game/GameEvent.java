package me.valrenix.android.lib.game;

/**
 * Base of everything put into GameContext.queue; subclasses carry the data.
 */
public class GameEvent
{
	public GameEvent()
	{
	}
}
