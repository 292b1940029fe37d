package com.obrevo.ocau_mobile_verification_android.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrevo.ocau_mobile_verification_android.service.PreMobileResultListener;
import com.obrevo.ocau_mobile_verification_android.service.TokenResultListener;
import com.obrevo.ocau_mobile_verification_android.ui.AuthRegisterView;
import com.obrevo.ocau_mobile_verification_android.ui.AuthUiTheme;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ObreVo operator one-key login SDK's entry point: it keeps the page theme and
 * the views the app registers, but there is no mobile operator to take the number from on this
 * host, so pre-fetching the number and one-key login always end in onFailed (on the main thread)
 * and the app goes on with its SMS-code / password sign-in.
 */
public class ObreVoAuthHelper {
    /** One-key login can't be had here (no SIM / operator gateway). */
    public static final int CODE_UNAVAILABLE = 8001;
    private static final String MSG_UNAVAILABLE = "one-key login unavailable";

    private static volatile ObreVoAuthHelper sInstance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, AuthRegisterView> registerViews = new LinkedHashMap<>();
    private AuthUiTheme authUiTheme;

    private ObreVoAuthHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ObreVoAuthHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ObreVoAuthHelper.class) {
                if (sInstance == null) {
                    sInstance = new ObreVoAuthHelper(context);
                }
            }
        }
        return sInstance;
    }

    public void setAuthUIConfig(AuthUiTheme theme) {
        this.authUiTheme = theme;
    }

    public void addAuthRegisterView(String viewId, AuthRegisterView view) {
        registerViews.put(viewId, view);
    }

    public void removeAuthRegisterView(String viewId) {
        registerViews.remove(viewId);
    }

    public void clearAllRegisterViews() {
        registerViews.clear();
    }

    /**
     * No authorisation page is ever open, so there is nothing to close; the registered views go.
     */
    public void closeAuthActivity() {
        clearAllRegisterViews();
    }

    public void preMobile(int timeOut, final PreMobileResultListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> listener.onFailed(CODE_UNAVAILABLE, MSG_UNAVAILABLE));
    }

    public void getLoginToken(Context context, int timeOut, final TokenResultListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            clearAllRegisterViews();
            listener.onFailed(CODE_UNAVAILABLE, MSG_UNAVAILABLE);
        });
    }
}
