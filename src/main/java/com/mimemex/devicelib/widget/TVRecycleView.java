/*
 * Turns left and right D-pad keys into focus moves inside this list, and scrolls by one child
 * width when no focusable neighbour lies that way. The key goes to super first, and with no
 * focused descendant its result is returned unchanged. Otherwise left and right events are always
 * consumed, while other keys keep super's result.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.devicelib.utils.VLog;

public class TVRecycleView extends RecyclerView {
    private String TAG=getClass().getSimpleName();
    public TVRecycleView(Context context) {
        super(context);
    }

    public TVRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = super.dispatchKeyEvent(event);
        View focusView = this.findFocus();//通过此处来控制左右焦点的变化
        if (focusView == null){
            return result;
        }
        /**
         *  左右滚动
         */
            int horizontalDistance = 0;
            // The step is the width of the first attached child, since the height is overwritten
            // at once. With no children it stays 0, and the fallback scroll then does nothing.
            if (getChildCount()>0){
                View childAt = getChildAt(0);
                horizontalDistance=childAt.getHeight();
                horizontalDistance=childAt.getWidth();//滚动距离为第一个子项的宽度
            }
            // Left and right key releases are swallowed once something inside has focus; other
            // releases keep whatever super returned.
            if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)){
                return true;
            }
            View rightView = null;
            // This is reached for key-down and any other non-up action. FocusFinder looks for the
            // nearest focusable view in that direction within this list only; if it finds none,
            // the list scrolls one step to bring further items into view.
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    rightView = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_RIGHT);
                    VLog.d(TAG,"rightView is null:"+(rightView==null));
                    if (rightView != null){
                        rightView.requestFocus();
                    }else {
                        //没有可获焦的子项时，滚动一个子项的宽度
                        smoothScrollBy(horizontalDistance,0);
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    rightView = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_LEFT);
                    VLog.d(TAG,"leftView is null:"+(rightView==null));
                    if (rightView != null){
                        rightView.requestFocus();
                    }else {
                        //没有可获焦的子项时，滚动一个子项的宽度
                        smoothScrollBy(-horizontalDistance,0);
                    }
                    return true;
            }

        return result;
    }

}
