/*
 * A seek bar preference bound to the music stream volume: its range and starting value come from
 * AudioManager, and it is its own callback, so releasing the bar sets the volume.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;

public class VolumePreference extends SeekBarTPreference implements SeekBarTPreference.ISeekBarT{
	
	AudioManager am;

	public VolumePreference(Context context) {
		this(context, null);
	}

	public VolumePreference(Context context, AttributeSet attrs) { 
	    super(context, attrs, context.getString(R.string.pref_volume),0,15,0); 
	    am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	    // Replaces the 0 to 15 passed to super with the device's music stream range; this takes
	    // effect because the bar is built later, in onCreateView.
	    minimum = 0;
	    maximum = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.setCallback(this);
	}
	@Override 
	protected void onSetInitialValue(boolean restore, Object defaultValue) { 
		current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	public void stopTrackingCallback(int seekp, int barid) {
		if(barid == id){
			am.setStreamVolume(AudioManager.STREAM_MUSIC, seekp, 0);  
			text.setText(getContext().getString(R.string.pref_volume)+String.valueOf(seekp));
		}
	}


}
