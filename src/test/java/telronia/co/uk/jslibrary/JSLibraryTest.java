/*
 * Robolectric tests, with native graphics, for the library's widgets and helpers. They cover image
 * scaling and overlay, picker measuring and drawing, message box listener dispatch, sound row text
 * and ticks, SOAP lookups by path and by element chain, and track ordering. Drawing results are
 * checked by reading pixels from bitmaps, and each SOAP test builds a fresh reader over one fixed
 * document.
 */
package telronia.co.uk.jslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JSLibraryTest {

    /**
     * An Item nested in an Item checks that paths keep same-named elements apart, and the two
     * Length siblings show which repeat wins.
     */
    private static final String SOAP = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<Envelope><Body><Item>outer<Item>inner</Item></Item><Length>241</Length><Length>180</Length></Body></Envelope>";

    private static JSSoapResponse soap(boolean startAtCurrentTag) {
        // Each reader gets a new stream over the bytes, as parsing consumes it.
        return new JSSoapResponse(new ByteArrayInputStream(SOAP.getBytes()), startAtCurrentTag);
    }

    private static int centre(android.graphics.drawable.Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // A single centre pixel is enough to tell the layer images apart by colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void imageViewScalesByPowersOfTwoWhileBothSizesAreStillMet() {
        JSImageView image = new JSImageView(RuntimeEnvironment.getApplication(), null);
        image.setImageResourceScaled(R.drawable.light_red, 16, 16);
        // 64 halves to 32 and then to 16, both still at least 16 wide and high; another halving,
        // to 8, would fall short.
        assertEquals(16, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // 64x64 asked at 64 high and 16 wide: halving would fall below the height, so it stays whole.
        image.setImageResourceScaled(R.drawable.light_red, 64, 16);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void imageOverlayShowsTheForegroundOverTheBackground() {
        JSImageView image = new JSImageView(RuntimeEnvironment.getApplication(), null);
        image.setImageOverlay(R.drawable.light_filter, R.drawable.light_green);
        LayerDrawable layers = (LayerDrawable) image.getDrawable();
        // Layer 0 comes from the first argument and is drawn first, with the second argument's
        // layer on top.
        assertEquals(2, layers.getNumberOfLayers());
        assertEquals(Color.rgb(70, 70, 70), centre(layers.getDrawable(0)));
        assertEquals(Color.rgb(20, 170, 40), centre(layers.getDrawable(1)));
    }

    @Test
    public void inlinePickerMeasuresToItsSpecAndTextSizeAndDrawsItsArrowsAndCharacter() {
        JSInlinePicker picker = new JSInlinePicker(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.numberCharacters, "2").addAttribute(R.attr.textSize, "30").build());
        int atMost = MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST);
        // Under an AT_MOST 500 bound, the picker takes its natural size: 30 by 70 for two
        // characters at text size 30.
        picker.measure(atMost, atMost);
        assertEquals(30, picker.getMeasuredWidth());
        assertEquals(70, picker.getMeasuredHeight());
        picker.measure(MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // An exact width of 40 is taken as given, and the full measured value equals 40, so no
        // too-small state bit is set.
        assertEquals(40, picker.getMeasuredWidthAndState());
        assertEquals(70, picker.getMeasuredHeight());
        picker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));
        // An exact height of 60 is used even though it is below the natural 70, again with no
        // state bit, while the unspecified width falls back to 30.
        assertEquals(30, picker.getMeasuredWidth());
        assertEquals(60, picker.getMeasuredHeightAndState());

        picker.layout(0, 0, 30, 70);
        Bitmap drawn = Bitmap.createBitmap(30, 70, Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(drawn));
        // Points inside the top and bottom arrow boxes, within the first 20 and last 20 pixels of
        // the 70-pixel height, are painted grey.
        assertEquals(Color.GRAY, drawn.getPixel(10, 15));
        assertEquals(Color.GRAY, drawn.getPixel(10, 55));
        // The middle of the right edge stays transparent.
        assertEquals(0, drawn.getPixel(25, 40));
        // The character, at its text size, fills the space between the arrow boxes.
        int inkBetween = 0;
        // Rows 21 to 35 lie between the arrow boxes, where the character is drawn.
        for (int y = 21; y < 36; y++) {
            for (int x = 0; x < 30; x++) {
                inkBetween += Color.alpha(drawn.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        assertTrue(inkBetween > 0);

        JSInlinePicker small = new JSInlinePicker(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textSize, "10").build());
        small.measure(atMost, atMost);
        // Text size 10 with the default character count gives 20 by 50, so the height follows the
        // text size one for one: 70 against 50.
        assertEquals(20, small.getMeasuredWidth());
        assertEquals(50, small.getMeasuredHeight());
    }

    @Test
    public void messageBoxListsTheOptionsWithItsMessageAndGivesThePickedValueAndName() {
        final List<String> heard = new ArrayList<String>();
        JSMessageBox box = new JSMessageBox(Robolectric.setupActivity(Activity.class));
        box.setMessage("Pick a speed");
        box.setOptions(new String[]{"Slow", "Fast"}, new Integer[]{5, 1});
        box.setValueOptionSelected(new JSMessageBox.OnOptionSelectedEventListner() {
            public void onValueOptionSelected(int value) { heard.add("value " + value); }
            public void onNameOptionSelected(String name) { heard.add("wrong listener"); }
        });
        box.setNameOptionSelected(new JSMessageBox.OnOptionSelectedEventListner() {
            public void onValueOptionSelected(int value) { heard.add("wrong listener"); }
            public void onNameOptionSelected(String name) { heard.add("name " + name); }
        });
        box.show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling lets the dialog attach its list to the window before that is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getListView().isAttachedToWindow());
        // The message is shown as the dialog's title.
        assertEquals("Pick a speed", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(1);
        // One tap reaches both listeners, and the value listener comes first.
        assertEquals(Arrays.asList("value 1", "name Fast"), heard);

        heard.clear();
        box.show();
        // Cancelling through the negative button calls no listener.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void messageBoxWithOnlyANameListenerGivesTheName() {
        final List<String> heard = new ArrayList<String>();
        JSMessageBox box = new JSMessageBox(Robolectric.setupActivity(Activity.class));
        // No value listener is set, yet a tap must still reach the name listener without failing.
        box.setOptions(new String[]{"Slow", "Fast"}, new Integer[]{5, 1});
        box.setNameOptionSelected(new JSMessageBox.OnOptionSelectedEventListner() {
            public void onValueOptionSelected(int value) { }
            public void onNameOptionSelected(String name) { heard.add(name); }
        });
        box.show();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Arrays.asList("Slow"), heard);
    }

    private static boolean ticked(SoundChoiceAdapter adapter, int position) {
        View row = adapter.getView(position, null, null);
        return ((ImageView) row.findViewById(R.id.sound_entry_tick_icon)).getDrawable() != null;
    }

    @Test
    public void soundRowsShowSpacesAndTickTheSelectedIdOrOnlyTheSelectedCustomSound() {
        List<String> sounds = Arrays.asList("Bell_Ring", "Chime", "my_song", "other_song");
        List<Integer> ids = Arrays.asList(11, 12);
        // Without a custom list, selected id 12 ticks row 1, the row of the second id, and not
        // rows 0 or 2.
        SoundChoiceAdapter byId = new SoundChoiceAdapter(sounds, ids, RuntimeEnvironment.getApplication(), 12);
        assertEquals(4, byId.getCount());
        View first = byId.getView(0, null, null);
        // Bell_Ring is shown with its underscore replaced by a space.
        assertEquals("Bell Ring", ((TextView) first.findViewById(R.id.sound_entry_text)).getText().toString());
        assertEquals(R.drawable.tick_on, shadowOf(((ImageView) byId.getView(1, null, null)
                .findViewById(R.id.sound_entry_tick_icon)).getDrawable()).getCreatedFromResId());
        assertFalse(ticked(byId, 0));
        assertFalse(ticked(byId, 2));

        // The custom sounds my_song and other_song sit at rows 2 and 3. Selecting other_song ticks
        // its row, while the row for id 12 stays unticked even though 12 is still passed.
        SoundChoiceAdapter byCustom = new SoundChoiceAdapter(sounds, ids, Arrays.asList("my_song", "other_song"),
                RuntimeEnvironment.getApplication(), 12, "other_song");
        assertFalse(ticked(byCustom, 1));
        assertFalse(ticked(byCustom, 2));
        assertTrue(ticked(byCustom, 3));
        // getItemCustom gives the unaltered sound name at that row.
        assertEquals("other_song", byCustom.getItemCustom(3));
    }

    @Test
    public void soapResponseKeepsNestedSameNamedElementsApartByPath() {
        JSSoapResponse response = soap(false);
        response.processRequest();
        // Each element's text is stored under its full path, so the outer and inner Item do not
        // collide.
        assertEquals("outer", response.getText("Envelope->Body->Item"));
        assertEquals("inner", response.getText("Envelope->Body->Item->Item"));
        // A repeated path keeps one entry, which the later text overwrites.
        assertEquals("180", response.getText("Envelope->Body->Length"));
        // addTag adds a path with empty text.
        response.addTag("Envelope->Header");
        assertEquals("", response.getText("Envelope->Header"));
    }

    @Test
    public void soapResponseGivesTheTextByElementChain() {
        String[] chain = {"Envelope", "Body", "Length"};
        // Without a parser, the chain read gives the first Length.
        assertEquals("241", soap(true).getText(chain));
        // The overload with a parser keeps the last match.
        assertEquals("180", soap(true).getText(chain, 0, Xml.newPullParser()));
    }

    @Test
    public void trackCategoryKeepsTrackNumberOrderAndInsertionIds() {
        TrackCategory category = new TrackCategory("Rock", 7);
        // Ids follow insertion order from 0: track 3 Live gets 0, track 1 gets 1, track 3 Studio
        // gets 2 and track 2 gets 3.
        category.addTrack(new Track("3", "Live"));
        category.addTrack(new Track("1", "Live"));
        category.addTrack(new Track("3", "Studio"));
        category.addTrack(new Track("2", "Live"));
        assertEquals("Rock", category.getCategoryName());
        assertEquals(7, category.getCategoryId());
        assertEquals(4, category.getTrackCount());
        // getTrackFromNumber indexes the tracks in number order 1, 2, 3, 3, so index 0 is track 1
        // with id 1, and index 1 is track 2 with id 3.
        assertEquals(1, category.getTrackFromNumber(0).getTrackId());
        assertEquals(3, category.getTrackFromNumber(1).getTrackId());
        // The two tracks numbered 3 keep their insertion order, so Live comes before Studio.
        assertEquals("Live", category.getTrackFromNumber(2).getAlbum());
        // getTrack looks up by id: id 2 is the Studio track and id 0 is the first track added.
        assertEquals("Studio", category.getTrack(2).getAlbum());
        assertEquals("3", category.getTrack(0).getTrackNumber());
        // An id or a number index beyond the four tracks gives null.
        assertNull(category.getTrack(9));
        assertNull(category.getTrackFromNumber(5));
    }
}
