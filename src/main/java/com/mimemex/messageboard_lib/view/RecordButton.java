/*
 * Turns a press-and-hold on a text view into a state machine of idle, recording and wanting to
 * cancel, and reports both state changes and recording start, stop and send to one listener. Touch
 * down starts recording, finger moves switch between recording and cancel by the finger's height
 * above the view, and lifting returns to idle. changeState fires a state callback only on a real
 * transition, while onTouchEvent fires the start, stop and send callbacks.
 */
package com.mimemex.messageboard_lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Hold-to-talk button: pressing starts a recording, sliding up (out of the button) means
 * cancel, releasing inside sends it.
 */
public class RecordButton extends AppCompatTextView {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_WANT_CANCEL = 2;
    /**
     * How far above the button (px) a finger counts as "cancel".
     */
    private static final int DISTANCE_CANCEL = 50;

    /**
     * Holds one of the three STATE constants, and changeState is its only writer.
     */
    private int mState = STATE_NORMAL;
    private OnStateChangeListener mListener;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y is relative to the view's top edge, so it turns negative once the finger is above the
        // button.
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                changeState(STATE_RECORDING);
                if (mListener != null) {
                    mListener.onStartRecord();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NORMAL) {
                    // With DISTANCE_CANCEL at 50, y = -60 gives want-cancel and y = -30 gives
                    // recording again, so sliding back down resumes recording.
                    changeState(y < -DISTANCE_CANCEL ? STATE_WANT_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The state is saved before the reset because the send decision depends on where
                // the finger was at release.
                int last = mState;
                changeState(STATE_NORMAL);
                if (mListener != null) {
                    mListener.onStopRecord();
                    // Sending needs both a recording state and a real lift; releasing in the
                    // cancel zone, or a system cancel, only stops.
                    if (last == STATE_RECORDING && event.getAction() == MotionEvent.ACTION_UP) {
                        mListener.onSendMessage();
                    }
                }
                break;
            default:
                break;
        }
        // Consuming every event, including the down, is what makes the later moves and the lift
        // reach this view.
        return true;
    }

    private void changeState(int state) {
        // Repeated moves inside one zone call this with the same state, and the early return keeps
        // the listener from hearing it twice.
        if (mState == state) {
            return;
        }
        mState = state;
        if (mListener == null) {
            return;
        }
        if (state == STATE_NORMAL) {
            mListener.onStateNormal();
        } else if (state == STATE_RECORDING) {
            mListener.onStateStart();
        } else {
            mListener.onStateWantCancel();
        }
    }

    public interface OnStateChangeListener {
        void onStateNormal();

        void onStateStart();

        void onStateWantCancel();

        void onStartRecord();

        void onStopRecord();

        void onSendMessage();
    }
}
