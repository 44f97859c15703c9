package telronia.co.uk.jslibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * A user interface for selecting numeric and text based values.
 */
public class JSInlinePicker extends View {
    //UI graphics
    private Paint mArrowPaint;
    //UI settings
    private int mTextSize = 18;
    private char mInitialChar;
    private int mWidth;
    private int mHeight;
    private int mNumberCharacters = 1;
    //UI layout constants
    private static final int ARROW_BOX_HEIGHT = 20;
    private static final int ARROW_BOX_WIDTH = 20;
    private static final int ARROW_SIZE = 18;
    private static final int PADDING_TOP = 1;
    private static final int PADDING_BOTTOM = 1;
    private static final int PADDING_LEFT = 1;
    private static final int PADDING_RIGHT = 1;

    /**
     * Call to initialise the UI elements and parse the attributes passed in the XML configuration.
     * @param context
     * @param attrs
     */
    public JSInlinePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Computed here from the default text size first. If the XML sets textSize, setTextSize
        // recomputes both values.
        calcHeight();
        calcWidth();
        mArrowPaint = new Paint();

        mInitialChar = 'A';
        // Load attributes
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.JSInlinePicker);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            if(attr == R.styleable.JSInlinePicker_numberCharacters){
                setNumberCharacters(a.getInt(attr, mNumberCharacters));
            }else
            if(attr == R.styleable.JSInlinePicker_textSize ){
                // Goes through the setter so the height and width follow the new text size.
                setTextSize(a.getInt(attr, mTextSize));
            }
        }
        // A TypedArray must be recycled after use.
        a.recycle();
    }

    /**
     * Calculates the height of the UI element based on the selected text size and the arrow boxes.
     */
    private void calcHeight(){
        // Leaves room for an up-arrow box above the text and a down-arrow box below it. The
        // default size of 18 gives 20 + 18 + 20 = 58.
        mHeight = ARROW_BOX_HEIGHT +  mTextSize  + ARROW_BOX_HEIGHT;
    }

    /**
     * Calculates the width of the UI element based on the selected text size and the arrow box width.
     */
    private void calcWidth(){
        // The width is the larger of the arrow box width and the text size, so neither the arrows
        // nor the character is clipped.
        mWidth = ARROW_BOX_WIDTH > mTextSize ? ARROW_BOX_WIDTH : mTextSize;
    }

    /**
     * Use to set the number of characters allowed
     * @param value
     */
    public void setNumberCharacters(int value){
        mNumberCharacters = value;
    }

    /**
     * Use to set the text size of the value.
     * @param textSize
     */
    public void setTextSize(int textSize){
        mTextSize = textSize;
        calcHeight();
        calcWidth();
    }

    /**
     * Calculates the required size of the UI element.
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredWidth = mWidth;
        int desiredHeight = mHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //Measure Width
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, MeasureSpec.getSize(widthMeasureSpec));
        } else {
            //Unspecified - use the desired size
            width = desiredWidth;
        }

        //Measure Height
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            //Unspecified - use the desired size
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    /**
     * Draws the UI elements required for the control.
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Setup Paint Settings
        mArrowPaint.setStrokeWidth(2.0f);
        mArrowPaint.setColor(Color.GRAY);
        mArrowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mArrowPaint.setAntiAlias(true);
        mArrowPaint.setTextSize(mTextSize);

        //Paint up arrow
        Point p1 = new Point();
        Point p2 = new Point();
        Point p3 = new Point();
        Path arrow = new Path();
        Path arrow2 = new Path();
        // Each path is one closed triangle, so the fill rule gives the same result either way.
        arrow.setFillType(Path.FillType.EVEN_ODD);
        arrow2.setFillType(Path.FillType.EVEN_ODD);
        // Up arrow: the base sits at y = ARROW_SIZE + 1 = 19 and the apex at (10, 1), inside the
        // top 20px box.
        p1.set(PADDING_LEFT, (ARROW_SIZE + PADDING_TOP));
        p2.set(ARROW_BOX_WIDTH / 2, PADDING_TOP);
        p3.set(ARROW_BOX_WIDTH - PADDING_RIGHT, (ARROW_SIZE + PADDING_TOP));
        arrow.moveTo(p1.x,p1.y);//DRAW ARROW P1 -> P2
        arrow.lineTo(p2.x,p2.y);
        arrow.lineTo(p3.x,p3.y);
        arrow.lineTo(p1.x,p1.y);
        arrow.close();//DRAW LINE P2 -> P1 to fill triangle
        //arrows pointing down
        p1.set(PADDING_LEFT, mTextSize + ARROW_BOX_HEIGHT + PADDING_TOP);
        p2.set(ARROW_BOX_WIDTH / 2, mTextSize + ARROW_BOX_HEIGHT + ARROW_SIZE + PADDING_TOP);
        p3.set(ARROW_BOX_WIDTH - PADDING_RIGHT, mTextSize + ARROW_BOX_HEIGHT + PADDING_TOP);
        arrow2.moveTo(p1.x,p1.y);//DRAW ARROW P1 -> P2
        arrow2.lineTo(p2.x,p2.y);
        arrow2.lineTo(p3.x,p3.y);
        arrow2.lineTo(p1.x,p1.y);
        arrow2.close();//DRAW LINE P2 -> P1 to fill triangle
        //draw paths
        canvas.drawPath(arrow, mArrowPaint);
        canvas.drawPath(arrow2, mArrowPaint);
        // The text is drawn with the arrow paint, and its baseline sits on the top edge of the
        // bottom arrow box.
        canvas.drawText(String.valueOf(mInitialChar),0,ARROW_BOX_HEIGHT + mTextSize,mArrowPaint);//draw initial char


    }

}
