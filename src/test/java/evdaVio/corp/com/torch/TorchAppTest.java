/*
 * Robolectric tests of the torch app's launcher, traffic light and settings screens. Every traffic
 * light is opened the way a user would open it, from the intent the launcher's button produces, so
 * the flash extra comes from the launcher's own check. Light state is read back from the resource
 * behind the top image view. Timing comes from a stored preference plus real sleeps followed by
 * draining the main looper, and lifecycle steps go through an ActivityController.
 */
package evdaVio.corp.com.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class TorchAppTest {

    /** Starts the launcher and taps its button, as a user would. */
    private Intent trafficLightIntent() {
        // The launcher's content is its one button, so the first child of the content frame is
        // what gets clicked.
        LEDTorch torch = Robolectric.setupActivity(LEDTorch.class);
        ((ViewGroup) torch.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Robolectric records started intents instead of launching them; this one is passed to
        // buildActivity by the caller.
        return shadowOf(torch).getNextStartedActivity();
    }

    private ActivityController<TrafficLight> trafficLight() {
        // setup runs create, start, post-create, resume and visible in order, so the light screen
        // is ready to be tapped.
        return Robolectric.buildActivity(TrafficLight.class, trafficLightIntent()).setup();
    }

    private static int shownLight(TrafficLight light) {
        ImageView over = light.findViewById(R.id.traffic_light_over_image_view);
        // The shadow remembers which resource a drawable was loaded from, which is how each test
        // tells the lights apart.
        return shadowOf(over.getDrawable()).getCreatedFromResId();
    }

    private static void tap(TrafficLight light, int imageViewId) {
        light.findViewById(imageViewId).performClick();
    }

    /** Waits until the middle of the next timer period and runs what the timer posted. */
    private static void waitHalfPeriodsOfOneSecond(int halves) throws InterruptedException {
        // Real time must pass for the light to change, so the test sleeps in half-second steps.
        // Idling afterwards runs the changes posted to the main thread, and landing mid-period
        // keeps each check away from a tick boundary.
        Thread.sleep(500L * halves);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void storeTiming(int seconds) {
        // commit writes synchronously, so the next TrafficLight already sees the new timing when
        // it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("traffic_light_timing", seconds).commit();
    }

    @Test
    public void launcherAsksForTheCameraAndOpensTheTrafficLightWithTheFlashState() {
        LEDTorch torch = Robolectric.setupActivity(LEDTorch.class);
        PermissionsRequest request = shadowOf(torch).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Robolectric reports no camera flash by default, so the extra is true.
        Intent withoutFlash = trafficLightIntent();
        assertEquals(TrafficLight.class.getName(), withoutFlash.getComponent().getClassName());
        assertTrue(withoutFlash.getBooleanExtra("flash_not_available", false));

        // Turning the feature on makes the next intent carry false.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        assertFalse(trafficLightIntent().getBooleanExtra("flash_not_available", true));
    }

    @Test
    public void cameraPermissionAlreadyGrantedRequestsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LEDTorch torch = Robolectric.setupActivity(LEDTorch.class);
        assertNull(shadowOf(torch).getLastRequestedPermission());
    }

    @Test
    public void trafficLightCyclesAtTheStoredRateAndATapStopsIt() throws InterruptedException {
        // One second per light. The top image view starts the light and the base image view stops
        // it.
        storeTiming(1);
        TrafficLight light = trafficLight().get();
        tap(light, R.id.traffic_light_over_image_view);
        assertEquals(R.drawable.light_red, shownLight(light));
        int[] cycle = {R.drawable.light_red_amber, R.drawable.light_green, R.drawable.light_amber, R.drawable.light_red};
        // Waiting 1.5 s after the start lands mid-way through the second period. Each further wait
        // of 1 s moves one light on, through red-amber, green, amber and back to red.
        waitHalfPeriodsOfOneSecond(3);
        for (int expected : cycle) {
            assertEquals(expected, shownLight(light));
            waitHalfPeriodsOfOneSecond(2);
        }
        tap(light, R.id.traffic_light_image_view);
        assertEquals(R.drawable.light_filter, shownLight(light));
    }

    @Test
    public void pauseStopsTheLightAndHandsBackBrightnessAndTheWakeLock() {
        ActivityController<TrafficLight> controller = trafficLight();
        TrafficLight light = controller.get();
        assertEquals(1F, light.getWindow().getAttributes().screenBrightness, 0F);
        // The screen keeps full brightness and a held wake lock while the light screen is up.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Starting the light first gives pause a running light to stop.
        tap(light, R.id.traffic_light_image_view);

        controller.pause();
        assertEquals(R.drawable.light_filter, shownLight(light));
        // -1 hands brightness back to the system setting.
        assertEquals(-1F, light.getWindow().getAttributes().screenBrightness, 0F);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void pauseWithoutAnyStartLeavesTheLightAlone() {
        ActivityController<TrafficLight> controller = trafficLight();
        controller.pause();
        // Nothing was started, so the top image view never got a drawable, and pause leaves it
        // that way.
        assertNull(((ImageView) controller.get().findViewById(R.id.traffic_light_over_image_view)).getDrawable());
    }

    @Test
    public void upBackAndTorchLightStopTheLightAndCloseTheScreen() {
        // Home, back and the torch light item each stop a running light, show the filter image and
        // finish the screen.
        for (int item : new int[]{android.R.id.home, R.id.back_menu, R.id.torch_light_menu}) {
            TrafficLight light = trafficLight().get();
            tap(light, R.id.traffic_light_image_view);
            shadowOf(light).clickMenuItem(item);
            assertEquals(R.drawable.light_filter, shownLight(light));
            assertTrue(light.isFinishing());
        }
    }

    @Test
    public void settingsStoreTheTimingThatTheNextStartUses() throws InterruptedException {
        TrafficLight light = trafficLight().get();
        assertTrue(shadowOf(light).getOptionsMenu().performIdentifierAction(R.id.settings_menu, 0));
        Intent settingsIntent = shadowOf(light).getNextStartedActivity();
        assertEquals(LEDTorchSettings.class.getName(), settingsIntent.getComponent().getClassName());
        // The light screen forwards the flash extra it was opened with to the settings screen.
        assertTrue(settingsIntent.getBooleanExtra("flash_not_available", false));

        LEDTorchSettings settings = Robolectric.buildActivity(LEDTorchSettings.class, settingsIntent).setup().get();
        // Idling lets the preference list build its rows before the first one is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = settings.getListView().getChildAt(0);
        assertEquals("Traffic light timing", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Time each light is shown", ((TextView) row.findViewById(R.id.summary)).getText().toString());
        assertEquals("seconds", ((TextView) row.findViewById(R.id.units_right)).getText().toString());
        // With nothing stored in this test, the timing row starts at 3 seconds.
        assertEquals("3", ((TextView) row.findViewById(R.id.values)).getText().toString());

        SeekBar bar = (SeekBar) ((ViewGroup) row.findViewById(R.id.seek_bar_container)).getChildAt(0);
        // Progress 0 is stored as 1, so the bar's lowest position means one second.
        bar.setProgress(0);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(settings).getInt("traffic_light_timing", 0));

        TrafficLight next = trafficLight().get();
        tap(next, R.id.traffic_light_image_view);
        // With one second stored, the light has moved to red-amber 1.5 s after the start; the last
        // tap stops it again.
        waitHalfPeriodsOfOneSecond(3);
        assertEquals(R.drawable.light_red_amber, shownLight(next));
        tap(next, R.id.traffic_light_image_view);
    }

    @Test
    public void aboutShowsTheVersionAndAClickableSiteLink() {
        TrafficLight light = trafficLight().get();
        shadowOf(light).clickMenuItem(R.id.about_menu);
        AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(light.getString(R.string.about_title), shadowOf(about).getTitle().toString());
        TextView message = about.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("LED Torch v2.6.6"));
        // The site link is a URL span, and the link movement method makes it tappable.
        URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
        assertEquals("http://lightapps.example/LEDTorch.htm", links[0].getURL());
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("OK", about.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void theBannerIsLoadedWithTheTestDeviceAndDestroyedOnExit() {
        ActivityController<TrafficLight> controller = trafficLight();
        AdView banner = controller.get().findViewById(R.id.androidAdViews);
        assertTrue(banner.isLoading());
        // The request configuration carries this test device id.
        assertEquals("85F88099F644003D0DBC96535A3798F9", MobileAds.getRequestConfiguration().getTestDeviceIds().get(0));
        // Destroying the activity ends the banner's pending load.
        controller.pause().stop().destroy();
        assertFalse(banner.isLoading());
    }
}
