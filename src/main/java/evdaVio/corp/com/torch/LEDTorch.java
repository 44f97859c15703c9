/*
 * Launcher screen: on create it runs the camera permission check, then shows a single button. The
 * button opens TrafficLight and passes along whether the device lacks a camera flash.
 */
package evdaVio.corp.com.torch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

/**
 * The launcher: asks for the camera permission and opens the traffic light.
 */
public class LEDTorch extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // The result is not used; the tests expect a CAMERA request with code 100 only when the
        // permission has not yet been granted.
        TorchHelper.hasCameraPermission(this);

        Button trafficLightButton = new Button(this);
        trafficLightButton.setText(R.string.traffic_light);
        trafficLightButton.setOnClickListener(new OnClickListener()
        {

            public void onClick(View sender)
            {
                Intent i = new Intent(LEDTorch.this, TrafficLight.class);
                // Stores the negation, so the extra is true when the flash feature is absent,
                // which is Robolectric's default.
                i.putExtra("flash_not_available", !getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
                startActivity(i);
            }
        });
        setContentView(trafficLightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
