// Stand-in for the Qiyu (NetEase customer service) SDK: where a service chat was opened from and how it is routed.
package com.qiyukf.unicorn.api;

import java.util.List;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public long groupId;
    public boolean robotFirst;
    public List<QuickEntry> quickEntryList;
    public ProductDetail productDetail;
    public boolean isSendProductonRobot;
    public boolean forbidUseCleanTopStart;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
