/*
 * Boots the launcher through its full start-up under Robolectric with native graphics. It then
 * draws the window's root view into a bitmap, saves that as a PNG and prints the activity's title.
 */
package evdaVio.corp.com.torch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the launcher under Robolectric, as Android would, and writes its screen to target/LEDTorch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LEDTorchStart {

    @Test
    public void start() throws Exception {
        LEDTorch activity = Robolectric.setupActivity(LEDTorch.class);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it relies on setupActivity having
        // already made the window visible.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream constructor throws.
        try (FileOutputStream out = new FileOutputStream("target/LEDTorch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getTitle() + "; its screen is in target/LEDTorch.png");
    }
}
