// Stand-in for the ObreVo one-key login SDK (com.obrevo.ocau_mobile_verification_android, not served):
// keeps the open authorisation page.
package com.obrevo.ocau_mobile_verification_android.Common.commonUI.page;

import android.app.Activity;

public class AuthActivityHolder {

    /** Whether the page is in front (a login result is delivered only then). */
    public boolean active;
    private Activity currentActivity;

    public Activity getCurrentActivit() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
        this.active = activity != null;
    }
}
