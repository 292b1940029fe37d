/*
 * Dialog for choosing a pen's color, brightness, transparency and thickness with four SeekBars,
 * reporting the choice when its view is destroyed. initWithOnCreateDialog finds the bars, attaches
 * listeners, paints gradient backgrounds and then pushes the stored progress values into the bars
 * so the listeners derive the starting state. The color bar yields a main color from an
 * eleven-stop hue gradient, and the light bar blends it toward black or white through the shared
 * mSubColors/mSubColors2 arrays and mSubPosition. Alpha and size bars map progress to a 0–255
 * alpha and a stroke width, and onDestroyView hands mColor, mAlpha and mSize to the listener.
 */
package com.mimemex.messageboard_lib.task.other.dialog;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.widget.SeekBar;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.task.other.CommonDialog;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.ToolUtil;

public class PenEditDialog extends CommonDialog {
    private static final String TAG = PenEditDialog.class.getSimpleName();
    /**
     * 亮度条背景色
     */
    private int[] mLightColors = {
            Color.parseColor("#000000"),
            Color.parseColor("#FFFFFF")
    };

    /**
     * 辅色
     */
    private int[] mSubColors = {
            Color.parseColor("#000000"),
            Color.parseColor("#FF4343")
    };

    /**
     * 辅色
     */
    private int[] mSubColors2 = {
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#FF4343")
    };

    /**
     * 调色板颜色
     */
    private static final int[] PICKER_BAR_COLORS = new int[]{
            Color.parseColor("#FF4343"),
            Color.parseColor("#FFB84A"),
            Color.parseColor("#FDF15A"),
            Color.parseColor("#D0FC6B"),
            Color.parseColor("#7CFA98"),
            Color.parseColor("#8AF8E1"),
            Color.parseColor("#5DCDFF"),
            Color.parseColor("#5385FF"),
            Color.parseColor("#B471FC"),
            Color.parseColor("#FF6FE7"),
            Color.parseColor("#FF5555")
    };

    /**
     * Eleven evenly spaced stops, one per PICKER_BAR_COLORS entry; LinearGradient requires both
     * arrays to have the same length, so change them together.
     */
    private static final float[] PICKER_BAR_POSITIONS = new float[]{
            0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f
    };

    /**
     * Two-stop positions shared by the light bar gradient and the two-color blends, where index 0
     * is black or white and index 1 is the current main color.
     */
    private static final float[] SEEK_BAR_POSITIONS = new float[]{
            0.0f, 1.0f
    };

    SeekBar mColorSeekBar;

    SeekBar mLightSeekBar;

    SeekBar mAlphaSeekBar;

    SeekBar mSizeSeekBar;

    /**
     * 画笔选中颜色
     */
    private int mColor = Color.parseColor("#FF4343");
    /**
     * 辅色选中位置
     */
    private float mSubPosition = 1f;

    /**
     * 透明度
     */
    private int mAlpha = 255;

    /**
     * 画笔粗细
     */
    private int mSize = 6;

    /**
     * 色彩进度
     */
    private int mColorProgress = 0;

    /**
     * 亮度进度
     */
    private int mLightProgress = 50;

    /**
     * 透明度进度
     */
    private int mAlphaProgress = 0;

    /**
     * 画笔粗细进度
     */
    private int mSizeProgress = 15;



    /**
     * Stays null unless the setter is called, in which case no result is delivered on close.
     */
    private OnPenEditDismissListener onPenEditDismissListener;

    @Override
    protected void initWithOnCreate() {
        // Picks the layout that holds the pen_edit_* bars looked up in initWithOnCreateDialog.
        layoutId = R.layout.msgboard_lib_dialog_pen_edit;
    }

