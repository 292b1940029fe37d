// Stand-in for the ObreVo one-key login SDK (com.obrevo.ocau_mobile_verification_android, not served):
// the link from a login helper to the authorisation page.
package com.obrevo.ocau_mobile_verification_android.authpage;

import com.obrevo.ocau_mobile_verification_android.Common.commonUI.page.AuthActivityHolder;

import java.lang.ref.WeakReference;

public class AuthPageHolder {

    private WeakReference<AuthActivityHolder> activityRef;

    public WeakReference<AuthActivityHolder> getActivityRef() {
        return activityRef;
    }

    public void setActivityHolder(AuthActivityHolder holder) {
        activityRef = holder == null ? null : new WeakReference<>(holder);
    }
}
