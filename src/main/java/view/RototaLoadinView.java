/*
 * Draws a spinning loading indicator: eight rounded bars set around the centre, each shaded from a
 * list of one grey with falling opacity. Each draw shifts which bar gets the most opaque shade and
 * schedules the next frame 100 ms later, so it animates for as long as it is drawn.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RototaLoadinView  extends View{
    private static final String TAG = "RototaLoadinView";
    private int pos = 0;
    private int width;
    private int height;
    /**
     * Number of bars and length of the colour list; each bar is rotated 360 / 8 = 45 degrees from
     * the previous one.
     */
    private int MAX_COUNT = 8;
    private Paint rectPaint;
    private RectF rect;
    private int widthRect;
    private int heigheRect;


    /**
     * The same grey with alpha falling from FF to 26; (pos + i) % MAX_COUNT picks the shade for
     * bar i.
     */
    private String color[] = {
            "#FF959BA6",
            "#DD959BA6",
            "#C0959BA6",
            "#A1959BA6",
            "#82959BA6",
            "#64959BA6",
            "#46959BA6",
            "#26959BA6"
    };

    public RototaLoadinView(Context context) {
        this(context , null);
    }

    public RototaLoadinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RototaLoadinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // If either dimension is wrap-content sized, the spinner is a fixed 200 px square;
        // otherwise it takes the smaller exact side.
        if(widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST){
            width = 200;
        }else{
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            width = Math.min(width , height);
        }

        // A 200 px view gives bars 25 px wide and 66 px long, using integer division.
        widthRect = width / 8;
        heigheRect = width / 3;

        setMeasuredDimension(width , width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rect is built once and set from the current size on each draw.
        if(rect == null){
            rect = new RectF();
        }
        // The bar is centred horizontally against the top edge; the canvas rotation places the
        // other bars.
        rect.set((width - widthRect)/2 ,0 ,(width + widthRect)/2 , heigheRect);
        for(int i = 0 ; i < MAX_COUNT ; i++){
            int cc = Color.parseColor(color[(pos + i) % MAX_COUNT]);
            rectPaint.setColor(cc);
            canvas.drawRoundRect(rect , 10 , 10 , rectPaint);
            // Rotations add up during the loop, turning the canvas about the centre by -45 degrees
            // for each bar.
            canvas.rotate(-360 / MAX_COUNT , width / 2 ,width / 2);
        }
        // Moves the shades one bar per frame, which makes the spinner appear to turn.
        pos++;
        postInvalidateDelayed(100);
    }
}
