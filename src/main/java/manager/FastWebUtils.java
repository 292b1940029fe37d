/*
 * Provides a lazily created singleton whose init logs a start line and asks H5UrlManager to check
 * the home map page. It also exposes the application's base context.
 */
package manager;

import android.content.Context;

import com.mimemex.base.utils.L;

import device.WaterApplication;

import mall.web.UMWebView;

public class FastWebUtils {

    private static volatile FastWebUtils INSTANCE;
    public static FastWebUtils getInstance() {
        if(INSTANCE == null) {
            synchronized (FastWebUtils.class) {
                if(INSTANCE == null) {
                    INSTANCE = new FastWebUtils();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * A package-private field; getWebView returns whatever has been assigned to it, or null.
     */
    UMWebView mWebView;

    public void init() {
        L.i("FastWebUtils init start");

        H5UrlManager.getInstance().checkHomeMapH5();

    }

    public UMWebView getWebView() {
        return mWebView;
    }

    public Context getContext() {
        return WaterApplication.getInstance().getBaseContext();
    }
}
