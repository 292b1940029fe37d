package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The shop list of the nearby-shop screen; its first row is the map header (added with
 * addHeaderView), so list positions are shifted by the header count.
 */
public class MapHeaderListView extends ListView {

    public MapHeaderListView(Context context) {
        super(context);
    }

    public MapHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
