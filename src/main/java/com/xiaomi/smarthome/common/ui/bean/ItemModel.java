/*
 * Mutable holder for one settings row, read by ItemModelAdapter. The shorter constructors set tip
 * to null and news to false, so those rows show no tip and no red dot.
 */
package com.xiaomi.smarthome.common.ui.bean;

/**
 * 设置列表的一行: title, content (value or subtitle), an optional tip on the right, an arrow
 * when the row opens more, and a red dot for news.
 */
public class ItemModel {
    private String title;
    private String content;
    private String tip;
    private boolean more;
    private boolean news;

    /**
     * Row with no tip and no news dot; only the arrow is chosen.
     */
    public ItemModel(String title, String content, boolean more) {
        this(title, content, null, more, false);
    }

    /**
     * Row with no tip, where the caller chooses both the arrow and the news dot.
     */
    public ItemModel(String title, String content, boolean more, boolean news) {
        this(title, content, null, more, news);
    }

    /**
     * Row with a tip and no news dot.
     */
    public ItemModel(String title, String content, String tip, boolean more) {
        this(title, content, tip, more, false);
    }

    /**
     * Full constructor that the other three delegate to.
     */
    public ItemModel(String title, String content, String tip, boolean more, boolean news) {
        this.title = title;
        this.content = content;
        this.tip = tip;
        this.more = more;
        this.news = news;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }
}
