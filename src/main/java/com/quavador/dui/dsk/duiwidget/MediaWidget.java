/*
 * Builds a widget of type "media"; addExtra and addContentWidget both return this same
 * MediaWidget, so calls can be chained.
 */
package com.quavador.dui.dsk.duiwidget;

public class MediaWidget extends DuiWidget {

    public MediaWidget() {
        super("media");

    }

    @Override
    public MediaWidget addExtra(String key, String value) {
        return (MediaWidget) super.addExtra(key, value);
    }

    public MediaWidget addContentWidget(ContentWidget contentWidget) {
        mList.add(contentWidget);
        return this;
    }
}
