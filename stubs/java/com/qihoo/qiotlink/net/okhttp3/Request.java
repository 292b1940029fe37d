// Stand-in for the okhttp copy repackaged inside the Qihoo IoT link SDK: a request as shown to callbacks.
package com.qihoo.qiotlink.net.okhttp3;

public class Request {
    private final String method;
    private final String url;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String method() {
        return method;
    }

    public String url() {
        return url;
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + "}";
    }
}
