/*
 * Abstract response body that subclasses implement to expose content length, a byte stream and
 * close.
 */
package com.mimemex.shoprnmanager.bean;

import java.io.InputStream;

public abstract class WrappedResponseBody {

    public abstract long contentLength();
    public abstract InputStream byteStream();
    public abstract void close();
}
