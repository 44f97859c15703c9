/*
 * Calls each library class once against a started Robolectric activity and prints what comes back
 * rather than asserting it. It scales and overlays an image view, measures a picker, shows and
 * taps a message box, renders a sound list, reads a small SOAP reply by path and by element chain,
 * and queries a track category by number and by id.
 */
package telronia.co.uk.jslibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Xml;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The library's example: each class once, on small input made here, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryExample {

    /**
     * One response holding a Title and a Length under Envelope, Body and GetTrackResponse; each
     * reader below gets its own stream over these bytes because reading one consumes it.
     */
    private static final String SOAP = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<Envelope><Body><GetTrackResponse><Title>Intro</Title><Length>241</Length>"
            + "</GetTrackResponse></Body></Envelope>";

    @Test
    public void run() {
        // A fully started activity serves as context for every widget below, including the dialog
        // the message box shows.
        Activity activity = Robolectric.setupActivity(Activity.class);

        JSImageView image = new JSImageView(activity, null);
        // The 64 by 64 image is halved while both halves stay at least 16, so 64 becomes 32 and
        // then 16, and the print gives 16x16.
        image.setImageResourceScaled(R.drawable.light_red, 16, 16);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        System.out.println("JSImageView: 64x64 light asked at 16x16 decodes at " + bitmap.getWidth() + "x" + bitmap.getHeight());
        image.setImageOverlay(R.drawable.light_filter, R.drawable.light_red);
        image.setViewName("light");
        image.setViewNumber(2);
        System.out.println("JSImageView: overlay " + image.getDrawable().getClass().getSimpleName()
                + ", view " + image.getViewName() + " " + image.getViewNumber());

        JSInlinePicker picker = new JSInlinePicker(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.numberCharacters, "2").addAttribute(R.attr.textSize, "30").build());
        int atMost = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        picker.measure(atMost, atMost);
        System.out.println("JSInlinePicker: textSize 30 measures " + picker.getMeasuredWidth() + "x" + picker.getMeasuredHeight());

        JSMessageBox box = new JSMessageBox(activity);
        box.setMessage("Pick a speed");
        // Names and values are parallel arrays, so index 1 pairs Fast with 1.
        box.setOptions(new String[]{"Slow", "Fast"}, new Integer[]{5, 1});
        box.setValueOptionSelected(new JSMessageBox.OnOptionSelectedEventListner() {
            public void onValueOptionSelected(int value) { System.out.println("JSMessageBox: value " + value); }
            public void onNameOptionSelected(String name) { }
        });
        box.setNameOptionSelected(new JSMessageBox.OnOptionSelectedEventListner() {
            public void onValueOptionSelected(int value) { }
            public void onNameOptionSelected(String name) { System.out.println("JSMessageBox: name " + name); }
        });
        box.show();
        ShadowAlertDialog dialog = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("JSMessageBox: shows " + Arrays.toString(dialog.getItems()) + "; tapping the second");
        // Tapping index 1 calls the value listener with 1 first and then the name listener with
        // Fast.
        dialog.clickOnItem(1);

        // Selected id 11 and selected custom sound my_song; with a custom sound selected, the id
        // row is not ticked, so Bell Ring prints without a tick while my_song is ticked.
        SoundChoiceAdapter adapter = new SoundChoiceAdapter(Arrays.asList("Bell_Ring", "Chime", "my_song"),
                Arrays.asList(11, 12), Arrays.asList("my_song"), activity, 11, "my_song");
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            boolean ticked = ((ImageView) row.findViewById(R.id.sound_entry_tick_icon)).getDrawable() != null;
            System.out.println("SoundChoiceAdapter: " + ((TextView) row.findViewById(R.id.sound_entry_text)).getText()
                    + (ticked ? " (ticked)" : ""));
        }

        JSSoapResponse response = new JSSoapResponse(new ByteArrayInputStream(SOAP.getBytes()));
        // Must run before getText by path, which reads the element texts collected here under keys
        // joined with "->".
        response.processRequest();
        System.out.println("JSSoapResponse: Title by path " + response.getText("Envelope->Body->GetTrackResponse->Title"));
        String[] chain = {"Envelope", "Body", "GetTrackResponse", "Length"};
        // There is a single Length, so the chain read and the read that is given a parser, which
        // keeps the last match, both give 241.
        System.out.println("JSSoapResponse: Length by chain "
                + new JSSoapResponse(new ByteArrayInputStream(SOAP.getBytes()), true).getText(chain)
                + ", with a parser given "
                + new JSSoapResponse(new ByteArrayInputStream(SOAP.getBytes()), true).getText(chain, 0, Xml.newPullParser()));

        TrackCategory category = new TrackCategory("Rock", 7);
        // Ids follow insertion order from 0, so tracks 3, 1 and 2 get ids 0, 1 and 2.
        category.addTrack(new Track("3", "Live"));
        category.addTrack(new Track("1", "Live"));
        category.addTrack(new Track("2", "Live"));
        // Lookup by number walks the tracks in track-number order, so number 0 is track 1 with id
        // 1, while id 0 is track 3.
        System.out.println("TrackCategory: " + category.getCategoryName() + " " + category.getCategoryId()
                + " holds " + category.getTrackCount() + " tracks; number 0 finds track "
                + category.getTrackFromNumber(0).getTrackNumber() + " with id " + category.getTrackFromNumber(0).getTrackId()
                + "; id 0 is track " + category.getTrack(0).getTrackNumber());
    }
}
