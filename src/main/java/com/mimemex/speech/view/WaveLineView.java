/*
 * Draws a voice indicator that switches between a moving multi-line sine wave and a centred sprite
 * animation with drifting particles. Each frame, onRender picks the mode: it uses sprite mode
 * while heightScale is above zero, or while the status is speak with volume at zero; in that mode
 * it loads two asset bitmaps and draws particles and sprite. Otherwise it frees the bitmaps and
 * draws five scaled copies of a damped sine wave, with gradient dots along each copy. setSatus
 * drives the transitions through ValueAnimators that rewrite the shared samplingX, mapX, volume
 * and heightScale fields that onRender reads. initDraw rebuilds the geometry on the first frame
 * after startAnim nulls samplingX.
 */
package com.mimemex.speech.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 仿siri语音图标激励波浪线动画
 */
public class WaveLineView extends RenderView {
    final String TAG = "WaveLineView";

    public enum Status {
        listen, search, speak, stop, other
    }

    /**
     * Number of intervals across the width; the sample arrays hold one more entry so both edges
     * get a point (64 gives 65 points).
     */
    private final int DEFAULT_SAMPLING_SIZE = 64;
    /**
     * Divisor turning elapsedTime into wave phase: ratio rises by 1 every 650 units, and since
     * calcValue uses ratio % 2 the wave repeats every 1300 units.
     */
    private final float DEFAULT_OFFSET_SPEED = 650;
    private final int DEFAULT_SENSIBILITY = 5;
    private int width;
    private int height;

    private int centerHeight;
    /**
     * Level the wave heads toward, capped at 100 by checkVolumeValue; set by setVolume, and set to
     * 100 on entering listen.
     */
    private int targetVolume;
    /**
     * Smallest target change setVolume accepts, computed in initDraw as sensibility × 0.35; it
     * stays 0 until the first frame.
     */
    private float perVolume;
    /**
     * Current level scaling the wave height, where 100 gives full amplitude; animated toward
     * targetVolume, or down to 0 by the speak transition.
     */
    private float volume = 0;
    private float amplitude;

    private final Paint paint = new Paint();
    private final Paint paintP = new Paint();
    Bitmap mBitmapSpeak1;
    Bitmap mBitmapSpeak2;

    private int backGroundColor;
    private int samplingSize;
    private int lineColor;
    private int thickLineWidth;
    private int fineLineWidth;
    private int sensibility;
    private float offsetSpeed;
    /**
     * Gradient stops used for the wave's LinearGradient and, interpolated by getColor, for the dot
     * colours.
     */
    private int[] color = new int[]{Color.parseColor("#000026EE"), Color.parseColor("#ff0026EE"), Color.parseColor("#ff00FFFF"), Color.parseColor("#0000FFFF")};
    /**
     * X pixel positions of the sample points; initParameters nulls it so the next frame rebuilds
     * it, and the collapse and expand animators rewrite it.
     */
    private float[] samplingX;
    /**
     * Sample positions mapped onto -2..2, the input range of calcValue; kept independent of the
     * visible span so a narrower wave keeps the same shape.
     */
    private float[] mapX;
    private final List<Path> paths;
    /**
     * Per-path multiplier of the wave height, index 0 being the tallest path; replaced with
     * another set on entering listen.
     */
    private float[] pathFuncs;
    private final float[] pathAlpha;
    private final float[] dotAlpha;
    /**
     * Cache of calcValue's damping factor, keyed by mapx × 1000 truncated to int.
     */
    private final SparseArray<Double> recessionFuncs;
    /**
     * Null until setSatus is first called.
     */
    private Status satus;
    private boolean isPrepareLineAnimEnd = false;
    private int lineAnimX = 0;
    private boolean isPrepareAlphaAnimEnd = false;
    private float prepareAlpha = 0;
    private final boolean isOpenPrepareAnim = false;
    private boolean isTransparentMode = false;
    /**
     * Markers placed at evenly spaced fractions of each path's length; initDraw creates them and
     * precomputes their colours.
     */
    Dot[] dots = new Dot[60];
    // number of frames in the speak2 sprite sheet
    int size = 6;
    /**
     * Empty list means createParticles will seed it again; wave mode clears it.
     */
    List<Particle> particles = new ArrayList<>();
    int particlesSize = 8;
    /**
     * Current sprite scale; 0 hides the sprites and, outside speak with volume 0, selects wave
     * mode.
     */
    float heightScale;
    /**
     * Full sprite scale, recomputed by getBitmap from the view height.
     */
    float heightScaleOriginal = 1.0f;
    int rotate;
    /**
     * Set while the speak collapse runs so getBitmap leaves heightScale alone; volatile because
     * animator callbacks write it and getBitmap reads it while rendering.
     */
    private volatile boolean isSpriteGrowPending = false;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init() runs before paths and the alpha arrays exist, so it touches only paints and scalar
     * settings.
     */
    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paths = new ArrayList<>();
        // Five paths, matching the five entries of pathFuncs, pathAlpha and dotAlpha that onRender
        // indexes by path number.
        for (int i = 0; i < 5; i++) {
            paths.add(new Path());
        }
        pathFuncs = new float[]{1f, 0.8f, 0.6f, 0.4f, 0.2f}; // 线偏移量
        pathAlpha = new float[]{0.8f, 0.7f, 0.5f, 0.3f, 0.1f}; // 线透明度
        dotAlpha = new float[]{1f, 0.8f, 0.6f, 0.4f, 0.2f}; // 园点透明度

