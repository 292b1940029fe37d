/*
 * Draws a TDS sample curve from a UMHisTdsDayDataDetail and paints the whole view in a solid
 * colour except the area under the curve, where the background drawable stays visible. Callers
 * feed data through refreshData (the whole record is revealed across the screen width),
 * refreshDoingData (an in-progress record, restarted from zero) or updateDoingData (an in-progress
 * record, progress kept). Each of these sets mState, and onDraw uses mState to pick a drawing
 * routine. The first onDraw only measures the view, builds the points and schedules another frame.
 * In the animated states, each frame adds one to mProgress and requests another redraw until the
 * drawn length reaches mLineTotalLength.
 */
package com.mimemex.viomidevice.react.device.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.model.bean.UMHisTdsDayDataDetail;
import com.mimemex.vlog.Vlog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TDSGraphView extends View {
    private final String TAG = "TDSGraphView";
    private Paint mPaint, mFirstLinePaint,mSecondLinePaint,mCirclePaint;
    private Paint mTextPaint;

    /**
     * Colour of the vertical marker line drawn from the tip circle down to the baseline in state
     * 2.
     */
    private int mFirstLineColor = 0xffb4c0cb;
    private int mSecondLineColor = 0xff00caed;

    private HorizontalScrollView mHScrollView;

    private int mHeight = 0;
    private int mScreenWidth;
    private float mYCenter,mXPer;

    /**
     * One screen-space point per sample; an empty list makes onDraw draw nothing but the
     * background.
     */
    private ArrayList<CPoint> mPointList = new ArrayList<>(40);
    /**
     * Sample value that maps to mYCenter, the highest the curve can go. samplesMax raises it, and
     * only refreshDoingData sets it back to 20.
     */
    private float mMax = 20.0f;
    /**
     * Height of the band at the bottom that holds the time labels; the curve and its fill stop
     * above it.
     */
    private float mBottomOffset = 0;
    private float mXOffset = 0;
    /**
     * 0 draws the finished curve with its end labels, 1 runs the reveal animation, and 2 draws the
     * in-progress curve with a moving tip.
     */
    private int mState = 0;

    //计算过，完整的线的长度
    private float mLineTotalLength = 0;
    //进度乘以该值才是点画线的长度
    private float mLinePerLength = 0;

    /**
     * Frame counter; the drawn line length is mProgress * mLinePerLength.
     */
    private int mProgress = 0;
    private UMHisTdsDayDataDetail mData;
    //开始时间
    private String mStartTime = "00:00:00";
    private String mEndTime = "00:00:00";

    /**
     * Becomes true after the first onDraw has measured the view, so that refreshData can build
     * points at once.
     */
    private boolean mIsNotFirst = false;

    /**
     * Fill colour for everything outside the area under the curve, also used for the tip circle
     * and for the empty-data background.
     */
    private int mColor = 0xff23b574;
    private Rect mRect = new Rect();
    public TDSGraphView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        Vlog.e(TAG,"init");


        mFirstLinePaint = new Paint();
        mFirstLinePaint.setColor(mFirstLineColor);
        mFirstLinePaint.setStrokeWidth(2f);
        mFirstLinePaint.setAntiAlias(true);
        mFirstLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        mSecondLinePaint = new Paint();
        mSecondLinePaint.setColor(mSecondLineColor);
        mSecondLinePaint.setStrokeWidth(4f);
        mSecondLinePaint.setAntiAlias(true);
        mSecondLinePaint.setStyle(Paint.Style.STROKE);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(mColor);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(0x0000caed);
        mPaint.setStrokeWidth(4f);
        mPaint.setStyle(Paint.Style.STROKE);

        //底部留出时间文字的区域
        mBottomOffset = dipToPx(context,24);
        mTextPaint = new Paint();
        mTextPaint.setColor(0xff9b9e9e);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(dipToPx(context, 12));
        // Bounds of an HH:mm:ss sample string; their height is used to centre the time labels in
        // the bottom band.
        mTextPaint.getTextBounds("00:00:00",0,8,mRect);
    }

    /**
     * Rounds half away from zero, e.g. 3dp at density 1.5 gives 4.5 + 0.5 = 5, and -3dp gives -5.
     */
    public static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Inverse of dipToPx without rounding, e.g. 5px at density 2 gives 2.5dp.
     */
    public static float pxTodip(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    public void setTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Vlog.e(TAG,"onDraw");
        // Size is unknown until the view is laid out, so the first call sets up the geometry
        // instead of drawing.
        if(mHeight == 0){
            mHeight = getHeight();
            // With height 400 and an offset of 48, mYCenter is 152, so sample values from mMax
            // down to 0 map to y from 152 down to 304.
            mYCenter = mHeight / 2.0f - mBottomOffset;

            mScreenWidth = getWidth();
            Vlog.e(TAG,"mWidth="+mScreenWidth);
            Vlog.e(TAG,"mHeight="+mHeight);
            mXPer = mScreenWidth/(10.0f);
            mXOffset = mScreenWidth/(2.0f);
            // Points built before layout used zero sizes, so they are discarded and rebuilt here.
            mPointList = new ArrayList<>(40);
            if(mState == 2) initPoint2(mData); else initPoint(mData);
            mIsNotFirst = true;
            // Nothing is drawn on this pass; the next frame draws using the points just built.
            invalidate();
            return;
        }

        if(mPointList.size() == 0){//没有数据就不用管了
            Vlog.e(TAG,"ondraw return");
            super.onDraw(canvas);
            return;
        }

        super.onDraw(canvas);
        switch (mState) {
            case 0: {
                drawLine(canvas);//绘制图形
                drawEndTimeText(canvas);
                break;
            }
            case 1: {
                drawLineDoing(canvas);//绘制进行时图形
                break;
            }
            case 2: {
                drawLineDoing2(canvas);//绘制进行时图形2
                break;
            }
        }
        drawStartTimeText(canvas);
    }

    public void drawStartTimeText(Canvas canvas){
        mTextPaint.setColor(0xff9b9e9e);
        // The baseline sits half the band above the bottom, plus half the text height, which
        // centres the text in the band.
        canvas.drawText(mStartTime,27,mHeight-mBottomOffset/2+mRect.height()/2,mTextPaint);
    }

    public void drawEndTimeText(Canvas canvas){
        if(mPointList.size() ==0) return;
        // Measures exactly 8 characters, the length of an HH:mm:ss string.
        float width = mTextPaint.measureText(mEndTime,0,8);
        mTextPaint.setColor(0xff00caed);
        canvas.drawText(mEndTime,mScreenWidth-width-20,mHeight-mBottomOffset/2+mRect.height()/2,mTextPaint);

        float text = mTextPaint.getTextSize();
        // The label size is switched to 32px and restored at the end, so the time labels keep
        // their own size.
        mTextPaint.setTextSize(32f);

        // Both labels are placed above the last sample point, at fixed distances from the right
        // edge.
        canvas.drawText("纯水水质",mScreenWidth-150,mPointList.get(mPointList.size()-1).y-21,mTextPaint);
        canvas.drawText(mData.o_tds+" TDS",mScreenWidth-119,mPointList.get(mPointList.size()-1).y-55,mTextPaint);

        mTextPaint.setTextSize(text);
    }

    private void initPoint(UMHisTdsDayDataDetail udata) {
        if(udata == null)return;
        if(udata.samples == null)return;
        if(udata.samples.length < 2)return;
        // Spreads all samples across the width: 11 samples on a 1000px view are 100px apart.
        mXPer = mScreenWidth/(float)(udata.samples.length-1);

        if(udata.samplesMax > mMax) mMax = udata.samplesMax;
        for (int i=0;i < udata.samples.length;i++){
            CPoint p = new CPoint();
            p.x = mXPer*i;
            // Float division, because mMax is a float: value 10 with mMax 20 and mYCenter 152
            // gives y = 152 + 152 * 0.5 = 228.
            p.y = mYCenter + mYCenter * (1- Integer.parseInt(udata.samples[i]) / mMax);
            p.tds = Integer.parseInt(udata.samples[i]);
            mPointList.add(p);
        }
        //完整的线的长度为屏幕宽度
        mLineTotalLength = mScreenWidth;

        //每次进度前进屏幕宽度的1/100
        mLinePerLength = mScreenWidth/100.0f;
        mProgress = 0;
    }

    private void initPoint2(UMHisTdsDayDataDetail udata) {
        if(udata == null)return;
        if(udata.samples == null)return;
        if(udata.samples.length < 2)return;
        // Uses a fixed spacing of 1/20 of the width, so a long record extends past the screen.
        mXPer = mScreenWidth/(20.0f);

        if(udata.samplesMax > mMax) mMax = udata.samplesMax;
        for (int i=0;i < udata.samples.length;i++){
            CPoint p = new CPoint();
            p.x = mXPer*i;
            p.y = mYCenter + mYCenter * (1- Integer.parseInt(udata.samples[i]) / mMax);
            p.tds = Integer.parseInt(udata.samples[i]);
            mPointList.add(p);
        }
        //完整的线的长度可以比屏幕大
        mLineTotalLength = (udata.samples.length - 1) * mXPer;

        //每次进度前进屏幕宽度的1/100
        mLinePerLength = mScreenWidth/100.0f;
        mProgress = 0;
    }

    //刷新数据：
    public void refreshData(UMHisTdsDayDataDetail data){
        //清除点列表
        mPointList= new ArrayList<>(40);
        // With fewer than two samples there is no segment to draw; the view shows a solid colour,
        // and onDraw returns early on the empty list.
        if(data.samples == null){
            setBackgroundColor(0xff23b574);
            invalidate();
            return;
        }
        if(data.samples.length < 2){
            setBackgroundColor(0xff23b574);
            invalidate();
            return;
        }
        setBackground(getResources().getDrawable(R.drawable.um_tds_chart_bg));
        //绑定新的数据
        mData = data;
        //为每个点创建point对象：
        if(mIsNotFirst)
        initPoint(mData);
        mStartTime = mData.timeString;
        // End time is the start time plus timeCount seconds.
        mEndTime = addSecond(mStartTime,mData.timeCount);
        // Restarts the reveal animation; the first onDraw uses initPoint, because the state is not
        // 2.
        mState = 1;
        mProgress = 0;
        //重画
        invalidate();
    }
    //刷新数据：
    public void refreshDoingData(UMHisTdsDayDataDetail data){
        //清除点列表
        mPointList= new ArrayList<>(40);
        if(data.samples == null){
            setBackgroundColor(mColor);
            invalidate();
            return;
        }
        if(data.samples.length < 2){
            setBackgroundColor(mColor);
            invalidate();
            return;
        }
        setBackground(getResources().getDrawable(R.drawable.um_tds_chart_bg));
        //绑定新的数据
        mData = data;
        //为每个点创建point对象：
        initPoint2(data);
        mStartTime = data.timeString;
        mEndTime = addSecond(mStartTime,mData.timeCount);
        mState = 2;
        //恢复默认最大值
        mMax = 20;
        //重画
        invalidate();
    }

    /**
     * Only time of day is kept, so the sum wraps past midnight: "23:59:50" plus 20 seconds gives
     * "00:00:10".
     */
    public static String addSecond(String timeStr,int currSecond) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String dateStr = null;
        try {
            Date date = simpleDateFormat.parse(timeStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.SECOND, currSecond);
            Date time = calendar.getTime();
            dateStr = simpleDateFormat.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Null when timeStr does not match HH:mm:ss.
        return dateStr;
    }

    /**
     * Same layout as initPoint2, but mProgress is left alone, so the animation continues from its
     * current length while mLineTotalLength grows with new samples.
     */
    private void updatePoint(UMHisTdsDayDataDetail udata) {
        if(udata == null)return;
        if(udata.samples == null)return;
        if(udata.samples.length < 2)return;
        mXPer = mScreenWidth/(20.0f);
        mPointList= new ArrayList<>(40);

        if(udata.samplesMax > mMax) mMax = udata.samplesMax;
        for (int i=0;i < udata.samples.length;i++){
            CPoint p = new CPoint();
            p.x = mXPer*i;
            p.y = mYCenter + mYCenter * (1- Integer.parseInt(udata.samples[i]) / mMax);
            p.tds = Integer.parseInt(udata.samples[i]);
            mPointList.add(p);
        }
        //完整的线的长度可以比屏幕大
        mLineTotalLength = (udata.samples.length - 1) * mXPer;

        //每次进度前进屏幕宽度的1/100
        mLinePerLength = mScreenWidth/100.0f;
    }

    //刷新正在进行中的水质数据，不重置进度
    public void updateDoingData(UMHisTdsDayDataDetail data){
        //判断合理性
        if(data.samples == null){
            return;
        }
        if(data.samples.length < 2){
            return;
        }
        // Points are rebuilt first; mData and the times are then replaced together before the
        // redraw.
        updatePoint(data);
        mData = data;
        mStartTime = data.timeString;
        mEndTime = addSecond(mStartTime,mData.timeCount);
        mState = 2;
        //重画
        invalidate();
    }

    private void drawLine(Canvas canvas) {
        if(mPointList.size() == 0){
            return;
        }
        Path bPath = new Path();
        Path lPath = new Path();
        // The stroke path and the fill path both start at the first sample; the fill path also
        // gets a baseline edge.
        lPath.moveTo(mPointList.get(0).x,mPointList.get(0).y);
        for (int i = 0;i<=mPointList.size()-1;i++){
            CPoint p1 = mPointList.get(i);
            if(i==0){
                bPath.moveTo(p1.x,p1.y);
            }else {
                //绘制线路
                if (i == mPointList.size() - 1) {
                    bPath.lineTo(p1.x, p1.y);
                    lPath.lineTo(p1.x,p1.y);

                    //阴影边界和线的左右首尾的关闭处理
                    bPath.lineTo(p1.x, mHeight-mBottomOffset);
                    bPath.lineTo(mPointList.get(0).x, mHeight-mBottomOffset);
                    bPath.lineTo(mPointList.get(0).x, mPointList.get(0).y);
                }
                else {
                    CPoint prep = mPointList.get(i - 1);
                    CPoint nextp = mPointList.get(i + 1);
                    // Each inner point is rounded off: the path runs straight to one third of the
                    // way toward the previous point, then curves through the point to one third of
                    // the way toward the next one. For (0,100), (100,200), (200,100) the curve
                    // bends between (66.7,166.7) and (133.3,166.7).
                    CPoint prep2 = oneThirdPointBetweenPoints(p1,prep);
                    CPoint nextp2 = oneThirdPointBetweenPoints(p1,nextp);

                    bPath.lineTo(prep2.x,prep2.y);
                    lPath.lineTo(prep2.x,prep2.y);
                    bPath.quadTo(p1.x,p1.y,nextp2.x,nextp2.y);
                    lPath.quadTo(p1.x,p1.y,nextp2.x,nextp2.y);
                }


            }
        }
        bPath.close();
        canvas.save();
        canvas.clipRect(canvas.getClipBounds());
        // The clip becomes the view bounds minus the filled path, so drawColor paints only outside
        // the area under the curve.
        canvas.clipPath(bPath, Region.Op.XOR);
        canvas.drawColor(mColor);
        canvas.restore();
        canvas.drawPath(lPath,mSecondLinePaint);
    }

    //计算两点间的三等分点
    private CPoint oneThirdPointBetweenPoints(CPoint p0, CPoint p1) {
        CPoint pOneThird = new CPoint();
        // For p0 (0,0) and p1 (30,60), the result is (10,20).
        pOneThird.x = p0.x + (p1.x - p0.x) / 3;
        pOneThird.y = p0.y + (p1.y - p0.y) / 3;

        return pOneThird;
    }

    //绘制计算数据后的图形（逐步点画过程）
    public void drawLineDoing(Canvas canvas){
        if(mPointList.size() == 0){
            return;
        }
        // With 11 samples on a 1000px view (step 100) and progress 25, the length is 250, so the
        // loop smooths through point 1 and a partial segment follows from point 2.
        float lTotalLength = mProgress*mLinePerLength;
        int index = 0;
        if(mXPer != 0)
            index = (int) (lTotalLength/mXPer);
        Path lpath = new Path();
        Path bpath = new Path();

        //补充起点
        bpath.moveTo(mPointList.get(0).x,mPointList.get(0).y);
        lpath.moveTo(mPointList.get(0).x,mPointList.get(0).y);
        for (int i=0;i<index;i++){
            CPoint p = mPointList.get(i);
            if(i != 0) {
                CPoint prep = mPointList.get(i - 1);
                CPoint nextp = mPointList.get(i + 1);
                CPoint prep2 = oneThirdPointBetweenPoints(p, prep);
                CPoint nextp2 = oneThirdPointBetweenPoints(p, nextp);

                bpath.lineTo(prep2.x, prep2.y);
                lpath.lineTo(prep2.x, prep2.y);
                bpath.quadTo(p.x, p.y, nextp2.x, nextp2.y);
                lpath.quadTo(p.x, p.y, nextp2.x, nextp2.y);
            }
        }
        //判断是否绘制了所有的线，如果没有的画说明长度是大于index*xper的，这时候就需要补线了。
        if (index < mPointList.size()-1){
            // In that example xx is 50, and the tip's y is linearly interpolated halfway between
            // point 2 and point 3.
            float xx = lTotalLength - index*mXPer;
            float yy = 0;//补充终点
            if(mXPer != 0)
            yy = mPointList.get(index).y+(mPointList.get(index+1).y-mPointList.get(index).y)*xx/mXPer;
            bpath.lineTo(mPointList.get(index).x+xx,yy);
            lpath.lineTo(mPointList.get(index).x+xx,yy);
            //补充bottom关闭图形（有阴影的区域）
            bpath.lineTo(mPointList.get(index).x+xx, mHeight-mBottomOffset);
            bpath.lineTo(mPointList.get(0).x, mHeight-mBottomOffset);
            bpath.lineTo(mPointList.get(0).x, mPointList.get(0).y);
        }

        bpath.close();
        canvas.save();
        canvas.clipRect(canvas.getClipBounds());
        canvas.clipPath(bpath, Region.Op.XOR);
        canvas.drawColor(mColor);
        canvas.restore();

        canvas.drawPath(lpath,mSecondLinePaint);
        // When the whole line is revealed, the state switches to 0, so the following frames draw
        // the static curve with its end labels.
        if(lTotalLength >= mLineTotalLength){
            mState = 0;
            mProgress=100;
        }else{
            mState = 1;
            mProgress++;
        }
        // Each frame schedules the next one, which drives the animation.
        invalidate();
    }

    //绘制计算数据后的图形(进行中数据的点画过程)
    public void drawLineDoing2(Canvas canvas){
        if(mPointList.size() == 0){
            return;
        }
        CPoint sp = new CPoint();
        float lTotalLength = mProgress*mLinePerLength;
        //超过完整长度时只画到终点
        if(lTotalLength>mLineTotalLength){
            lTotalLength = mLineTotalLength;
        }
        //画到超过半屏后滚动，使端点保持在屏幕中间
        if(lTotalLength > mScreenWidth/2.0f){
            if(mHScrollView != null){
                // Scrolls the enclosing scroll view, when one is set, so that the tip stays at the
                // horizontal centre of the screen.
                mHScrollView.scrollTo((int)(lTotalLength-mScreenWidth/2.0f),0);
            }
        }
        // The number of whole segments covered; at 50px spacing, a length of 175 gives 3.
        int index = (int) (lTotalLength/mXPer);
        Path lpath = new Path();
        Path bpath = new Path();

        //补充起点
        lpath.moveTo(mPointList.get(0).x,mPointList.get(0).y);
        for (int i=0;i<index;i++){
            bpath.moveTo(mPointList.get(i).x,mPointList.get(i).y);
            float x2 = (mPointList.get(i).x + mPointList.get(i+1).x)/2;
            // Each control point sits at the segment's mid-x and at the height of one endpoint,
            // giving an S-shaped step between the samples.
            lpath.cubicTo(x2, mPointList.get(i).y, x2, mPointList.get(i+1).y, mPointList.get(i+1).x, mPointList.get(i+1).y);
            bpath.cubicTo(x2, mPointList.get(i).y, x2, mPointList.get(i+1).y, mPointList.get(i+1).x, mPointList.get(i+1).y);

            //补充bottom关闭图形（有阴影的区域）
            bpath.lineTo(mPointList.get(i+1).x, mHeight-mBottomOffset);
            bpath.lineTo(mPointList.get(i).x, mHeight-mBottomOffset);
            bpath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
        }
        //判断是否绘制了所有的线，如果没有的画说明长度是大于index*xper的，这时候就需要补线了。
        if (index < mPointList.size()-1){
            bpath.moveTo(mPointList.get(index).x,mPointList.get(index).y);
            float xx = lTotalLength - index*mXPer;
            float yy = 0;//补充终点
            // Mid-x between the last whole point and the tip.
            float x3 = (mPointList.get(index).x + mPointList.get(index).x + xx)/2;
            // The tip takes the next sample's height, while its x moves only xx past the current
            // point.
            yy=mPointList.get(index+1).y;
            //从当前点用cubicTo画到终点
            lpath.cubicTo(x3, mPointList.get(index).y, x3, mPointList.get(index+1).y, mPointList.get(index).x+xx, yy);
            bpath.cubicTo(x3, mPointList.get(index).y, x3, mPointList.get(index+1).y, mPointList.get(index).x+xx, yy);


            //补充bottom关闭图形（有阴影的区域）
            bpath.lineTo(mPointList.get(index).x+xx, mHeight-mBottomOffset);
            bpath.lineTo(mPointList.get(index).x, mHeight-mBottomOffset);
            bpath.lineTo(mPointList.get(index).x, mPointList.get(index).y);

            //获取端点
            sp.x=mPointList.get(index).x+xx;
            sp.y=yy;
            sp.tds = mPointList.get(index).tds;

        }else{
            // Reached when the clamped length covers every segment; the tip sits on the last
            // sample.
            sp.x=mPointList.get(index).x;
            sp.y=mPointList.get(index).y;
            sp.tds = mPointList.get(index).tds;
        }

        bpath.close();
        canvas.save();
        canvas.clipRect(canvas.getClipBounds());
        canvas.clipPath(bpath, Region.Op.XOR);
        canvas.drawColor(mColor);
        canvas.restore();

        canvas.drawPath(lpath,mSecondLinePaint);
        // The stroked circle is drawn first, then filled over in mColor, so only the outer half of
        // the stroke shows as a ring.
        canvas.drawCircle(sp.x, sp.y, 27, mSecondLinePaint);
        canvas.drawCircle(sp.x, sp.y, 27, mCirclePaint);
        // Starts at the bottom of the 27px circle and ends at the top of the label band.
        canvas.drawLine(sp.x,sp.y+27,sp.x,mHeight-mBottomOffset,mFirstLinePaint);

        // The end time is recomputed every frame and drawn centred under the tip.
        mEndTime = addSecond(mStartTime,mData.timeCount);
        float width = mTextPaint.measureText(mEndTime,0,8);
        mTextPaint.setColor(0xff00caed);
        canvas.drawText(mEndTime,sp.x-width/2,mHeight-mBottomOffset/2+mRect.height()/2,mTextPaint);

        float text = mTextPaint.getTextSize();
        mTextPaint.setTextSize(32f);
        width = mTextPaint.measureText("纯水水质",0,4);
        canvas.drawText("纯水水质",sp.x-width/2,sp.y-40,mTextPaint);
        width = mTextPaint.measureText(sp.tds+" TDS");
        // The TDS value is drawn one text height above "纯水水质", with both labels centred on the
        // tip.
        canvas.drawText(sp.tds+" TDS",sp.x-width/2,sp.y-40-mRect.height(),mTextPaint);

        mTextPaint.setTextSize(text);

        // The state stays 2 either way; redraws continue only while the length is short of
        // mLineTotalLength.
        if(lTotalLength >= mLineTotalLength){
            mState = 2;
        }else{
            mState = 2;
            mProgress++;
            postInvalidate();
        }

    }

    /**
     * Screen position of one sample, plus its raw TDS value, which is used for the label at the
     * tip.
     */
    class CPoint {
        public int tds;
        public float x;
        public float y;
    }
}
