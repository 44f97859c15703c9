package evdaVio.corp.com.torch;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the traffic light timing, stored under traffic_light_timing.
 */
public class LEDTorchSettings extends PreferenceActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
