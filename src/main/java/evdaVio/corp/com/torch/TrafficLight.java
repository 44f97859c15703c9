/*
 * Full-screen traffic light: tapping the image starts or stops a cycle of red, red and amber,
 * green, amber, back to red. A java.util.Timer fires at the interval stored in the
 * traffic_light_timing preference, and each tick is posted to the UI thread, where timerTick swaps
 * the overlay image and advances trafficLightSequence. trafficLightClick is the single place that
 * starts or stops the timer; menu items and onPause call it with off before leaving. While
 * resumed, the screen is held at full brightness by a wake lock and a window brightness override,
 * both undone in onPause. A banner ad is loaded in onCreate and destroyed in onDestroy.
 */
package evdaVio.corp.com.torch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class TrafficLight extends Activity{

    private static final int TRAFFIC_LIGHT_RED = 1;
    private static final int TRAFFIC_LIGHT_RED_AMBER = 2;
    private static final int TRAFFIC_LIGHT_GREEN = 3;
    private static final int TRAFFIC_LIGHT_AMBER = 4;
    private static final int MENU_SWITCH_VIEW = Menu.FIRST + 0;
    private static final int MENU_SETTINGS = Menu.FIRST + 1;
    
    /**
     * Holds one of the four TRAFFIC_LIGHT constants while running; it is 0 before the first start,
     * which the tick's default case leaves untouched.
     */
    private int trafficLightSequence;
    /**
     * flashNotAvailable comes from the launching intent and is only passed on to the settings
     * screen.
     */
    private boolean trafficLightRunning, flashNotAvailable;
    private WakeLock wLock; 
    private AdView mAdView;
    
    private ImageView trafficLight, trafficLightOver;
    
    /**
     * A new Timer is made on each start, since a cancelled Timer cannot schedule again.
     */
    private Timer trafficLightTimer;
    
    @SuppressLint("InvalidWakeLockTag") @Override
    protected void onCreate(Bundle savedInstanceState){

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_light);
        
        mAdView = findViewById(R.id.androidAdViews);
		AdRequest adRequest = new AdRequest.Builder().build();

		RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
				.setTestDeviceIds(Arrays.asList("85F88099F644003D0DBC96535A3798F9"))
				.build();
		// Set before loadAd so the test device id applies to this request.
		MobileAds.setRequestConfiguration(requestConfiguration);

		mAdView.loadAd(adRequest);
		
        Intent in = getIntent();
        Bundle b = in.getExtras();
        flashNotAvailable = b.getBoolean("flash_not_available");
        trafficLightRunning = false;
        
        //style the window
        WindowManager.LayoutParams layout = getWindow().getAttributes();  
        // Full brightness while shown; onPause sets -1, which hands brightness back to the system
        // setting.
        layout.screenBrightness = 1F;  
        getWindow().setAttributes(layout); 
        
        if(Build.VERSION.SDK_INT >= 14) {
    		getActionBar().setHomeButtonEnabled(true);
    		getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);        
        wLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
        // This hold and the one in onResume both count on first start, since wake locks are
        // reference counted by default, which is why onPause releases in a loop.
        wLock.acquire();
        
        trafficLight = findViewById(R.id.traffic_light_image_view);
        trafficLightOver = findViewById(R.id.traffic_light_over_image_view);

        // Both images pass an empty option, so a tap on either toggles the cycle.
        trafficLight.setOnClickListener(new OnClickListener()
        {

        	public void onClick(View sender)
            {
        		trafficLightClick("");
            }
        });
        
        trafficLightOver.setOnClickListener(new OnClickListener()
        {

        	public void onClick(View sender)
            {
        		trafficLightClick("");
            }
        });
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){

    	getMenuInflater().inflate(R.menu.traffic_light_menu, menu);
        return(super.onCreateOptionsMenu(menu));
    }
    
    @Override  
    public boolean onOptionsItemSelected(MenuItem item)  {  

        switch (item.getItemId()) {
        // Each item that leaves this screen passes off first, so the timer stops before the
        // activity finishes.
        case android.R.id.home:  
			// This is called when the Home (Up) button is pressed
			// in the Action Bar.
        	trafficLightClick("off");
			finish();
			break;

	        case R.id.about_menu:
		        TorchHelper.aboutBox(this, getString(R.string.app_name), "http://lightapps.example/LEDTorch.htm", "http://lightapps.example/LEDTorch.htm");
		        break;

        	case R.id.back_menu:
        		trafficLightClick("off");
        		finish();
        		break;

        	// The cycle stops before settings open; a changed timing is read the next time the
        	// light starts.
        	case R.id.settings_menu:
               	// Launch Preference activity
        		trafficLightClick("off");
               	Intent i = new Intent(TrafficLight.this, LEDTorchSettings.class);
               	// Put in extras to pass to preference activity - need this to hide unnecessary menus
               	i.putExtra("flash_not_available", flashNotAvailable);
               	startActivityForResult(i, 0);
               	return(true);  

        	case R.id.torch_light_menu:
        		trafficLightClick("off");
        		finish();
                return(true);  
        }
        
        // Items that end with break, and any unknown item, go on to the default handling.
        return(super.onOptionsItemSelected(item));

  }  
    
  @Override
  protected void onPause(){

	  super.onPause();

	  //style the window
      WindowManager.LayoutParams layout = getWindow().getAttributes();  
      layout.screenBrightness = -1F;  
      getWindow().setAttributes(layout); 

      trafficLightClick("off");
      
      // Make sure we release the screen lock flag on pause
      if(wLock != null){
     	 // Drops every hold, then clears the field so onResume creates a fresh lock.
     	 while(wLock.isHeld() == true){
    	    wLock.release();
    	 }
    	 wLock = null;
      }		        
  } 
  
  @SuppressLint("InvalidWakeLockTag")
