/*
 * Lets a RecyclerView be dragged past its ends by moving the whole view with a translation, then
 * animates it back on release. Decor runs a small state machine (idle, dragging at the start or
 * end side, bouncing back). Every offset change goes through applyOffset and every state change
 * through setState, so the listeners see each step. A new drag during a bounce cancels the
 * animator and continues from the current offset.
 */
package com.mimemex.devicelib.widget.scroller;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 过度滚动: lets a list be dragged past its start or end (the view follows the finger at a third of
 * its speed) and bounces it back on release, reporting each offset to the update listener.
 */
public class OverScrollDecoratorHelper {

    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    /**
     * Any orientation other than ORIENTATION_HORIZONTAL is treated as vertical; the decor stays
     * attached until detach.
     */
    public static IOverScrollDecor setUpOverScroll(RecyclerView recyclerView, int orientation) {
        return new Decor(recyclerView, orientation == ORIENTATION_HORIZONTAL);
    }

    private static class Decor implements IOverScrollDecor, View.OnTouchListener {
        private static final float DRAG_RATIO = 3f;
        private static final long BOUNCE_BACK_DURATION = 300;

        private final RecyclerView mView;
        private final boolean mHorizontal;
        private IOverScrollUpdateListener mUpdateListener = new ListenerStubs.OverScrollUpdateListenerStub();
        private IOverScrollStateListener mStateListener = new ListenerStubs.OverScrollStateListenerStub();
        private int mState = IOverScrollState.STATE_IDLE;
        private float mOffset;
        /**
         * NaN while no finger is down, so a move with no preceding down adds no offset.
         */
        private float mLastPos = Float.NaN;
        private ValueAnimator mBounceBack;

        @SuppressLint("ClickableViewAccessibility")
        Decor(RecyclerView view, boolean horizontal) {
            mView = view;
            mHorizontal = horizontal;
            // The platform edge glow is turned off so it does not show together with the
            // translated view.
            mView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mView.setOnTouchListener(this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the view's own translation would shift
            // getX/getY and feed back into the delta.
            float pos = mHorizontal ? event.getRawX() : event.getRawY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastPos = pos;
                    // Returning false lets the RecyclerView take the down itself, so normal
                    // scrolling still works.
                    return false;
                case MotionEvent.ACTION_MOVE: {
                    float delta = Float.isNaN(mLastPos) ? 0 : pos - mLastPos;
                    mLastPos = pos;
                    // A finger moving towards the end (positive delta) while the list cannot
                    // scroll back begins a start-side drag, and the reverse begins an end-side
                    // drag; any other move is left to the list.
                    if (mState == IOverScrollState.STATE_IDLE || mState == IOverScrollState.STATE_BOUNCE_BACK) {
                        if (delta > 0 && !canScroll(-1)) {
                            // Stops a running bounce so its animator no longer overwrites the
                            // offset the finger now sets.
                            cancelBounceBack();
                            setState(IOverScrollState.STATE_DRAG_START_SIDE);
                        } else if (delta < 0 && !canScroll(1)) {
                            cancelBounceBack();
                            setState(IOverScrollState.STATE_DRAG_END_SIDE);
                        } else {
                            return false;
                        }
                    }
                    // The view follows at a third of the finger's speed: a 30 px move changes the
                    // offset by 10 px.
                    float offset = mOffset + delta / DRAG_RATIO;
                    // Dragged back past the rest position: the offset is pinned to zero and the
                    // gesture is handed back to the list, which scrolls again from here.
                    if ((mState == IOverScrollState.STATE_DRAG_START_SIDE && offset < 0)
                            || (mState == IOverScrollState.STATE_DRAG_END_SIDE && offset > 0)) {
                        applyOffset(0);
                        setState(IOverScrollState.STATE_IDLE);
                        return false;
                    }
                    applyOffset(offset);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastPos = Float.NaN;
                    if (mState == IOverScrollState.STATE_DRAG_START_SIDE || mState == IOverScrollState.STATE_DRAG_END_SIDE) {
                        bounceBack();
                        // The release is consumed, so the RecyclerView does not receive this up or
                        // cancel.
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        private boolean canScroll(int direction) {
            return mHorizontal ? mView.canScrollHorizontally(direction) : mView.canScrollVertically(direction);
        }

        private void applyOffset(float offset) {
            mOffset = offset;
            if (mHorizontal) {
                mView.setTranslationX(offset);
            } else {
                mView.setTranslationY(offset);
            }
            // Reported with the state current at that moment, so animation frames arrive as
            // STATE_BOUNCE_BACK.
            mUpdateListener.onOverScrollUpdate(this, mState, offset);
        }

        private void bounceBack() {
            setState(IOverScrollState.STATE_BOUNCE_BACK);
            // Animates from the offset at release to zero over BOUNCE_BACK_DURATION ms, slowing
            // towards the end.
            mBounceBack = ValueAnimator.ofFloat(mOffset, 0f);
            mBounceBack.setDuration(BOUNCE_BACK_DURATION);
            mBounceBack.setInterpolator(new DecelerateInterpolator());
            mBounceBack.addUpdateListener(animation -> applyOffset((float) animation.getAnimatedValue()));
            mBounceBack.addListener(new android.animation.AnimatorListenerAdapter() {
                // ValueAnimator.cancel also calls onAnimationEnd; this flag keeps a bounce that a
                // new drag cancelled from resetting the offset and state that drag now owns.
                private boolean cancelled;

                @Override
                public void onAnimationCancel(android.animation.Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    if (!cancelled) {
                        applyOffset(0);
                        setState(IOverScrollState.STATE_IDLE);
                    }
                }
            });
            mBounceBack.start();
        }

        private void cancelBounceBack() {
            if (mBounceBack != null) {
                mBounceBack.cancel();
                mBounceBack = null;
            }
        }

        private void setState(int state) {
            int old = mState;
            mState = state;
            if (old != state) {
                mStateListener.onOverScrollStateChange(this, old, state);
            }
        }

        @Override
        public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
            // A null listener is replaced by a stub, so calls to it need no null check.
            mUpdateListener = listener != null ? listener : new ListenerStubs.OverScrollUpdateListenerStub();
        }

        @Override
        public void setOverScrollStateListener(IOverScrollStateListener listener) {
            mStateListener = listener != null ? listener : new ListenerStubs.OverScrollStateListenerStub();
        }

        @Override
        public void detach() {
            cancelBounceBack();
            mView.setOnTouchListener(null);
            // The over-scroll mode is set to ALWAYS on detach, whatever it was before
            // setUpOverScroll.
            mView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            // Moves the view back to rest and reports that zero offset to the update listener.
            applyOffset(0);
        }

        @Override
        public int getCurrentState() {
            return mState;
        }

        @Override
        public View getView() {
            return mView;
        }
    }
}
