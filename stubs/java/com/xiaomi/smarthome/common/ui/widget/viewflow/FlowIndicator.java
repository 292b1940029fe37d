// Stand-in for the Xiaomi smarthome common UI SDK's page indicator contract
// (com.xiaomi.smarthome.common.ui.widget.viewflow), not served by any registry.
package com.xiaomi.smarthome.common.ui.widget.viewflow;

/** A view that shows which page of a ViewFlow is current. */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /** Attaches the indicator to the flow it follows. */
    void setViewFlow(ViewFlow view);

    /** Called when the flow scrolls, with the new and old scroll positions. */
    void onScrolled(int h, int v, int oldh, int oldv);

    /** Called when the page at position is tapped. */
    void onItemClick(int position);
}
