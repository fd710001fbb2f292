package me.valrenix.android.lib.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

/**
 * Loads all given sound resources and tracks their completion
 * through the load-complete callback.
 * 
 * <pre>
 * For blocking initialization see Soundia2,
 * for background initialization see Soundia3.
 * </pre>
 */
public class Soundia implements SoundPool.OnLoadCompleteListener
{
	private SoundPool sp;
	private int[] ids;
	private boolean allloaded;
	private int loadednum;
	private HashMap<Integer,Integer> smap;
	private int streamID;
	private HashMap<Integer,Boolean> isloaded;
	public Soundia(Context context,int[] resourceids)
	{
		ids = resourceids;
		// Only one stream at a time, so starting a sound stops any sound still playing.
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		sp.setOnLoadCompleteListener(this);
		allloaded = false;
		loadednum = 0;
		smap = new HashMap<Integer,Integer>();
		isloaded = new HashMap<Integer,Boolean>();
		for( int i = 0;i < ids.length; ++i )
		{
			// Keys are resource ids and values are SoundPool sample ids; play and stop look sounds
			// up by resource id. isloaded is keyed by sample id, as the load callback reports it.
			smap.put(ids[i],sp.load(context,ids[i],1));
			isloaded.put(smap.get(ids[i]), false);
		}
	}
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		Log.d("come","");
		// Status 0 means success; any other status leaves the sound uncounted, so allloaded stays
		// false.
		if (status == 0)
		{
			Log.d("status0","");
	        // Only the first success per key counts, so a repeated callback cannot push loadednum
	        // past ids.length.
	        if( isloaded.containsKey(sampleId) && isloaded.get(sampleId) == false)
	        {
		        isloaded.put(sampleId, true);
		        Log.d("sdf",Integer.toString(++loadednum));
		        Log.d("len",Integer.toString(ids.length));
		        // With an empty id array no callback ever arrives, so allloaded stays false.
		        if( loadednum == ids.length )
		        {
		        	allloaded = true;
		        }
	        }
	    }
	    else
	    {
	    	Log.d("status is ",String.valueOf(status));
	    }
	}
	
	public boolean isloaded()
	{
		return allloaded;
	}
	
	public void play(int sesId)
	{
		try
		{
			// An unknown id, or a call after release, throws here and the play is silently
			// skipped.
			streamID = sp.play(smap.get(sesId),1,1,0,0,1);
		}catch(Exception e){}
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
		isloaded.clear();
		sp.release();
		sp = null;
	}
}
