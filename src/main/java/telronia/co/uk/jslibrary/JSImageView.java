package telronia.co.uk.jslibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A specialised ImageView that allows the setting of an image with a scale and also allows the setting of view name and number values.
 */
public class JSImageView extends ImageView{
    private int mViewNumber;//A number to identify which view triggered a media sync event (if they both have the same view name).
    private String mViewName;//The name to identify which view triggered a media sync event

    /**
     * A specialised ImageView that allows the setting of an image with a scale and also allows the setting of view name and number values.
     * @param context
     * @param attrs
     */
    public JSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Use to set the picture scaled to a certain height and width.
     * @param resourceID
     * @param reqHeight
     * @param reqWidth
     */
    public void setImageResourceScaled(int resourceID, int reqHeight, int reqWidth) {
        // Decodes in two passes. The first pass reads only the image size, so the sample size is
        // chosen before any full-size bitmap is allocated.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resourceID, options);
        final int photoWidth = options.outWidth;
        final int photoHeight = options.outHeight;
        int sampleSize = 1;
        // Keeps doubling while halving again would still meet both requested sizes. For example,
        // a 1000x800 photo with a 200x200 request gives 2, then 4. At 4, the halved sizes 125 and
        // 100 both fall below 200, so it stops and the image decodes at 250x200.
        while ((photoWidth / sampleSize / 2) >= reqWidth
                && (photoHeight / sampleSize / 2) >= reqHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options secondPassOptions = new BitmapFactory.Options();
        // A power-of-two sample size divides both dimensions exactly by that factor.
        secondPassOptions.inSampleSize = sampleSize;
        secondPassOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceID, secondPassOptions);
        setImageBitmap(bitmap);
    }
    public void setImageOverlay(int backgroundImageResourceID, int foregroundImageResourceID){
        Drawable layer1 = getResources().getDrawable(backgroundImageResourceID);
        Drawable layer2 = getResources().getDrawable(foregroundImageResourceID);
        setImageDrawable(new LayerDrawable(new Drawable[]{layer1, layer2}));
    }
    public void setViewName(String viewName){
        mViewName = viewName;
    }
    public String getViewName(){
        return mViewName;
    }
    public void setViewNumber(int viewNumber){
        mViewNumber = viewNumber;
    }
    public int getViewNumber(){
        return mViewNumber;
    }
}
