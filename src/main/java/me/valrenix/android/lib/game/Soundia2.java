/*
 * Loads a fixed list of sound resources into a one-stream SoundPool and plays them by resource id
 * through smap, which maps resource ids to sample ids. A sample counts as ready once a silent play
 * call on it returns a nonzero stream id. initall blocks on that check for every sound, init does
 * the same for one extra resource, and initallNonblock only starts the loads.
 */
package me.valrenix.android.lib.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

/**
 * Sound loader whose initall() blocks until the sounds can be played.
 * 
 * <pre>
 * example 
 * new Soundia2( Context, int[] )
 * </pre>
 */
public class Soundia2
{
	private SoundPool sp;
	private int[] ids;
	private Context con;
	private boolean allloaded;
	private HashMap<Integer,Integer> smap;
	private int streamID;
	public Soundia2(Context context,int[] resourceids)
	{
		ids = resourceids;
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		allloaded = false;
		smap = new HashMap<Integer,Integer>();
		con = context;
	}
	public void init(int id)
	{
		if( smap.containsKey(id) ) return;
		int sampleId = sp.load(con,id,1);
		smap.put(id, sampleId);
		while( true )
		{
			// Sleeps 10 ms between silent play attempts until one returns a stream id; any
			// exception ends the wait early.
			try{ try { Thread.sleep(10); } catch (InterruptedException e) {} if( sp.play(sampleId,0,0,0,0,1) != 0 ) break; }catch(Exception e){break;};
		}
	}
	public void initall()
	{
		blockinit();
	}
	public void initallNonblock()
	{
		for( int i = 0;i < ids.length; ++i )
		{
			if( smap.containsKey(ids[i]) ) continue;
			smap.put(ids[i], sp.load(con,ids[i],1));
		}
	}

	private void blockinit()
	{
		for( int i = 0;i < ids.length; ++i )
		{
			smap.put( ids[i] , sp.load(con,ids[i],1) );
		}
		// the wait counter is shared by all sounds; once it reaches 200 the remaining sounds are not waited for
		int tries = 0;
		for ( Integer key : smap.keySet() )
		{
			int sampleId = smap.get(key);
			try
			{
				do
				{
					SystemClock.sleep(10);
					++tries;
				} while( sp.play(sampleId,0,0,0,0,1) == 0 );
				// Example: if the first sound needs 150 polls and the second needs 60, tries
				// reaches 210, and blockinit returns with allloaded still false.
				if( tries < 200 ) continue;
				Log.d("loopBreak","in Soundia2, abandoned to try initialization wait by limit 200 by 10ms");
			}catch(Exception e){continue;}
			return;
		}
		allloaded = true;
	}
	
	public boolean isloaded()
	{
		return allloaded;
	}
	
	public void play(int sesId)
	{
		try
		{
			streamID = sp.play(smap.get(sesId),1,1,0,0,1);
		}
		catch(Exception e){}
	}
	
	public void stop()
	{
		sp.stop( streamID );
		for (Integer value:smap.values())
		{
			sp.unload( value );
		}
	}
	public void release()
	{
		smap.clear();
		sp.release();
	}
}
