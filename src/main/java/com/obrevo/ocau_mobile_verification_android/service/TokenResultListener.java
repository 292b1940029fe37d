package com.obrevo.ocau_mobile_verification_android.service;

/**
 * Result of a one-key login: the access token and operator type, or a failure code and message
 * (page events such as the privacy box being checked also come through onFailed).
 */
public interface TokenResultListener {
    void onGetTokenComplete(String accessToken, String operatorType);

    void onFailed(int errorCode, String errorMessage);
}
