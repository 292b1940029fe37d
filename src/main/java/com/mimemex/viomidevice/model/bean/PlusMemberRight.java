/*
 * One configured membership right, as a title, a target URL and an image URL, all plain Strings
 * with accessors; each is null until set and never checked for form.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Configuration of the plus-membership rights.
 */
public class PlusMemberRight implements Serializable {
    private String title;
    private String url;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
