package com.quavador.dui.dsk.duiwidget;

/**
 * Widget of type "content"; also the element type of list and media widgets.
 */
public class ContentWidget extends DuiWidget {
    public ContentWidget() {
        super("content");
    }

    @Override
    public ContentWidget addExtra(String key, String value) {
        return (ContentWidget) super.addExtra(key, value);
    }

    public ContentWidget setTitle(String title) {
        return addExtra("title", title);
    }

    public ContentWidget setSubTitle(String subTitle) {
        return addExtra("subTitle", subTitle);
    }
}
