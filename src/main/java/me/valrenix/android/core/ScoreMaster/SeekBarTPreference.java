/*
 * A settings row that shows a label-and-value text above a seek bar whose range is shifted, so
 * progress 0 means minimum. The row view is built once and then reused. While the thumb moves, the
 * text follows progress plus minimum. When the drag ends, that shifted value and the bar's id go
 * to the callback set through setCallback, if one was set.
 */
package me.valrenix.android.core.ScoreMaster;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarTPreference extends Preference implements SeekBar.OnSeekBarChangeListener{
	public interface ISeekBarT{
		void 	stopTrackingCallback(int seekp,int barid);
	}

    protected int     	maximum;
    protected int     	minimum;
    protected int     	current;
    protected int 		id;
    protected String	label;
    protected ISeekBarT	func;
    protected LinearLayout ll;
    protected SeekBar	 bar;
    protected TextView	 text;

    public SeekBarTPreference(Context context, AttributeSet attrs,String label, int min, int max,int def) {
        super(context, attrs); 

        minimum = min;
        maximum = max;
        this.label = label;
        current = def;
        func = null;
    }
    
    public void setCallback(ISeekBarT f)
    {
    	func = f;
    }

    @Override 
    protected void onSetInitialValue(boolean restore, Object defaultValue) { 
        // A saved value wins, with current as its fallback; without one, the value starts at
        // minimum rather than def and is persisted at once.
        if (restore) 
            current = getPersistedInt(current); 
        else 
        {
            current = minimum;
            persistInt(current);
        }
    } 

    @Override
    protected View onCreateView(ViewGroup parent) {
    	//この関数が複数回走るので
    	//createが無駄な子ビューを生成しナイコトを保証するには下のように初回のみにするとよい
    	onCreatehook();
    	// ll also serves as the built-once flag: bar, text and id are set only here, so the
    	// listener methods below depend on onCreateView having run first.
    	if(ll==null)
    	{
    		setLayoutResource(android.R.id.widget_frame);

        	Context context = super.getContext();
        	bar = new SeekBar(context);
    		text = new TextView(context);
        	// The bar's id is sent to the callback as "barid", so a listener can check that the
        	// event came from this bar.
        	bar.setId(View.generateViewId());
        	id = bar.getId();
        	// The bar counts from zero, so values are stored as offsets: with min 5, max 20 and
        	// current 8, the bar runs 0 to 15 at progress 3 and shows 3 + 5 = 8.
        	bar.setMax(maximum - minimum);
        	bar.setProgress(current - minimum);
            text.setText(label + Integer.toString(bar.getProgress() + minimum));
            bar.setOnSeekBarChangeListener(this);
        	ll = new LinearLayout(context);
        	ll.setOrientation(LinearLayout.VERTICAL);
        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        	layoutParams.setMargins(20, 0, 20, 0);
        	LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        	layoutParams2.setMargins(20, 0, 20, 0);
            ll.addView(text,layoutParams2);
        	ll.addView(bar,layoutParams);
    	}
    	return ll;
    }
    /**
     * Called on every onCreateView, before the built-once check, so a subclass gets a hook each
     * time the view is requested.
     */
    public void onCreatehook()
    {
    	
    }
    
    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
    }

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
    {
        text.setText(label + Integer.toString(progress + minimum));
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
	}
		@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		if(func!=null)
			func.stopTrackingCallback(seekBar.getProgress()+minimum, id);
	}
}
