/*
 * Widgets are built by chaining addExtra calls and then serialised when needed. toJSON builds a
 * new object on each call, copies the type and extras into it, and recurses into each content
 * widget.
 */
package com.quavador.dui.dsk.duiwidget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A widget returned as a native api result. toString gives its JSON: duiWidget (the type),
 * the extra fields, and the content widgets under "content".
 */
public class DuiWidget {
    public final String type;
    public JSONObject extra = new JSONObject();
    public ArrayList<ContentWidget> mList = new ArrayList<>();

    public DuiWidget(String type) {
        this.type = type;
    }

    /**
     * Returns this so that subclasses can chain calls. A failing put is printed and that key
     * skipped, so the call never throws.
     */
    public DuiWidget addExtra(String key, String value) {
        try {
            extra.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject toJSON() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("duiWidget", type);
            // names() gives null when extra is empty, hence the check.
            JSONArray names = extra.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String key = names.getString(i);
                    // Extras are copied after duiWidget, so an extra named duiWidget would replace
                    // the type in the output.
                    obj.put(key, extra.get(key));
                }
            }
            // The content key is written only when the list has entries; an empty list leaves it
            // out entirely.
            if (!mList.isEmpty()) {
                JSONArray content = new JSONArray();
                for (ContentWidget w : mList) {
                    content.put(w.toJSON());
                }
                obj.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
