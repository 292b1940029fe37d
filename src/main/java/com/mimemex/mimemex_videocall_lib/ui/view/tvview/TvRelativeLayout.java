/*
 * A RelativeLayout for TV focus handling that reads the TvFocus XML attributes into flags and
 * reacts when its own focus changes. On a focus change it can set its selected state, asks a
 * BringtoFront parent to raise it, and passes gainFocus to the shared small animator manager's
 * startAnimation. Drawing adds a FocusDrawable, painted under or over the content depending on the
 * multi-layer flag. Child drawing order is changed so the focused child is painted last.
 */
package com.mimemex.mimemex_videocall_lib.ui.view.tvview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.vlog.Vlog;

/**
 * description: <Tv环境下的{@link RelativeLayout}重写 主要是为了获得TV相关的属性，并且可以加入动画><br>
 */
public class TvRelativeLayout extends RelativeLayout {
    private static final String TAG = "TvRelativeLayout";

    private Context mContext;

    private boolean mNeedScale = true;
    private boolean mNeedFocus = true;
    private boolean mSmallScale = false;
    private boolean mLargeScale = false;
    private boolean mLargeScaleY = false;
    private boolean mScaleRebound = true;
    private boolean mSupportMultiLayer = false;
    private boolean mSelectWhenFocus = true; //获取焦点时是否同时选中
    private boolean mPlayListScale=false;

    private FocusDrawable mFocus = null;

    public TvRelativeLayout(Context context) {
        this(context, null);
    }

    public TvRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Without this, a layout with no background can be drawn through dispatchDraw alone,
        // skipping the draw override that paints the focus drawable.
        setWillNotDraw(false);
        // This makes the framework consult getChildDrawingOrder below.
        setChildrenDrawingOrderEnabled(true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvFocus);
            Drawable focus = a.getDrawable(R.styleable.TvFocus_focus_src);
            if (focus != null) {
                mFocus = new FocusDrawable(focus);
            }
            mNeedScale = a.getBoolean(R.styleable.TvFocus_needscale, true);
            mNeedFocus = a.getBoolean(R.styleable.TvFocus_needfocus, true);
            mSmallScale = a.getBoolean(R.styleable.TvFocus_smallscale, false);
            mLargeScale = a.getBoolean(R.styleable.TvFocus_largescale, false);
            mLargeScaleY = a.getBoolean(R.styleable.TvFocus_largescaley, false);
            mScaleRebound = a.getBoolean(R.styleable.TvFocus_scalerebound, true);
            mSupportMultiLayer = a.getBoolean(R.styleable.TvFocus_supportMultiLayer, false);
            mSelectWhenFocus = a.getBoolean(R.styleable.TvFocus_selectWhenFocus, true);
            mPlayListScale = a.getBoolean(R.styleable.TvFocus_playlistscale, false);
            a.recycle();
        }

        // This runs even when attrs is null, so a focusable layout always ends up with the shared
        // default selector drawable.
        if (mNeedFocus && mFocus == null) {
            mFocus = ResourceHelper.getFocus(context, R.drawable.tv_fun_card_selector);
        }

        // Large scale wins over the other two scale flags, whatever XML set them to.
        if (mLargeScale) {
            mLargeScaleY = false;
            mSmallScale = false;
        }

        if (mSupportMultiLayer) {
            // This lets content drawn by children extend past this layout's bounds.
            setClipChildren(false);
        }

    }

    public void setNeedScale(boolean needScale) {
        mNeedScale = needScale;
    }

    public void setFocus(FocusDrawable focus){
        this.mFocus = focus;
    }

    public void setSmallScale(boolean smallScale) {
        mSmallScale = smallScale;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        Vlog.d(TAG, "onFocusChanged gainFocus=" + gainFocus);

        if (mSelectWhenFocus) {
            // Selection follows focus, so selector states respond in the same way on gain and
            // loss.
            setSelected(gainFocus);
        }

        if (gainFocus) {
            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof BringtoFront) {//拿到焦点后通知父布局将自己置于前面
                ((BringtoFront) parent).bringToFront(this);
            }
        }

        if (mNeedScale) {

            // gainFocus chooses the animation that the manager starts on this view.
            VVideoCallManager.getInstance().getSmallAnimatorManager().startAnimation(this,gainFocus);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mSupportMultiLayer) {
            // In multi-layer mode the focus drawable is painted first, so it sits beneath the
            // content. Otherwise it is painted over the content.
            if (mNeedFocus && mFocus != null) {
                mFocus.draw(canvas, this);
            }
            super.draw(canvas);
        } else {
            super.draw(canvas);
            if (mNeedFocus && mFocus != null) {
                mFocus.draw(canvas, this);
            }
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focused = getFocusedChild();
        if (focused != null) {
            int position = i;

            // 焦点子View最后绘制，与原本最后绘制的子View交换位置
            if (getChildAt(i) == focused || i == childCount - 1) {
                // This swaps the focused child with the last slot. With 4 children and the focus
                // at index 1, i=1 returns 3 and i=3 returns 1, giving the order 0,3,2,1.
                position = getChildAt(i) == focused ? childCount - 1 : indexOfChild(focused);
            }

            // If indexOfChild returns -1, the original index i is used instead.
            return position >= 0 ? position : i;
        } else {
            return i;
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // A redraw is needed here so the new drawing order and the focus drawable reflect the
        // newly focused child.
        invalidate();
    }
}
