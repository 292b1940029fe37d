/*
 * Lays out TV card children like a RelativeLayout and adds focus feedback. XML attributes read in
 * the constructor decide whether a focus frame is drawn, whether focus changes start a scale
 * animation, and whether the frame goes under or over the content. On a focus change the view
 * copies focus into its selected state, asks a BringtoFront parent to raise it, and passes the
 * change to the shared SmallAnimatorManager. A focused child is drawn last because the child
 * drawing order is rearranged, and a redraw follows each child focus request so that order takes
 * effect.
 */
package com.mimemex.devicelib.anim;

import com.mimemex.mimemex_videocall_lib.ui.view.tvview.FocusDrawable;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.mimemex.devicelib.R;
import com.mimemex.vlog.Vlog;

public class TvRelativeLayout extends RelativeLayout {
    private static final String TAG = "TvRelativeLayout";
    private Context mContext;
    private boolean mNeedScale = true;
    /**
     * When false, no focus frame is drawn even if one is set, and the constructor does not load
     * the default frame.
     */
    private boolean mNeedFocus = true;
    private boolean mSmallScale = false;
    private boolean mLargeScale = false;
    private boolean mLargeScaleY = false;//默认值
    private boolean mScaleRebound = true;
    /**
     * Multi-layer mode draws the focus frame beneath the content and turns off child clipping.
     */
    private boolean mSupportMultiLayer = false;//默认值false
    private boolean mSelectWhenFocus = true;
    private boolean mPlayListScale = false;
    private FocusDrawable mFocus = null;

    public void setNeedScale(boolean needScale) {
        this.mNeedScale = needScale;
    }

    public void setFocus(FocusDrawable focus) {
        mFocus = focus;
    }

    public void setSmallScale(boolean flag) {
        this.mSmallScale = flag;
    }

    public TvRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // ViewGroups skip their own draw pass by default; clearing this flag makes draw() run so
        // the focus frame gets painted.
        setWillNotDraw(false);
        // Without this, getChildDrawingOrder below is never consulted and the focused child would
        // not be raised.
        setChildrenDrawingOrderEnabled(true);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TvFocus);
            Drawable d = typedArray.getDrawable(R.styleable.TvFocus_focus_src);
            if (d != null) {
                mFocus = new FocusDrawable(d);
            }
            mNeedScale = typedArray.getBoolean(R.styleable.TvFocus_needscale, true);
            mNeedFocus = typedArray.getBoolean(R.styleable.TvFocus_needfocus, true);
            mSmallScale = typedArray.getBoolean(R.styleable.TvFocus_smallscale, false);
            mLargeScale = typedArray.getBoolean(R.styleable.TvFocus_largescale, false);
            mLargeScaleY = typedArray.getBoolean(R.styleable.TvFocus_largescaley, false);
            mScaleRebound = typedArray.getBoolean(R.styleable.TvFocus_scalerebound, true);
            mSupportMultiLayer = typedArray.getBoolean(R.styleable.TvFocus_supportMultiLayer, false);
            mSelectWhenFocus = typedArray.getBoolean(R.styleable.TvFocus_selectWhenFocus, true);
            mPlayListScale = typedArray.getBoolean(R.styleable.TvFocus_playlistscale, false);
            typedArray.recycle();
        }

        // Falls back to the default card selector only when focus drawing is wanted and the XML
        // gave no focus_src.
        if (mNeedFocus && (mFocus == null)) {
            mFocus = ResourceHelper.getFocus(context, R.drawable.tv_fun_card_selector);
        }

        // Large scale overrides the other scale modes: when it is set, the vertical-large and
        // small flags are forced off whatever the XML said.
        if (mLargeScale) {
            mLargeScaleY = false;
            mSmallScale = false;
        }

        // Lets children draw beyond this layout's bounds, which multi-layer mode needs.
        if (mSupportMultiLayer) {
            setClipChildren(false);
        }
    }

    public TvRelativeLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Vlog.d(TAG, "onFocusChanged gainFocus=" + gainFocus);
        // Keeps the selected state in step with focus, so selection-keyed drawables change as
        // focus moves.
        if (mSelectWhenFocus) {
            setSelected(gainFocus);
        }

        //获得焦点时让父控件把自己挪到前面
        if (gainFocus) {
            ViewParent p = getParent();
            if (p != null && p instanceof BringtoFront) {
                ((BringtoFront) p).bringToFront(this);
            }
        }

        // Runs on both gain and loss of focus; gainFocus is passed through so the manager handles
        // entry and exit alike.
        if (mNeedScale) {
            SmallAnimatorManager.getInstance(getContext())
                    .startAnimation(this, gainFocus);
        }
    }

    //多层模式下焦点框画在内容下面，否则画在内容上面
    @Override
    public void draw(Canvas canvas) {
        if (mSupportMultiLayer) {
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
        // With four children and the focused one at index 1, slot 1 returns 3, slot 3 returns 1,
        // and slots 0 and 2 return themselves, giving draw order 0,3,2,1 so the focused child is
        // painted last.
        View focusView = getFocusedChild();
        if (focusView != null) {
            int index = indexOfChild(focusView);
            if (getChildAt(i) == focusView) {
                // Replace the view being drawn with the last item in the list
                i = childCount - 1;
            } else if (i == childCount - 1 && index >= 0) {
                // Replace last item with the view being drawn
                i = index;
            }
        }
        return i;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // redraw so the focused child is drawn on top
        invalidate();
    }
}
