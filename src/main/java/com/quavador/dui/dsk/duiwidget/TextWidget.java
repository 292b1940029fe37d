package com.quavador.dui.dsk.duiwidget;

/**
 * Widget of type "text"; the text is spoken and shown as the native api result.
 */
public class TextWidget extends DuiWidget {
    public TextWidget() {
        super("text");
    }

    @Override
    public TextWidget addExtra(String key, String value) {
        return (TextWidget) super.addExtra(key, value);
    }

    public TextWidget setText(String text) {
        return addExtra("text", text);
    }
}
