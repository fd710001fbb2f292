/*
 * Lists the songs named in the songlist string array, one row per index, each showing title,
 * level, score, skill value and a play, close or open icon. onCreate first calls initScoreDB, then
 * builds one SongCellData per index. It then starts the mobile ads SDK, loads a banner and hands
 * the rows to the adapter. Tapping a row stores its song number in GL.i().song_num and starts the
 * ScoreMaster activity.
 */
package me.valrenix.android.core.ScoreMaster;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class SelectSongActivity extends ListActivity{
	private String [] songlist;
	private final String  neverShowAgain = "NeverShowAgain";
	private AdView mAdView;
	
	/**
	 * One list row; songnumber is the index into the songlist array and playbutton is the
	 * getStatus value that picks the row's icon.
	 */
	class SongCellData{
		String songtitle;
		int highscore;
		int songnumber;
		int playbutton;
		SongCellData(String song_title,int high_score,int songnumber,int pb)
		{
			this.playbutton = pb;
			this.songtitle = song_title;
			this.highscore = high_score; 
			this.songnumber = songnumber; 
		}
	}
	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	class SongViewHolder{
		ImageView imageView;
		TextView textView;
		TextView scoreText;
		TextView skillText;
		TextView levelView;
	}
	private Integer [] imageDrawables =  { 	android.R.drawable.ic_menu_call,
    										android.R.drawable.ic_menu_close_clear_cancel,
    										android.R.drawable.ic_menu_compass,
    										android.R.drawable.ic_menu_crop,
    										android.R.drawable.ic_menu_delete,
    										android.R.drawable.ic_menu_directions,
    										android.R.drawable.ic_menu_gallery,
    										android.R.drawable.ic_menu_edit,
    										android.R.drawable.ic_menu_help};
	/**
	 * Passes 0 as the resource to ArrayAdapter because getView inflates itemLayout itself and
	 * never uses the base implementation.
	 */
	class SongListViewAdapter extends ArrayAdapter<SongCellData>
	{
		private LayoutInflater inflater;
		private int itemLayout;
    	/**
    	 * Holds only the item from the latest getView call; it is overwritten for every row bound.
    	 */
    	SongCellData data;


		  SongListViewAdapter(Context context, int itemLayout,List<SongCellData> scdlist) {
			  super(context, 0,scdlist);
			inflater = (LayoutInflater) context.getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
			this.itemLayout = itemLayout;
		 }
		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {

			  SongViewHolder holder;
			  View view = convertView;
			  // A null convertView means there is no row to recycle, so one is inflated and given
			  // a holder; otherwise the tag set here is reused, which is why every row from this
			  // adapter carries a SongViewHolder.
			  if (view == null) {
				  // inflate
				  view = inflater.inflate(itemLayout, parent, false);
				  // set view holder
				  holder = new SongViewHolder();
				  holder.levelView = (TextView) view.findViewById(R.id.levelText);
	        	  holder.textView = (TextView) view.findViewById(R.id.textView);
			      holder.imageView = (ImageView) view.findViewById(R.id.imageView);
			      holder.scoreText = (TextView) view.findViewById(R.id.scoreText);
			      holder.skillText = (TextView) view.findViewById(R.id.skillText);
				  view.setTag(holder);
			  } else {
				  // holder
				  holder = (SongViewHolder)view.getTag();
			  }
			  data = getItem(position);
			  if( data != null ){
				holder.textView.setText(data.songtitle);
				// Level, score and skill are fetched by song number on each bind; the stored
				// highscore field is not what gets displayed.
				holder.levelView.setText(Integer.toString(GL.i().getLevel(data.songnumber)));
        		int pb = data.playbutton;
        		// PLAY picks the play icon, KEY_CLOSE the close icon, and any other status value
        		// the open icon.
        		if(pb==Pref.PLAY)
        		{
        			holder.imageView.setImageResource(R.drawable.play);
        		}else if(pb ==Pref.KEY_CLOSE){
        			holder.imageView.setImageResource(R.drawable.close);
        		}else{
        			holder.imageView.setImageResource(R.drawable.open);
        		}
			    holder.scoreText.setText(Integer.toString(GL.i().getScore(data.songnumber)));
			    holder.skillText.setText(Integer.toString(GL.i().getSkillpoint(data.songnumber)));
			  }
			  return view;
		  }

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_song);
		songlist = getResources().getStringArray(R.array.songlist);
		    List<SongCellData> scdlist = new ArrayList<SongCellData>();
		    // Must run before the per-song getScore and getStatus reads in the loop below.
		    GL.i().initScoreDB();
			// Row i corresponds to songlist[i], so song numbers are array indices starting at 0.
			for (int i =0;i<songlist.length;i++)
			{
				int hs = GL.i().getScore(i);
				int pb = GL.i().getStatus(i);
				scdlist.add(new SongCellData(songlist[i],hs,i,pb));
			}

				// The completion listener does nothing, and the banner request below is made
				// without waiting for it.
				MobileAds.initialize(this, new OnInitializationCompleteListener() {
				    @Override
					public void onInitializationComplete(final InitializationStatus initializationStatus) {
				    }
				});

		 mAdView = (AdView) this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder()
		            .build();
		    mAdView.loadAd(adRequest);

		    setListAdapter(new SongListViewAdapter(this,R.layout.select_song_list,scdlist));
	}
	
	@Override
	protected void onListItemClick(ListView listView, View v, int position,long id) {
		super.onListItemClick(listView, v, position, id);
    	// The song number is the only data passed on, and it travels through GL.i().song_num
    	// rather than the intent, so it has to be set before startActivity.
    	SongCellData data = (SongCellData)listView.getItemAtPosition(position);
    	GL.i().song_num = data.songnumber;
		Intent transitIntent = new Intent(getApplicationContext(),ScoreMaster.class);
		startActivity(transitIntent);
	}
}
