// Stand-in for the Qiyu (NetEase customer service) SDK: a shortcut button shown under the chat input.
package com.qiyukf.unicorn.api;

public class QuickEntry {
    private final long id;
    private final String name;
    private final String iconUrl;

    public QuickEntry(long id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
