/*
 * Loads sound resources in the background as an AsyncTask. onPreExecute starts every SoundPool
 * load and shows a horizontal progress dialog sized to the resource count. doInBackground polls
 * each sample with silent plays until it yields a stream id and publishes progress for each
 * sample. onPostExecute dismisses the dialog and passes the pool and the success flag to the
 * listener. The context is held through a WeakReference and read in onPreExecute.
 */
package me.valrenix.android.lib.game;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Loads the sounds in the background while showing a progress dialog.
 * 
 * <pre>
 * example 
 * new Soundia3( Context, int[], IF )
 * </pre>
 */
public class Soundia3 extends AsyncTask<Void, Integer, Boolean>
{
	/**
	 * Called from onPostExecute; sucs is false if any probe play threw.
	 */
	public interface IF
	{
		void onLoadComplete( SoundPool sp , boolean sucs ); 
	}
	private WeakReference<Context> con;
	private SoundPool sp;
	private int[] ids;
	private HashMap<Integer,Integer> smap;
	private int streamID;
	private HashMap<Integer,Boolean> isloaded;
	private ProgressDialog progress;
	private Soundia3.IF func;
	/**
	 * Number of samples found ready so far; only doInBackground writes it.
	 */
	int loadcount;
	
	public Soundia3( Context context , int[] resourceids , Soundia3.IF listener )
	{
		con = new WeakReference<Context>(context);
		ids = resourceids;
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		smap = new HashMap<Integer,Integer>();
		loadcount = 0;
		func = listener;
		isloaded = new HashMap<Integer,Boolean>();
		progress = null;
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
        for ( Integer value:smap.values() )
        {
                sp.unload( value );
                isloaded.put( value , false);
        }
	}
	public void release()
	{
		smap.clear();
        isloaded.clear();
		sp.release();
		con = null;
	}

	@Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        for( int i = 0 ; i < ids.length ; ++i )
        {
                // The loads start here, before doInBackground runs, so the background loop finds
                // every sample id already in smap.
                smap.put( ids[i] , sp.load( con.get(),ids[i],1 ) );
                isloaded.put( ids[i] , false );
        }
        progress = new ProgressDialog( con.get() );
        progress.setTitle( "Loading" );
        progress.setIndeterminate( false );
        progress.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );
        progress.setMax( ids.length );
        progress.show();
    }
    @Override
    protected Boolean doInBackground( Void... param )
    {
                for( Integer key : smap.keySet() )
                {
                        int sampleId = smap.get(key);
                        try
                        {
                                while( true )
                                {
                                        try{ Thread.sleep(5); }catch(InterruptedException e ){ }
                                        // A silent play returns 0 until the sample is ready, so
                                        // the loop polls every 5 ms.
                                        if( sp.play( sampleId , 0 , 0 , 0 , 0 , 1 ) != 0  ) break;
                                }
                                // Each ready sample moves the dialog forward by one through
                                // onProgressUpdate, so with 4 resources the bar goes from 1 of 4
                                // to 4 of 4.
                                publishProgress( ++loadcount );
                        }
                        catch(Exception e){ return false; }
                }
                return true;
    }
    
    @Override
    protected void onCancelled()
    {
            super.onCancelled();
            try
            {
                    // A failing dismiss is logged instead of thrown, so cancellation still
                    // completes.
                    progress.dismiss();
            }
            catch( Exception e )
            {
                    Log.d("progress_dismiss",e.toString());
            }
    }

    @Override
    protected void onProgressUpdate( Integer... params )
    {
            super.onProgressUpdate(params);
            progress.incrementProgressBy( 1 );
    }
    
    @Override
    protected void onPostExecute( Boolean result )
    {
            super.onPostExecute(result);
           
            try
            {
                    progress.dismiss();
            }
            catch( Exception e )
            {
                    Log.d("progress_dismiss",e.toString());
            }
           
            if( func != null ) func.onLoadComplete(sp , result);
    }
}
