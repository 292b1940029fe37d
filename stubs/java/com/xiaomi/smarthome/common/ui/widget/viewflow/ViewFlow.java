// Stand-in for the Xiaomi smarthome common UI SDK's horizontal page flow
// (com.xiaomi.smarthome.common.ui.widget.viewflow), not served by any registry: a horizontal row
// of page views, one page wide each, that reports page switches and scrolling to its indicator.
package com.xiaomi.smarthome.common.ui.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ViewFlow extends LinearLayout {

    /** Told when the current page changes. */
    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private FlowIndicator indicator;
    private int currentPage;

    public ViewFlow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Number of pages. */
    public int getViewsCount() {
        return getChildCount();
    }

    /** Width of one page: the flow shows one page at a time. */
    public int getChildWidth() {
        return getWidth();
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        indicator.setViewFlow(this);
    }

    /** Shows the page at position and tells the indicator. */
    public void setSelection(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentPage = position;
        scrollTo(position * getChildWidth(), 0);
        if (indicator != null) {
            indicator.onSwitched(getChildAt(position), position);
        }
    }

    public int getSelectedItemPosition() {
        return currentPage;
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (indicator != null) {
            indicator.onScrolled(h, v, oldh, oldv);
        }
    }
}
