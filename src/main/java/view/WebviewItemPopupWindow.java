package view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.renmelio.water.R;

/**
 * The menu shown on a long press in a web page. For an image hit it offers "save image"
 * (R.id.item_longclicked_saveImage); callers find its rows with getView and close it with dismiss.
 */
public class WebviewItemPopupWindow extends PopupWindow {
    private final View contentView;
    private final int hitType;

    public WebviewItemPopupWindow(Context context, int hitType, int width, int height) {
        super(width, height);
        this.hitType = hitType;
        contentView = LayoutInflater.from(context).inflate(R.layout.view_webview_item, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The hit type (WebView.HitTestResult) the menu was opened for. */
    public int getHitType() {
        return hitType;
    }

    public View getView(int id) {
        return contentView.findViewById(id);
    }
}
