/*
 * Static helpers for the activities: one asks for the camera permission when it is not yet
 * granted, the other shows an about dialog with a clickable link. Both need an Activity context,
 * since the permission request casts to Activity and the dialog is shown in it.
 */
package evdaVio.corp.com.torch;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class TorchHelper {

    public static void hasCameraPermission(Context context){
	
		// Returns nothing; the request is asynchronous and the user's answer reaches the
		// activity's onRequestPermissionsResult with request code 100.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			
			// ActivityCompat.requestPermissions is a built in platform function to request permissions
			// The user will be required to either accept or decline this request
			ActivityCompat.requestPermissions((Activity) context,
					new String[]{Manifest.permission.CAMERA},
					100);

		    Log.d("App-Debug", "Does not have permission to use camera");
		}
    }

    public static void aboutBox(Context context, String appName, String siteLink, String siteName){
        
    	AlertDialog alert = new AlertDialog.Builder(context).create();
        
		String text = appName + " v2.6.6"; 
		text += "<br><br>For more information please visit our website:<br>";
        text += "<a href=\"" + siteLink + "\">" + siteName + "</a><br>";

        alert.setTitle(R.string.about_title);  
        // Requested before show, since window features must be set before the dialog's content is
        // installed.
        alert.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        alert.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, android.R.drawable.ic_menu_info_details);
        alert.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
    
        	public void onClick(DialogInterface dialog, int which) {
    
                // Do nothing  
            }
        });
    
        alert.setMessage(Html.fromHtml(text));
        
		// Shown before the message view is looked up below, because that view exists only once
		// show has created the dialog.
		alert.show();

		// This makes the link clickable
		((TextView)alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
    
}
