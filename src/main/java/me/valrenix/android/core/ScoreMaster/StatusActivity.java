/*
 * Builds a scrolling white screen in code that lists the app version, total skill points, play
 * count, and the full combo, marvelous and awesome totals, each as a large black label-and-value
 * line. Below these, a horizontal row of note images grows with the skill point total, adding one
 * image per threshold reached. initScoreDB is called before any of the GL.i() totals are read.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class StatusActivity extends AppCompatActivity {
	private String [] songlist;

	/**
	 * Returns the installed versionName, or an empty string when the package lookup throws.
	 */
	public static String getVersionName(Context context)
	{
		PackageManager pm = context.getPackageManager();
		String versionName = "";
		try{
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),0);
			versionName = packageInfo.versionName;
		}catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return versionName;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GL.i().initScoreDB();
		int point = GL.i().getSkillpointSum();
		songlist = getResources().getStringArray(R.array.songlist);
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout ll2 = new LinearLayout(this);
		ll2.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParamsPC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParamsVersion = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParamsFC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParamsMarvelous = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams layoutParamsAwesome = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the version line gets a top margin of 50, which spaces the whole list from the top
		// edge; every line is indented 50 from the left.
		layoutParamsVersion.setMargins(50, 50, 0, 0);
		layoutParams.setMargins(50, 0, 0, 0);
		layoutParamsPC.setMargins(50, 0, 0, 0);
		layoutParamsFC.setMargins(50, 0, 0, 0);
		layoutParamsMarvelous.setMargins(50, 0, 0, 0);
		layoutParamsAwesome.setMargins(50, 0, 0, 0);
		TextView text = new TextView(this);
		text.setText(getResources().getString(R.string.skillpoint) + ":" + String.valueOf(point));
		text.setTextColor(Color.parseColor("#000000"));
		text.setTextSize(32);

		// Play count comes from the DataSavePC preferences file and is 0 when the PlayCount key
		// has never been written.
		int playcount = GL.c().getSharedPreferences("DataSavePC", MODE_PRIVATE).getInt("PlayCount", 0);
		TextView textPc = new TextView(this);
		textPc.setText(getResources().getString(R.string.playcount) + ":" + String.valueOf(playcount));
		textPc.setTextColor(Color.parseColor("#000000"));
		textPc.setTextSize(32);

		TextView versionText = new TextView(this);
		versionText.setText(getResources().getString(R.string.app_version) + ":" + getVersionName(this));
		versionText.setTextColor(Color.parseColor("#000000"));
		versionText.setTextSize(32);

		TextView fcText = new TextView(this);
		fcText.setText(getResources().getString(R.string.fullcombo) + ":" + String.valueOf(GL.i().getFullcomboSum()));
		fcText.setTextColor(Color.parseColor("#000000"));
		fcText.setTextSize(32);
		TextView marvelousText = new TextView(this);
		marvelousText.setText(getResources().getString(R.string.marvelous) + ":" + String.valueOf(GL.i().getMarvelousSum()));
		marvelousText.setTextColor(Color.parseColor("#000000"));
		marvelousText.setTextSize(32);
		TextView awesomeText = new TextView(this);
		awesomeText.setText(getResources().getString(R.string.awesome) + ":" + String.valueOf(GL.i().getAwesomeSum()));
		awesomeText.setTextColor(Color.parseColor("#000000"));
		awesomeText.setTextSize(32);

		// Lines appear in this add order, so the version shows first even though it was built
		// third.
		ll.addView(versionText,layoutParamsVersion);
		ll.addView(text,layoutParams);
		ll.addView(textPc,layoutParamsPC);
		ll.addView(fcText,layoutParamsFC);
		ll.addView(marvelousText,layoutParamsMarvelous);
		ll.addView(awesomeText,layoutParamsAwesome);


		ImageView onpu4 = new ImageView(this);
		onpu4.setImageResource(R.drawable.onpu4);
		ImageView onpu2 = new ImageView(this);
		onpu2.setImageResource(R.drawable.onpu2);
		ImageView onpu1 = new ImageView(this);
		onpu1.setImageResource(R.drawable.onpu1);
		ImageView onpu8 = new ImageView(this);
		onpu8.setImageResource(R.drawable.onpu8smooth);
		ImageView onpu16 = new ImageView(this);
		onpu16.setImageResource(R.drawable.onpu16smooth);
		ImageView futen2 = new ImageView(this);
		futen2.setImageResource(R.drawable.futenonpu2);
		ImageView futen4 = new ImageView(this);
		futen4.setImageResource(R.drawable.futenonpu4);
		ImageView futen8 = new ImageView(this);
		futen8.setImageResource(R.drawable.futenonpu8);
		ImageView futen16 = new ImageView(this);
		futen16.setImageResource(R.drawable.futenonpu16);

		// The image row is added only for a nonzero total, and the thresholds are cumulative, so
		// each one reached adds to the images before it. For example, 4,600,000 points shows
		// onpu4, onpu2, onpu1, onpu8, onpu16 and futen2, six images in all. A negative total
		// passes this check but matches no threshold, so an empty row is added.
		if(point!=0)
		{
			if(point>0){
				ll2.addView(onpu4);
			}
			if(point>=1000000){
				ll2.addView(onpu2);
			}
			if(point>=2000000){
				ll2.addView(onpu1);
			}
			if(point>=3000000){
				ll2.addView(onpu8);
			}
			if(point>=4000000){
				ll2.addView(onpu16);
			}
			if(point>=4500000){
				ll2.addView(futen2);
			}
			if(point>=5000000){
				ll2.addView(futen4);
			}
			if(point>=5500000){
				ll2.addView(futen8);
			}
			if(point>=6000000){
				ll2.addView(futen16);
			}
			ll.addView(ll2);
		}
		ll.setBackgroundColor(Color.parseColor("#ffffff"));
		// The ScrollView lets the labels and image row scroll when taller than the screen; ll is
		// its single child.
		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		sv.addView(ll);

		setContentView(sv);
	}
}
