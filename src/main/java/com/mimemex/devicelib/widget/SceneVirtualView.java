/*
 * Draws a countdown bar: a filled rounded rectangle whose left edge sweeps from left to right over
 * the given time until nothing is left. start runs a 10 ms RxJava ticker on the main thread that
 * turns elapsed time into the pixel position currX and redraws. When stop is called or the time
 * runs out, onDraw paints nothing and drops the ticker. The moving edge is eased through
 * getInterpolation.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mimemex.devicelib.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class SceneVirtualView extends View {

    Path path;
    RectF rectF;
    Paint paint;
    /** 倒计时的时间 ms*/
    private int mTime=(int)(9.96f*1000);
    /**
     * 当前的像素点
     */
    private int  currX;
    /**
     * The running ticker, or null when none is running. start, stop, onDraw and the ticker itself
     * each dispose and clear it.
     */
    Disposable disposable;
    private float radiu;

    public SceneVirtualView(Context context) {
        super(context);
        initView();
    }
    public SceneVirtualView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SceneVirtualView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        paint=new Paint();
        paint.setColor(Color.parseColor("#FF3B3F55"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        radiu=getResources().getDimension(R.dimen.dp_6);
        rectF=new RectF();
        path=new Path();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The path is rebuilt here so the clip in onDraw always matches the measured size, with
        // dp_6 corners.
        path.reset();
        path.addRoundRect(new RectF(0,0,getMeasuredWidth(),getMeasuredHeight()),radiu,radiu,Path.Direction.CCW);
    }

    public void start(int time){
        currX=0;
        mTime=time;
        // Any previous countdown is ended first, so only one ticker drives currX.
        if(disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        disposable= Observable.interval(0, 10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Tick n means n*10 ms have passed, scaled to the width. With time 2000 and
                    // width 400, tick 100 gives 1000/2000*400 = 200. The ticker ends on tick 201
                    // (402 > 400), one tick after the elapsed time equals the given time.
                    currX= (int) (aLong*10/(float)mTime*getMeasuredWidth());
                    invalidate();
                    if(currX>getMeasuredWidth()&&disposable!=null){
                        disposable.dispose();
                        disposable=null;
                    }
                }, Throwable::printStackTrace);
    }
    public void stop(){
        if(disposable!=null){
            disposable.dispose();
            disposable=null;
        }
        // The value -1 tells onDraw to paint nothing.
        currX=-1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=getMeasuredWidth();
        // -1 is the stop marker, and a value past the width means the countdown is done. Either
        // way the ticker is disposed here too; it also ends itself on the tick that passes the width.
        if(currX==-1||currX>width){

            if(disposable!=null){
                disposable.dispose();
                disposable=null;
            }
            return;
        }
        // The filled part runs from the eased edge to the right side, so it shrinks as time
        // passes. Because of the early return above, the fraction stays within 0..1.
        rectF.left=getInterpolation((float) currX/width)*width;
        rectF.right=width;
        rectF.top=0;
        rectF.bottom=getMeasuredHeight();
        canvas.clipPath(path);
        canvas.drawRect(rectF,paint);

    }


    /**
     * Computes 1 - acos(2v - 1)/π, which maps 0 to 0, 0.5 to 0.5 and 1 to 1. Because acos is steep
     * near ±1, the edge moves fast at the start and end and slowly in the middle; inputs above 1
     * would give NaN.
     */
    public float getInterpolation(float v){
        return (float) -(Math.acos((v-0.5f)*2)/Math.PI-1);
    }
}
