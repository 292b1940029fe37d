/*
 * Watches for a finger lifting inside chosen views by taking over the RecyclerView's touch
 * listener. On each ACTION_UP, the registered views are checked in HashMap order. The first view
 * whose global visible rectangle contains the raw touch point has its listener called with that
 * rectangle and point, and the event is consumed. Any other action, or an ACTION_UP that lands in
 * no registered view, is passed through.
 */
package com.mimemex.devicelib.widget.phone.devicelist.view;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 触摸辅助工具类，提供在某个视图区域的触摸监听
 */
public class RvTouchHelper {

    /**
     * Registering the same view again replaces its listener. A null listener is allowed and still
     * consumes hits.
     */
    final Map<View, OnGlobalTouchListener> globalTouchViews = new HashMap<>();

    public RvTouchHelper(RecyclerView recyclerView) {
        // 监听视图点击事件
        recyclerView.setOnTouchListener((view, motionEvent) -> {
            for (Map.Entry<View, OnGlobalTouchListener> viewListener : globalTouchViews.entrySet()) {
                View v = viewListener.getKey();
                if (globalTouch(v, motionEvent)) {
                    final Rect rect = new Rect();
                    v.getGlobalVisibleRect(rect);

                    final OnGlobalTouchListener listener = viewListener.getValue();
                    if (listener != null) {
                        listener.onTouch(rect,
                                new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY()));
                    }

                    // Returns true even when the listener is null, so the RecyclerView's own
                    // handling of that ACTION_UP is skipped.
                    return true;
                }
            }
            return false;
        });
    }

    public void addGlobalTouchListener(View view, OnGlobalTouchListener listener) {
        globalTouchViews.put(view, listener);
    }

    public void removeGlobalTouchListener(View view) {
        globalTouchViews.remove(view);
    }

    /**
     * 监听视图的实际位置是否被点击
     */
    private boolean globalTouch(View view, MotionEvent motionEvent) {
        // Only the lift is checked, so a press that starts outside a view but ends inside it still
        // counts.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            final Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            // Rect.contains excludes the right and bottom edges. For a rectangle
            // (0,100)-(200,300), a tap at (50,150) hits, while (200,150) misses.
            return rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
        }
        return false;
    }

    public interface OnGlobalTouchListener {
        void onTouch(Rect globalVisibleRect, Point globalTouchPoint);
    }

}
