package com.mimemex.mimemex_videocall_lib.ui.customvideolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the video views of a call: the first user's view fills the screen and every later
 * one is a small window in the top right corner that can be dragged between an upper and a
 * lower limit. Tapping a small window swaps it with the full-screen one.
 */
public class MimemexVideoLayoutManager extends RelativeLayout {

    private final List<LayoutEntity> layoutEntities = new ArrayList<>();
    private String mySelfUserId = "";
    private int upperLimit = 0;
    private int lowerLimit = 0;

    public MimemexVideoLayoutManager(Context context) {
        this(context, null);
    }

    public MimemexVideoLayoutManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MimemexVideoLayoutManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One user's view in the layout.
     */
    public static class LayoutEntity {
        public MimemexVideoCallLayout layout;
        public String userId = "";
    }

    public void setMySelfUserId(String userId) {
        this.mySelfUserId = userId == null ? "" : userId;
    }

    public String getMySelfUserId() {
        return mySelfUserId;
    }

    /**
     * Vertical range (in pixels of this layout) the small windows may be dragged in.
     */
    public void setUpperLowerLimit(int upper, int lower) {
        this.upperLimit = upper;
        this.lowerLimit = lower;
    }

    /**
     * The view of the user, created when the user has none yet. Null for a null user id.
     */
    public MimemexVideoCallLayout allocCloudVideoView(String userId) {
        if (userId == null) {
            return null;
        }
        MimemexVideoCallLayout exist = findCloudViewView(userId);
        if (exist != null) {
            return exist;
        }
        LayoutEntity entity = new LayoutEntity();
        entity.userId = userId;
        entity.layout = new MimemexVideoCallLayout(getContext());
        entity.layout.setOnClickListener(v -> makeFullVideoView(entity.userId));
        entity.layout.setOnTouchListener(new DragListener());
        layoutEntities.add(entity);
        addView(entity.layout);
        relayout();
        return entity.layout;
    }

    public MimemexVideoCallLayout findCloudViewView(String userId) {
        if (userId == null) {
            return null;
        }
        for (LayoutEntity entity : layoutEntities) {
            if (userId.equals(entity.userId)) {
                return entity.layout;
            }
        }
        return null;
    }

    /**
     * Removes the user's view.
     */
    public void recyclerCloudViewView(String userId) {
        if (userId == null) {
            return;
        }
        for (int i = 0; i < layoutEntities.size(); i++) {
            LayoutEntity entity = layoutEntities.get(i);
            if (userId.equals(entity.userId)) {
                removeView(entity.layout);
                layoutEntities.remove(i);
                relayout();
                return;
            }
        }
    }

    /**
     * The entity shown full screen (an empty one when there is none).
     */
    public LayoutEntity getTopLayoutEntity() {
        if (layoutEntities.isEmpty()) {
            return new LayoutEntity();
        }
        return layoutEntities.get(0);
    }

    /**
     * Moves the user's view to full screen; the one there before becomes a small window.
     */
    public void makeFullVideoView(String userId) {
        for (int i = 1; i < layoutEntities.size(); i++) {
            LayoutEntity entity = layoutEntities.get(i);
            if (entity.userId.equals(userId)) {
                LayoutEntity top = layoutEntities.get(0);
                layoutEntities.set(0, entity);
                layoutEntities.set(i, top);
                relayout();
                return;
            }
        }
    }

    private void relayout() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int smallWidth = width / 4;
        int smallHeight = smallWidth * 16 / 9;
        int margin = (int) (getResources().getDisplayMetrics().density * 12);
        for (int i = 0; i < layoutEntities.size(); i++) {
            MimemexVideoCallLayout layout = layoutEntities.get(i).layout;
            RelativeLayout.LayoutParams params;
            if (i == 0) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new RelativeLayout.LayoutParams(smallWidth, smallHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.topMargin = Math.max(upperLimit, margin) + (i - 1) * (smallHeight + margin);
                params.rightMargin = margin;
            }
            layout.setTranslationX(0);
            layout.setTranslationY(0);
            layout.setLayoutParams(params);
        }
        // Small windows are drawn above the full-screen view.
        for (int i = 1; i < layoutEntities.size(); i++) {
            layoutEntities.get(i).layout.bringToFront();
        }
        requestLayout();
    }

    /**
     * Lets a small window be dragged vertically between the limits; a short touch is a click.
     */
    private class DragListener implements OnTouchListener {
        private float downY;
        private float startTranslation;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!layoutEntities.isEmpty() && layoutEntities.get(0).layout == v) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    startTranslation = v.getTranslationY();
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - downY;
                    if (Math.abs(dy) > 10) {
                        moved = true;
                    }
                    float target = startTranslation + dy;
                    float top = v.getTop() + target;
                    if (upperLimit > 0 && top < upperLimit) {
                        target = upperLimit - v.getTop();
                    }
                    if (lowerLimit > 0 && top + v.getHeight() > lowerLimit) {
                        target = lowerLimit - v.getHeight() - v.getTop();
                    }
                    v.setTranslationY(target);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        v.performClick();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