    @Override
    protected void initWithOnCreateDialog(View mView) {

        mColorSeekBar = mView.findViewById(R.id.pen_edit_color);
        mLightSeekBar = mView.findViewById(R.id.pen_edit_light);
        mAlphaSeekBar = mView.findViewById(R.id.pen_edit_alpha);
        mSizeSeekBar = mView.findViewById(R.id.pen_edit_size);

        // Listeners must be attached before the setProgress calls below, otherwise those calls
        // would not compute mColor and the blend arrays.
        initListener();
        //设置色彩SeekBar背景色
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Gradient is rebuilt for the drawable's current size, running from the top-left
                // to the bottom-right corner, so on a wide, short bar it mostly follows the width.
                return new LinearGradient(0, 0, width, height,
                        PICKER_BAR_COLORS, PICKER_BAR_POSITIONS, Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable mDrawable = new PaintDrawable();
        mDrawable.setShape(new RectShape());
        mDrawable.setCornerRadius(8);
        mDrawable.setShaderFactory(sf);
        mColorSeekBar.setProgressDrawable(mDrawable);

        // Slot 1 is reset to the default main color, matching mColor's initial value, before any
        // listener runs.
        mSubColors[1] = Color.parseColor("#FF4343");
        mSubColors2[1] = Color.parseColor("#FF4343");
        setLightBarBg();

        // setProgress fires onProgressChanged only when the value differs from the bar's current
        // progress; color comes first so the light listener blends with the updated main color.
        mColorSeekBar.setProgress(mColorProgress);
        mLightSeekBar.setProgress(mLightProgress);
        mAlphaSeekBar.setProgress(mAlphaProgress);
        mSizeSeekBar.setProgress(mSizeProgress);
    }

    @Override
    public void onDestroyView() {
        if (onPenEditDismissListener != null) {
            // Delivers whatever the listeners last computed; the bars themselves are not read
            // here.
            onPenEditDismissListener.onPenEditDismiss(mColor, mAlpha, mSize);
            MsgBoardLogUtils.d(TAG, "onPenEditDismissListener");
        }
        super.onDestroyView();
    }

    private void initListener() {
        mColorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mColorProgress = progress;
                // 以当前颜色为主色，黑色为辅色
                int mainColor = ToolUtil.getColor((float) progress / mColorSeekBar.getMax(), PICKER_BAR_COLORS, PICKER_BAR_POSITIONS, mAlpha);


                // At light progress 50 no blending is needed; otherwise the main color is stored
                // into both blend arrays and re-blended at the saved mSubPosition, so changing hue
                // keeps the chosen brightness.
                if (mLightProgress == 50) {
                    mColor = mainColor;
                    mSubColors[1] = mainColor;
                    mSubColors2[1] = mainColor;
                } else if (mLightProgress < 50) {
                    mSubColors[1] = mainColor;
                    mSubColors2[1] = mainColor;
                    mColor = ToolUtil.getColor(mSubPosition, mSubColors, SEEK_BAR_POSITIONS, mAlpha);
                } else {
                    mSubColors[1] = mainColor;
                    mSubColors2[1] = mainColor;
                    mColor = ToolUtil.getColor(mSubPosition, mSubColors2, SEEK_BAR_POSITIONS, mAlpha);
                }
            }
        });

        mLightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //画笔亮度调节
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mLightProgress = progress;
                float subPosition;
                if (progress <= 50) {
                    // 在主色和黑色中间变换
                    subPosition = (float) progress / (mLightSeekBar.getMax() / 2);
                    mColor = ToolUtil.getColor(subPosition, mSubColors, SEEK_BAR_POSITIONS, mAlpha);
                } else {
                    // 在主色和白色中间变换
                    subPosition = (float) (mLightSeekBar.getMax() - progress) / (mLightSeekBar.getMax() / 2);
                    mColor = ToolUtil.getColor(subPosition, mSubColors2, SEEK_BAR_POSITIONS, mAlpha);
                }
                // Kept so the color bar listener can re-blend at the same brightness.
                mSubPosition = subPosition;

            }
        });

        mAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //画笔透明度调节
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mAlphaProgress = progress;
                // Progress is inverted into alpha: 0 gives 255, 50 gives 12750 / 100 = 127, 100
                // gives 0.
                mAlpha = ((100 - progress) * 255 / 100);
            }
        });

        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //画笔大小调节
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSizeProgress = progress;
                // Progress below 1 is treated as 1 before scaling.
                int progress2 = progress <= 1 ? 1 : progress;
                // Width is 0.4 of the progress, so the default progress 15 gives round(6.0) = 6,
                // matching mSize's initial value.
                mSize = Math.round(progress2 * 0.4f);
            }
        });

    }

    //设置 画笔亮度seekbar的显示
    private void setLightBarBg() {
        // Light bar shows a fixed black-to-white gradient from mLightColors; picking a hue does
        // not repaint it.
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                return new LinearGradient(0, 0, width, height,
                        mLightColors, SEEK_BAR_POSITIONS, Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable mDrawable = new PaintDrawable();
        mDrawable.setShape(new RectShape());
        mDrawable.setCornerRadius(8);
        mDrawable.setShaderFactory(sf);
        mLightSeekBar.setProgressDrawable(mDrawable);
    }

    public void setOnPenEditDismissListener(OnPenEditDismissListener onPenEditDismissListener) {
        // Must be called before the dialog is closed for the result to reach the caller.
        this.onPenEditDismissListener = onPenEditDismissListener;
    }

    public interface OnPenEditDismissListener {
        /**
         * Receives the last computed color, the 0–255 alpha and the stroke width.
         */
        void onPenEditDismiss(int mColor, int mAlpha, int mSize);
    }
}
