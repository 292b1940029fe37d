package com.obrevo.ocau_mobile_verification_android.service;

import org.json.JSONObject;

/**
 * Result of pre-fetching the phone number before a one-key login.
 */
public interface PreMobileResultListener {
    void onComplateResult(JSONObject jsonObject);

    void onFailed(int errorCode, String errorMessage);
}