@Override
  protected void onResume(){

	  super.onResume();
	  //style the window
      WindowManager.LayoutParams layout = getWindow().getAttributes();  
      layout.screenBrightness = 1F;  
      getWindow().setAttributes(layout); 
      
      // The wake lock is cleared in onPause, so recreate it if needed
      if(wLock == null){
     	 PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);        
         wLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
      }  
      wLock.acquire();
  } 
  
  /**
   * One step per tick in the order green, amber, red, red and amber, green, replacing the overlay
   * image each time.
   */
  private Runnable timerTick = new Runnable() { 
	  
      public void run() { 

    	  switch(trafficLightSequence){

    	  				case TRAFFIC_LIGHT_GREEN:
    	  					trafficLightOver.setImageResource(R.drawable.light_amber);
    	  					trafficLightSequence = TRAFFIC_LIGHT_AMBER;
    	  			  		break;
    		
    	  				case TRAFFIC_LIGHT_AMBER:
	  						trafficLightOver.setImageResource(R.drawable.light_red);
	  						trafficLightSequence = TRAFFIC_LIGHT_RED;
	  				  		break; 
    	  				
    	  				case TRAFFIC_LIGHT_RED:
    	  					trafficLightOver.setImageResource(R.drawable.light_red_amber);
    	  					trafficLightSequence = TRAFFIC_LIGHT_RED_AMBER;
    	  			  		break; 
    	  				
    	  				case TRAFFIC_LIGHT_RED_AMBER:
    	  					trafficLightOver.setImageResource(R.drawable.light_green);
    	  					trafficLightSequence = TRAFFIC_LIGHT_GREEN;
    	  			  		break; 
    	  			  		
    	  				default:
    	  			  		break;
    	  		}
    	  
      } 
  };
  
  private void timerMethod(){		
	  
    // Timer ticks run on a background thread, so the view update is posted to the UI thread.
    this.runOnUiThread(timerTick); 
  }
  
  private void trafficLightClick(String exitOption){
	  
	  // Is the traffic light function running?
	  // If it is, turn it off
	  if((trafficLightRunning == false)&&(exitOption.equals("off") != true)){

		  trafficLightSequence = TRAFFIC_LIGHT_RED;
		  
		  // Red shows at once; the first tick moves it to red and amber.
		  trafficLightOver.setImageResource(R.drawable.light_red);
		  
		  trafficLightOver.bringToFront();
		  
		  // Kick off the timer
		  trafficLightTimer = new Timer();
		  
		  // Extract the speed setting from the preferences
		  // The default is 3 seconds
		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
          // Stored in seconds, default 3: a value of 5 gives 5000 ms for both the first delay and
          // the period.
          int burstRate = prefs.getInt("traffic_light_timing", 3)*1000;

		  trafficLightTimer.scheduleAtFixedRate( new TimerTask() { public void run() { timerMethod(); } }, burstRate, burstRate); 
		  
		  trafficLightRunning = true;
		  
	  }else{
		  
		  // The null check covers stopping before any start, as onPause or a menu item does right
		  // after launch.
		  if(trafficLightTimer != null){

			  trafficLightTimer.cancel(); 
			  trafficLightTimer.purge();

			  trafficLightRunning = false;

			  // When stopped, the overlay shows the unlit filter image.
			  trafficLightOver.setImageResource(R.drawable.light_filter);
		  }
	  }
  
  }
  
  @Override
  protected void onDestroy(){

    // The ad view is torn down before the activity itself is destroyed.
    mAdView.removeAllViews();
	mAdView.destroy();
	super.onDestroy();
  }  


} // End traffic light
