/*
 * Builds a widget of type "list" whose content widgets are added through chained calls, with
 * addExtra narrowed to return ListWidget so a chain keeps this type.
 */
package com.quavador.dui.dsk.duiwidget;

import java.util.ArrayList;

public class ListWidget extends DuiWidget{
    public ArrayList<ContentWidget> mList = new ArrayList<>();

    public ListWidget() {
        super("list");

    }

    @Override
    public ListWidget addExtra(String key, String value) {
        return (ListWidget) super.addExtra(key, value);
    }

    public ListWidget addContentWidget(ContentWidget contentWidget) {
        super.mList.add(contentWidget);
        return this;
    }
}
