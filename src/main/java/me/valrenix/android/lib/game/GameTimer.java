package me.valrenix.android.lib.game;

import android.os.SystemClock;

/**
 * Game time in milliseconds, counted from start(). It reads 0 before start and stays frozen after
 * stop. A timer that is not running counts as stopped.
 */
public class GameTimer
{
	private volatile long starttime = 0;
	private volatile long stoptime = 0;
	private volatile boolean running = false;

	public void start()
	{
		starttime = SystemClock.uptimeMillis();
		stoptime = starttime;
		running = true;
	}

	public void stop()
	{
		if (!running) return;
		stoptime = SystemClock.uptimeMillis();
		running = false;
	}

	public boolean isStopped()
	{
		return !running;
	}

	public long getGametimeNonstatic()
	{
		if (running) return SystemClock.uptimeMillis() - starttime;
		return stoptime - starttime;
	}
}
