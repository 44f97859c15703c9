/*
 * Shows an integer setting as a SeekBar inside a preference screen and stores it in the
 * preference's shared value. The constructor reads limits and labels from the XML attributes and
 * builds a single SeekBar that is reused. onCreateView inflates the row layout, and onBindView
 * moves that bar into the row and calls updateView to fill the labels and set the bar position.
 * Dragging goes through onProgressChanged, which converts progress back to the real value, shows
 * it and persists it. When the drag ends, onStopTrackingTouch notifies listeners.
 */
package evdaVio.corp.com.torch;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends Preference 
    implements SeekBar.OnSeekBarChangeListener{
 
    /**
     * Namespace for the framework attributes read here: max, summary and title.
     */
    private static final String ANDROID_XMLNS =              
        "http://schemas.android.com/apk/res/android";
    /**
     * Namespace for the app's own attributes: min, units and startvalue.
     */
    private static final String MY_PACKAGE_XMLNS =              
        "http://schemas.android.com/apk/res/evdaVio.corp.com.torch";
 
    /**
     * currentValue is the real setting, while the bar's progress is an offset from startValue, so
     * progress always equals currentValue minus startValue.
     */
    private int currentValue, maxValue, minValue, startValue;  
 
    private String titleText, summaryText, unitsText;
    
    /**
     * A single SeekBar instance lives as long as the preference and is moved into whichever view
     * it is bound to.
     */
    private SeekBar slideBar;
    /**
     * Assigned only in updateView; onProgressChanged writes to it, so the bar must be bound to a
     * view before it can report changes.
     */
    private TextView statusText;

	private Context _context;  
 
    public SeekBarPreference(Context context, 
            AttributeSet attrs) { 
        super(context, attrs); 
        _context=context;
        initialisePreference(context, attrs);
    }
 
    private void initialisePreference(Context context,
    	                AttributeSet attrs) {
    	
        _context=context;

    	setValuesFromXML(attrs);
  	    currentValue      = startValue;
    	slideBar = new SeekBar(context, attrs);  
   	    // The range is shifted to start at zero: with max 100 and startvalue 10 the bar's max is
   	    // 90.
   	    slideBar.setMax(this.maxValue - this.startValue);  
   	    slideBar.setOnSeekBarChangeListener(this);
    }
 
    /**
     * Missing integer attributes fall back to min 0, max 100 and startvalue 0; missing text
     * attributes come back as null.
     */
    private void setValuesFromXML(AttributeSet attrs) {
        this.minValue = 
            attrs.getAttributeIntValue
                (MY_PACKAGE_XMLNS, "min", 0);
        this.maxValue = 
            attrs.getAttributeIntValue
                (ANDROID_XMLNS, "max", 100);
        this.unitsText = 
            attrs.getAttributeValue
                (MY_PACKAGE_XMLNS, "units");
        this.startValue = 
            attrs.getAttributeIntValue
                (MY_PACKAGE_XMLNS, "startvalue", 0);
        
        this.summaryText = 
            attrs.getAttributeValue
                (ANDROID_XMLNS, "summary");
        this.titleText = 
            attrs.getAttributeValue
                (ANDROID_XMLNS, "title");
    }
 
    @Override 
    public void onProgressChanged(SeekBar seekBar, int progress,  
                boolean fromUser) {
        // Maps progress back to the real value: with startvalue 10, progress 25 gives 35.
        int newValue = progress + this.startValue;  
  
        currentValue=newValue;
    	statusText.setText(String.valueOf(newValue));
    	// Persists on every step, including steps caused by setProgress in updateView, not just
    	// user drags.
    	persistInt(this.currentValue);
    }
 
    @Override 
    public void onStartTrackingTouch(SeekBar seekBar) {  
    }
 
    @Override 
    public void onStopTrackingTouch(SeekBar seekBar) {
    	// Listeners are told of the change once, when the drag ends, rather than on each step.
    	notifyChanged();
    }
 
    @Override 
    public void setEnabled(boolean enabled) {  
        super.setEnabled(enabled);  
        // Keeps the bar's enabled state in step with the preference's own.
        slideBar.setEnabled(enabled);  
    }
 
    @Override 
    protected View onCreateView(ViewGroup parent) {
    	
        LayoutInflater inflater = (LayoutInflater) 
        getContext().getSystemService  
           (Context.LAYOUT_INFLATER_SERVICE);  
        return inflater.inflate 
                (R.layout.seek_bar_preference, parent, false);  
    }
 
    @Override 
    protected void onBindView(View view) {
    	
        super.onBindView(view);  
 
        // move our seekbar to the new view we've been given  
        ViewParent oldContainer = slideBar.getParent();  
        ViewGroup newContainer = 
          view.findViewById(R.id.seek_bar_container);  
  
        // A view can have only one parent, so the bar is detached from its old container before
        // being added to the new one; when the container is unchanged, neither the move nor the
        // label refresh runs.
        if (oldContainer != newContainer) {  
            // remove the seekbar from the old view  
            if (oldContainer != null) {  
                ((ViewGroup) oldContainer).removeView(slideBar);  
            }  
            // remove the existing seekbar (there may not be one) and add ours  
            newContainer.removeAllViews();  
            newContainer.addView(slideBar, 
                ViewGroup.LayoutParams.FILL_PARENT,  
                ViewGroup.LayoutParams.WRAP_CONTENT);  
            updateView(view);
        }  
    }
    
    protected void updateView(View view) {  
    	  	
  	    // statusText is assigned before setProgress below, because setProgress can fire
  	    // onProgressChanged, which writes to statusText.
  	    statusText = view.findViewById
    			 (R.id.values);
  	    
	    statusText.setText(String.valueOf(currentValue)); 
	            
	    TextView unitsRight = view.findViewById(R.id.units_right);
	    TextView summaryView = view.findViewById(R.id.summary);
	    TextView titleView = view.findViewById(R.id.title);
	            
	    unitsRight.setText(this.unitsText);
	    summaryView.setText(this.summaryText);
	    titleView.setText(this.titleText);
	            
	    // Restores the bar position from the real value, the inverse of the mapping in
	    // onProgressChanged.
	    slideBar.setProgress(this.currentValue - this.startValue); 
    }
 
    // Hands android:defaultValue on to onSetInitialValue as the Integer it expects.
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override 
    protected void onSetInitialValue(boolean restore,  
                         Object defaultValue) {  
        // When restoring, the persisted int is read with currentValue, still startValue here, as
        // fallback; otherwise the default from onGetDefaultValue is stored and adopted.
        if(restore) 
            currentValue = getPersistedInt(currentValue);
        else {
        	int value = (Integer) defaultValue;
        	persistInt(value);  
        	currentValue = value;
        }
    }
}
