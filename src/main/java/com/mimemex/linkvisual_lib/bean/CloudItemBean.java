/*
 * Holds one cloud storage event as parsed data, with snake_case fields and matching getters and
 * setters and no logic of its own. It implements java.io.Serializable, so a whole instance can be
 * serialized with standard Java serialization.
 */
package com.mimemex.linkvisual_lib.bean;

/**
 * One cloud storage event: its time, kind, thumbnail and the message url its video is fetched with.
 */
public class CloudItemBean implements java.io.Serializable {
    private String id;
    private String product_key;
    private String device_name;
    private String event_type;
    /**
     * The three times are primitive longs, so a value that is never set reads as 0, not null.
     */
    private long create_time;
    private long start_time;
    private long end_time;
    private String thumbnail;
    private String message_url;
    /**
     * Kept as received together with secret_type; nothing in this class reads or checks either
     * one.
     */
    private String secret;
    private String secret_type;

    /**
     * Accessor names keep each field's underscore, for example getProduct_key. JavaBeans
     * introspection therefore reports the properties as product_key and so on.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_key() {
        return product_key;
    }

    public void setProduct_key(String product_key) {
        this.product_key = product_key;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getMessage_url() {
        return message_url;
    }

    public void setMessage_url(String message_url) {
        this.message_url = message_url;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSecret_type() {
        return secret_type;
    }

    public void setSecret_type(String secret_type) {
        this.secret_type = secret_type;
    }

}