        recessionFuncs = new SparseArray<>();
    }

    private void init() {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paintP.setColor(Color.parseColor("#83F1F3"));
        paintP.setAntiAlias(true);
        paintP.setDither(true);
        paintP.setStyle(Paint.Style.FILL);
        paintP.setStrokeWidth(1);
        backGroundColor = Color.parseColor("#00ffffff");
        samplingSize = DEFAULT_SAMPLING_SIZE;
        lineColor = Color.parseColor("#00e6d2");
        // A stroke width of 0 draws one-pixel hairlines whatever the canvas scale.
        thickLineWidth = 0;
        fineLineWidth = 0;
        offsetSpeed = DEFAULT_OFFSET_SPEED;
        sensibility = DEFAULT_SENSIBILITY;
        isTransparentMode = true;

        // Applies the clamps to the defaults.
        checkVolumeValue();
        checkSensibilityValue();

        // Surface placed above the window with a translucent format, so cleared pixels show what
        // lies beneath.
        setZOrderOnTop(true);
        if (getHolder() != null)
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void doDrawBackground(Canvas canvas) {
        // CLEAR wipes every pixel to fully transparent; a plain drawColor with a transparent
        // colour would blend over the previous frame and leave it visible.
        if (isTransparentMode)
            canvas.drawColor(backGroundColor, PorterDuff.Mode.CLEAR);
        else
            canvas.drawColor(backGroundColor);
    }

    /**
     * index is the current frame of the speak2 sheet (0 to size-1); delayIndex counts calls 0..7
     * between frame advances.
     */
    int index;
    int delayIndex;

    /**
     * Draws speak1 scaled to 110% of heightScale, then the current frame of the speak2 sheet, both
     * centred. Frames advance every eight calls, so six frames cycle in 48 calls. A scale near 0
     * gives zero sizes, and then nothing is drawn.
     */
    void drawCicle(Canvas canvas) {

        //bg
        if (mBitmapSpeak1 == null) {
            return;
        }
        // Drops the gradient shader and resets the paint to opaque, since the wave branch's dot
        // drawing leaves both on the shared paint.
        paint.setShader(null);
        paint.setColor(Color.BLACK);
        // Scaled width of one frame; for example, a 600 px sheet at scale 0.5 gives 600 × 0.5 / 6
        // = 50 px.
        int subWidth2 = (int) (mBitmapSpeak2.getWidth() * heightScale / size);
        int subHeight2 = (int) (mBitmapSpeak2.getHeight() * heightScale);

        int subWidth1 = (int) (mBitmapSpeak1.getWidth() * heightScale * 1.1f);
        int subHeight1 = (int) (mBitmapSpeak1.getHeight() * heightScale * 1.1f);
        // createScaledBitmap rejects zero sizes, which the grow and shrink animations produce near
        // scale 0.
        if (subWidth1 > 0 && subHeight1 > 0) {
            Bitmap bit12 = Bitmap.createScaledBitmap(mBitmapSpeak1, subWidth1, subHeight1, true);
            canvas.drawBitmap(bit12, (width - bit12.getWidth()) / 2, (height - bit12.getHeight()) / 2, paint);
        }

        if (mBitmapSpeak2 == null) {
            return;
        }
        if (subWidth2 > 0 && subHeight2 > 0) {
            // Crops frame index from the horizontal strip: frame k spans x = k·tempWidth to
            // (k+1)·tempWidth.
            int tempWidth = mBitmapSpeak2.getWidth() / size;
            Bitmap bit2 = Bitmap.createBitmap(mBitmapSpeak2, index * tempWidth, 0, tempWidth, mBitmapSpeak2.getHeight());
            Bitmap scaled2 = Bitmap.createScaledBitmap(bit2, subWidth2, subHeight2, true);
            canvas.drawBitmap(scaled2, (width - scaled2.getWidth()) / 2, (height - scaled2.getHeight()) / 2, paint);
            bit2.recycle();
            // index advances only when delayIndex has wrapped to 0, so each frame holds for eight
            // calls; index wraps at size.
            if (delayIndex == 0) {
                index = ++index % size;
            }
            delayIndex = ++delayIndex % 8;
        }
    }

    /**
     * Seeds the particles on first use, then draws each particle whose start delay has passed and
     * whose alpha is still positive, and steps its position and fade; particles not yet due are
     * neither drawn nor moved.
     */
    void drawParticles(Canvas canvas) {
        createParticles();
        for (Particle particle : particles) {
            if (particle.isDraw()) {
                // paintP is shared, so each particle's alpha is set just before drawing it.
                paintP.setAlpha(particle.alpha);
                canvas.drawCircle(particle.x, particle.y, particle.radius, paintP);
                particle.resetX();
                particle.resetY();
                particle.resetA();

            }
        }
    }

    /**
     * Converts dp to pixels using the display density, truncated; for example, 10 dp at density 3
     * gives 30.
     */
    int dip2px(int x) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, getResources().getDisplayMetrics());
    }

    /**
     * Seeds particlesSize particles alternating sides: odd indices start at the sprite's right
     * edge moving right, even indices at its left edge moving left.
     */
    void createParticles() {
        if (particles.size() > 0) return;
        int subWidth2 = 0;
        if (mBitmapSpeak2 != null) {
            // Uses heightScaleOriginal rather than the animated heightScale, so spawn points sit
            // at the full-size sprite edges even during growth.
            subWidth2 = (int) (mBitmapSpeak2.getWidth() * heightScaleOriginal / size);
        }
        for (int i = 0; i < particlesSize; i++) {
            // Start alpha is 200–250; with alphaSpeed 1 a particle fades out and respawns after
            // that many drawn frames.
            int alpha = (int) (200 + 50 * Math.random());
            // y lies within ±10 dp of the vertical centre.
            int y = (int) (height / 2 + dip2px(10) * (0.5f - Math.random()) * 2);
            int dirX = i % 2 > 0 ? 1 : -1;
            Particle p = dirX > 0 ?
                    new Particle(width / 2 + subWidth2 / 2, y, alpha) :
                    new Particle(width / 2 - subWidth2 / 2, y, alpha);
            // Staggered start: particle i appears i × 723 ms after creation, so the eighth appears
            // at 5061 ms.
            p.delay = i * 723;
            // Radius is 1–3 dp, vertical bound 5–15 dp and speed 1–2 dp per frame; the sign of
            // directionY picks the first vertical drift.
            p.radius = (int) (dip2px(1) + Math.random() * dip2px(2));
            p.alphaSpeed = 1;
            p.boundY = (int) (dip2px(5) + Math.random() * dip2px(10));
            p.directionX = dirX;
            p.directionY = 0.5f-Math.random();
            p.speed = (int) (dip2px(1) + Math.random() * dip2px(1));
            particles.add(p);
        }
    }

    /**
     * elapsedTime sets the wave phase.
     */
    @Override
    protected void onRender(Canvas canvas, long elapsedTime) {
        float ratio = elapsedTime / offsetSpeed;
        // On the first frame after startAnim, builds the geometry from the canvas size.
        if (samplingX == null || mapX == null || pathFuncs == null) {
            initDraw(canvas);
        }
        // Once the speak collapse has brought volume to 0, the view stays in sprite mode even
        // while heightScale is still 0 before growing; drawCicle then draws nothing and only
        // particles show.
        if (satus == Status.speak && volume == 0f) {
            getBitmap();
            drawParticles(canvas);
            drawCicle(canvas);
            return;
        }
        // Keeps sprites drawing during the listen shrink until heightScale reaches 0.
        if (heightScale > 0) {
            getBitmap();
            drawParticles(canvas);
            drawCicle(canvas);
            return;
        }

        // Wave mode frees the sprites and particles; getBitmap and createParticles rebuild them in
        // the next sprite phase.
        if (mBitmapSpeak1 != null) mBitmapSpeak1.recycle();
        mBitmapSpeak1 = null;
        if (mBitmapSpeak2 != null) mBitmapSpeak2.recycle();
        mBitmapSpeak2 = null;
        particles.clear();
        paint.setStyle(Paint.Style.STROKE);
        if (!lineAnim(canvas)) {
            return;
        }
        resetPaths();
        softerChangeVolume2();
        // Path j sits pathFuncs[j] × y × volume/100 off centre. For example, height 300 gives
        // amplitude 100; at volume 50 and calcValue 0.8 the top path is 40 px off and the 0.2 path
        // 8 px.
        for (int i = 0; i <= samplingSize; i++) {
            if (samplingX == null) break;
            float x = samplingX[i];
            float y = (float) (amplitude * calcValue(mapX[i], ratio));
            for (int j = 0; j < paths.size(); j++) {
                float fy = pathFuncs[j] * y * volume * 0.01f;
                paths.get(j).lineTo(x, centerHeight + fy);
            }
        }
        // Ends each path with a move to the right edge at centre height, which adds no drawn
        // segment.
        for (int j = 0; j < paths.size(); j++) {
            paths.get(j).moveTo(width, centerHeight);
        }
        setLinearGradientColor();
        for (int j = 0; j < paths.size(); j++) {
            paint.setStyle(Paint.Style.STROKE);
            if (j == 0) {
                paint.setStrokeWidth(thickLineWidth);
                paint.setAlpha((int) (255 * alphaInAnim()));
            } else {
                paint.setStrokeWidth(fineLineWidth);
                paint.setAlpha((int) (255 * alphaInAnim()));
            }
            // This pathAlpha value is the alpha that takes effect, for example 0.8 × 255 = 204 for
            // the top path, and it modulates the gradient.
            paint.setAlpha((int) (255 * pathAlpha[j]));
            canvas.drawPath(paths.get(j), paint);

            paint.setAlpha(255);

            // Dots sit at fraction dot.per of each path's length, shifted 5 px further along per
            // path index; getPosTan pins distances past the end to the last point.
            PathMeasure pm = new PathMeasure(paths.get(j), false);
            paint.setStyle(Paint.Style.FILL);
            for (Dot dot : dots) {
                float[] pos = new float[2];
                pm.getPosTan(pm.getLength() * dot.per + j * 5, pos, null);
                dot.x = pos[0];
                dot.y = pos[1];
                // Fades each dot's precomputed alpha by the path's dotAlpha entry.
                int ac = (int) (Color.alpha(dot.color) * dotAlpha[j]);
                paint.setColor(Color.argb(ac, Color.red(dot.color), Color.green(dot.color), Color.blue(dot.color)));
                canvas.drawCircle(dot.x, dot.y, 2, paint);
            }
        }

    }

    android.animation.ValueAnimator animatorVo;

    /**
     * Eases volume toward targetVolume with a 500 ms integer animation. A new animator is only
     * built when none is running, so a target that changes mid-run is picked up by a later frame's
     * call.
     */
    private void softerChangeVolume2() {
        if (volume == targetVolume) {
            return;
        }
        if (animatorVo != null && animatorVo.isRunning()) {
            return;
        }
        // The cast truncates any fractional volume left by the float speak animation.
        animatorVo = android.animation.ValueAnimator.ofInt((int) volume, targetVolume);
        animatorVo.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
                // Updates arriving while isStartAnim is false are ignored, leaving volume as it
                // was.
                if(!isStartAnim) return;
                volume = (Integer) animation.getAnimatedValue();
            }
        });
        animatorVo.setDuration(500);
        // post queues the start on the view's main thread, which has the Looper that ValueAnimator
        // needs, whatever thread onRender runs on.
        post(new Runnable() {
            @Override
            public void run() {
                animatorVo.start();
            }
        });
    }

    /**
     * Point on a wave path, plus its precomputed colour and its position as a fraction (0..1) of
     * the path length.
     */
    static class Dot extends PointF {
        int color;
        float per;
    }

    /**
     * Spark drawn around the sprite; it is an inner class so resetX can read the view's width. It
     * moves horizontally at speed, drifts 0.2 px per frame vertically and fades by alphaSpeed per
     * drawn frame.
     */
    class Particle {
        public float x;
        public float y;
        public int initX;
        public int initY;
        public int delay;
        public int radius;
        public int alphaSpeed;
        public int initAlpha;
        public int boundY;
        public double directionX;
        public double directionY;
        public int alpha;
        public int speed;
        public long initTime;

        public Particle(int x, int y, int a) {
            this.x = x;
            this.initX = x;
            this.y = y;
            this.initY = y;
            this.alpha = a;
            this.initAlpha = a;
            // Baseline for the start delay checked by isDraw.
            initTime = System.currentTimeMillis();
        }

        public void resetX() {
            if (directionX > 0) {
                x += speed;
            } else {
                x -= speed;
            }
            // Leaving the view horizontally restarts it at its spawn x with full alpha, without
            // touching y.
            if (x > width || x < 0) {
                x = initX;
                alpha = initAlpha;
            }
        }

        public void resetY() {
            if (directionY > 0) {
                y += 0.2;
            } else {
                y -= 0.2;
            }
            // Reverses the vertical drift once it passes initY ± boundY; the next step moves it
            // back inside.
            if (!(y > (initY + boundY) || y < (initY - boundY))) return;
            directionY *= -1;

        }

        public void resetA() {
            alpha -= alphaSpeed;
            // A fully faded particle respawns at its start point with its start alpha.
            if (alpha > 0) return;
            x = initX;
            y = initY;
            alpha = initAlpha;
        }

        public boolean isDraw() {
            return ((System.currentTimeMillis() - initTime) > delay) && (alpha > 0);
        }

        @Override
        public String toString() {
            return "x:" + x + " y:" + y + " alpha:" + alpha + " isDraw:" + isDraw() + " directionX:" + directionX;
        }
    }

    /**
     * Interpolates between neighbouring stops: with four stops, startIndex = per ÷ 0.25 and
     * colorCount is the fraction within that quarter, while alpha depends on per alone. For
     * example, per 0.3 gives stops 1 and 2, colorCount 0.2 and alpha 204. per must stay below 1,
     * or startIndex reaches color.length; initDraw passes at most 59/60.
     */
    public int getColor(float per) {
        int spaceColors = color.length;
        int startIndex = (int) (per / (1f / spaceColors));
        int endIndex = startIndex + 1;
        // The last segment interpolates from the final stop to itself.
        if (endIndex > (color.length - 1)) endIndex = color.length - 1;
        float colorCount = per % (1f / spaceColors) / (1f / spaceColors);
        int redStart = Color.red(color[startIndex]);
        int blueStart = Color.blue(color[startIndex]);
        int greenStart = Color.green(color[startIndex]);
        int redEnd = Color.red(color[endIndex]);
        int blueEnd = Color.blue(color[endIndex]);
        int greenEnd = Color.green(color[endIndex]);
        // 1 − |0.5 − per| spans 0.5..1, so alpha runs from 127 at the ends to 255 at per 0.5.
        int alpha = (int) ((1 - Math.abs(0.5f - per)) * 255f);
        // Adding 0.5 before truncation rounds each channel to the nearest value.
        int red = (int) (redStart + ((redEnd - redStart) * colorCount + 0.5));
        int greed = (int) (greenStart + ((greenEnd - greenStart) * colorCount + 0.5));
        int blue = (int) (blueStart + ((blueEnd - blueStart) * colorCount + 0.5));
        if (alpha > 255) alpha = 255;
        return Color.argb(alpha, red, greed, blue);
    }

    /**
     * Loads both sprite assets when either is missing or heightScaleOriginal is not positive; an
     * IOException is printed and leaves that bitmap null.
     */
    private void getBitmap() {
        if (mBitmapSpeak1 == null || mBitmapSpeak2 == null || heightScaleOriginal <= 0) {
            try {
                InputStream in1 = getResources().getAssets().open("wave_speak1.png");
                try {
                    mBitmapSpeak1 = BitmapFactory.decodeStream(in1);
                } finally {
                    in1.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                InputStream in2 = getResources().getAssets().open("wave_speak2.png");
                try {
                    mBitmapSpeak2 = BitmapFactory.decodeStream(in2);
                } finally {
                    in2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mBitmapSpeak2 != null) {
                int bHeight = mBitmapSpeak2.getHeight();
                // Full scale fits the sheet to 80% of the view height; for example, a 200 px view
                // and a 400 px sheet give 160 / 400 = 0.4.
                int vHeight = (int) (getHeight() * 0.8f);


                // Skips the division when the sheet height is 0, keeping the previous scale.
                if (bHeight != 0) heightScaleOriginal = vHeight * 1.0f / bHeight;
                // While the collapse is pending, heightScale is left alone so the grow animation
                // started at its end runs from 0.
                if (!isSpriteGrowPending) heightScale = heightScaleOriginal;
            }
        }
    }

    /**
     * Each status takes the same branch: a horizontal gradient of the stops across the view at
     * mid-height, mirrored beyond its ends.
     */
    private void setLinearGradientColor() {
        switch (satus) {
            case speak:
            case listen:
            default:
                LinearGradient lg = new LinearGradient(
                        0,
                        getHeight() / 2,
                        getWidth(),
                        getHeight() / 2,
                        color,
                        null,
                        Shader.TileMode.MIRROR);
                paint.setShader(lg);
                break;
        }
    }

    private void checkVolumeValue() {
        if (targetVolume > 100) {
            targetVolume = 100;
        }
    }

    /**
     * Clamps to 1..10, giving perVolume from 0.35 to 3.5.
     */
    private void checkSensibilityValue() {
        if (sensibility > 10) {
            sensibility = 10;
        }
        if (sensibility < 1) {
            sensibility = 1;
        }
    }

    private void softerChangeVolume() {
        if (volume < targetVolume - perVolume) {
            volume += perVolume;
        } else if (volume > targetVolume + perVolume) {
            if (volume < perVolume * 2) {
                volume = perVolume * 2;
            } else {
                volume -= perVolume;
            }
        } else {
            volume = targetVolume;
        }
    }

    /**
     * Empties each path and starts it at the first sample's x at centre height, ready for lineTo.
     * If samplingX is null, the exception is printed and the loop stops.
     */
    private void resetPaths() {
        try {
            if (paths != null) {
                for (int i = 0; i < paths.size(); i++) {
                    paths.get(i).rewind();
                    paths.get(i).moveTo(samplingX[0], centerHeight);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling samplingX makes the next onRender call initDraw, and clearing isSpriteGrowPending
     * lets getBitmap set heightScale again.
     */
    private void initParameters() {
        lineAnimX = 0;
        prepareAlpha = 0;
        isPrepareLineAnimEnd = false;
        isPrepareAlphaAnimEnd = false;
        isSpriteGrowPending = false;
        samplingX = null;
    }

    @Override
    public void startAnim() {
        initParameters();
        super.startAnim();
    }

    @Override
    public void stopAnim() {
        // clearDraw then blanks the surface once.
        super.stopAnim();
        clearDraw();
    }

    /**
     * Draws one frame directly on the holder's canvas: the background colour plus the just-reset,
     * empty paths. A failed or null lock is caught and printed, and the canvas is only unlocked
     * when one was obtained.
     */
    public void clearDraw() {
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas(null);
            canvas.drawColor(backGroundColor);
            resetPaths();
            for (int j = 0; j < paths.size(); j++) {
                canvas.drawPath(paths.get(j), paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Derives all size-based geometry from the canvas. For example, at width 640 the samples fall
     * every 10 px and x = 320 maps to 0. perVolume captures sensibility now, so a later
     * setSensibility applies after the next start.
     */
    private void initDraw(Canvas canvas) {
        width = canvas.getWidth();
        height = canvas.getHeight();
        centerHeight = height >> 1;
        amplitude = (float) height / 3f;
        perVolume = sensibility * 0.35f;
        samplingX = new float[samplingSize + 1];
        mapX = new float[samplingSize + 1];
        float widthPer = width / (float) samplingSize;
        for (int i = 0; i <= samplingSize; i++) {
            float x = widthPer * i;
            samplingX[i] = x;
            mapX[i] = (x / width) * 4 - 2;
        }
        // Initial spacing only; onRender replaces each dot's x and y with positions along the
        // paths.
        int widthOfDot = width / dots.length;
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new Dot();
            dots[i].x = widthOfDot * i;
            dots[i].y = centerHeight;

            dots[i].per = i * 1.0f / dots.length * 1.0f;
            dots[i].color = getColor(dots[i].per);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineColor);
        paint.setStrokeWidth(thickLineWidth);

    }

    /**
     * A sine with a travelling phase times the damping 4/(4+x⁴), which is 1 at x = 0 and 0.2 at x
     * = ±2, tapering the edges. For example, mapx 1 and ratio 0.5 give sin(π/2) × 0.8 = 0.8.
     * Inputs within the same thousandth share one cached damping value.
     */
    private double calcValue(float mapx, float ratio) {
        double result;
        int key = (int) (mapx * 1000);
        result = Math.sin(Math.PI * mapx - ratio % 2 * Math.PI);
        if (recessionFuncs.indexOfKey(key) >= 0) {
            result *= recessionFuncs.get(key);
        } else {
            double d = 4 / (4 + Math.pow(mapx, 4));
            result *= d;
            recessionFuncs.put(key, d);
        }
        return result;
    }

    /**
     * Larger values move the wave more slowly; the next frame uses the new value.
     */
    public void setMoveSpeed(float moveSpeed) {
        this.offsetSpeed = moveSpeed;
    }


    /**
     * Takes a new target only if it differs from the current one by more than perVolume, so with
     * the default 1.75 a target of 50 ignores 51 but takes 52. Before the first frame, perVolume
     * is 0. Values above 100 are capped.
     */
    public void setVolume(int volume) {
        if (Math.abs(targetVolume - volume) > perVolume) {
            targetVolume = volume;
            checkVolumeValue();
        }
    }

    public void setBackGroundColor(int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }


    public void setSensibility(int sensibility) {
        this.sensibility = sensibility;
        checkSensibilityValue();
    }

    private float alphaInAnim() {
        return 1;
    }

    private boolean lineAnim(Canvas canvas) {
        return true;
    }

    public Status getSatus() {
        return satus;
    }

    /**
     * Grows the visible span from 0 to full width around the centre over 250 ms; mapX keeps -2..2,
     * squeezing the whole wave into the span. For example, at width 640 and span 320 the x values
     * run from 160 to 480 in steps of 5.
     */
    void animToListen() {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(0, width);
        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
                if(!isStartAnim) return;
                float b = (Integer) animation.getAnimatedValue();
                float widthPer = b / (float) samplingSize;
                int offsetPer = (int) ((width / 2.0f - b / 2.0f));
                try {
                    for (int i = 0; i <= samplingSize; i++) {
                        float x = offsetPer + widthPer * i;
                        samplingX[i] = x;
                        mapX[i] = (i / (float) samplingSize) * 4 - 2;
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        animator.setDuration(250);
        animator.start();
    }

    /**
     * If this call starts the animation, startAnim has just nulled samplingX, so speak returns
     * without animating and listen only sets its wave parameters. Statuses other than speak and
     * listen are just stored.
     */
    public void setSatus(Status satus) {
        this.satus = satus;
        if(!isStartAnim) {
            isStartAnim = true;
            startAnim();
        }
        switch (satus) {
            case speak:
                if(samplingX==null){
                    return;
                }
                // Holds heightScale at its current value until the collapse finishes.
                isSpriteGrowPending = true;
                // Collapses the wave span from full width to a point at the centre over 250 ms.
                android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(width, 0);
                animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
                        if(!isStartAnim) return;
                        float b = (Integer) animation.getAnimatedValue();
                        float widthPer = b / (float) samplingSize;
                        int offsetPer = (int) ((width / 2.0f - b / 2.0f));
                        try {
                            for (int i = 0; i <= samplingSize; i++) {
                                float x = offsetPer + widthPer * i;
                                samplingX[i] = x;
                                mapX[i] = (i / (float) samplingSize) * 4 - 2;
                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
                animator.addListener(new android.animation.Animator.AnimatorListener() {
                    public void onAnimationCancel(final android.animation.Animator animation) {
                    }

                    public void onAnimationRepeat(final android.animation.Animator animation) {
                    }

                    public void onAnimationStart(final android.animation.Animator animation) {
                    }

                    public void onAnimationEnd(android.animation.Animator animation) {
                        if(!isStartAnim) return;
                        // Loads the sprites first, because getBitmap sets the heightScaleOriginal
                        // that the grow animation targets.
                        getBitmap();
                        isSpriteGrowPending = false;
                        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(0f, heightScaleOriginal);
                        animator.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
                                if(!isStartAnim) return;
                                heightScale = (float) animation.getAnimatedValue();
                            }
                        });
                        animator.setDuration(250);
                        animator.start();

                    }
                });
                animator.setDuration(250);
                animator.start();
                // This local animator drops volume to 0 in step with the collapse, which lets
                // onRender switch to sprite mode.
                android.animation.ValueAnimator animatorVo = android.animation.ValueAnimator.ofFloat(volume, 0f);
                animatorVo.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
                        if(!isStartAnim) return;
                        volume = (float) animation.getAnimatedValue();
                    }
                });
                animatorVo.setDuration(250);
                animatorVo.start();
                break;
            case listen:
                // Listen uses full volume, its own path factors and hairline strokes.
                targetVolume = 100;
                pathFuncs = new float[]{1f, 0.75f, 0.5f, 0.25f, 0.1f};
                thickLineWidth = 0;
                fineLineWidth = 0;
                if(samplingX==null){
                    return;
                }
                // If sprites are loaded from a speak phase, they shrink to 0 first and the wave
                // expands when the shrink ends.
                if(mBitmapSpeak1!=null) {
                    android.animation.ValueAnimator animator2 = android.animation.ValueAnimator.ofFloat(heightScaleOriginal, 0f);
                    animator2.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(final android.animation.ValueAnimator animation) {
                            if(!isStartAnim) return;
                            heightScale = (float) animation.getAnimatedValue();
                        }
                    });
                    animator2.setDuration(250);
                    animator2.addListener(new android.animation.Animator.AnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if(!isStartAnim) return;
                            animToListen();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }

                        @Override
                        public void onAnimationStart(Animator animator) {

                        }
                    });
                    animator2.start();
                } else {
                    animToListen();
                }
                break;
            default:
                break;
        }
    }


}
