/*
 * Process-wide holder for the application Context. init must run before getContext; otherwise
 * getContext throws NullPointerException with a hint.
 */
package com.quavador.util2;

import android.content.Context;

import java.util.Objects;

public final class AppContext {
    public static AppContext instance = new AppContext();
    static public Context context;

    static public AppContext init(Context context) {
        // Keeps the application context rather than the passed one, so the static field does not
        // hold on to an Activity or Service.
        AppContext.context = context.getApplicationContext();
        return instance;
    }

    public static Context getContext() {
        Objects.requireNonNull(context, "you should init first");
        return context;
    }
}
