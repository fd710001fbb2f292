/*
 * Plays one sound resource from a single-stream SoundPool. The constructor loads it and blocks in
 * init until a silent play succeeds, so play can be called right after construction.
 */
package me.valrenix.android.lib.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Soundy
{
	private final SoundPool sp;
	private int resid;
	private int seID;
	private int streamID;
	private Context context;
	public Soundy(Context context,int resourceID)
	{
		this.context = context;
		this.resid = resourceID;
		sp = new SoundPool(1,AudioManager.STREAM_MUSIC, 0);
		seID = sp.load(context, resid , 1);
		init();
	}
	public void init()
	{
		while( true )
		{
			try{ try { Thread.sleep(10); } catch (InterruptedException e) {} if( sp.play(seID,0,0,0,0,1) != 0 ) break; }catch(Exception e){break;};
		}
	}
	
	public void play()
	{
		try
		{
			// Plays at 0.99 volume on both channels with no loop at normal rate, and keeps the
			// stream id so stop can halt it.
			streamID = sp.play(seID,0.99f,0.99f,0,0,1);
		}catch(Exception e){};
	}
	
	public void stop()
	{
			sp.stop(streamID);
			sp.unload(seID);
	}
	public void release()
	{
		sp.release();
	}
}
