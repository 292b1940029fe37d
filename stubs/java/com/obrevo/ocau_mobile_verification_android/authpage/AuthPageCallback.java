// Stand-in for the ObreVo one-key login SDK (com.obrevo.ocau_mobile_verification_android, not served):
// what the authorisation page tells a login helper.
package com.obrevo.ocau_mobile_verification_android.authpage;

public interface AuthPageCallback {
    void closeAuthActivity(boolean autoClose);

    void onAuthActivityOpened();

    void onAgreementChecked(boolean isChecked);

    void setSign(String sign);
}
