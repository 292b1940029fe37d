// Stand-in for the Aliyun IoT (Living Platform) SDK: its OkHttp logging interceptor, delegating to
// OkHttp's own logging interceptor.
package com.aliyun.iot.aep.sdk.framework.log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;
    private Level level = Level.NONE;

    public HttpLoggingInterceptor(final Logger logger) {
        delegate = new okhttp3.logging.HttpLoggingInterceptor(logger::log);
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
