/*
 * Reports on every scroll change whether the bottom of its last child lines up with the bottom of
 * the visible area, calling onScrollBottom if it does and notInBottom if not.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollBottomScrollView extends ScrollView {

    private OnScrollBottomListener listener;
    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setListener(OnScrollBottomListener listener){
        this.listener = listener;
    }
    int _calCount ;
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Remaining scroll distance: a last child ending at 1500 in an 800 px view scrolled to 700
        // gives 0. At least one child must exist.
        int scrollHeight = getChildAt(getChildCount() - 1).getBottom()
                - (getHeight() + getScrollY());
          // Only an exact 0 counts as the bottom; every other scroll change calls notInBottom.
          if (scrollHeight == 0) {
            if (listener != null) {
                listener.onScrollBottom();
            }
        }else {
              if(listener != null){
                  listener.notInBottom();
              }
        }
    }

    public interface OnScrollBottomListener {
        void onScrollBottom();
        void notInBottom();
    }
}
