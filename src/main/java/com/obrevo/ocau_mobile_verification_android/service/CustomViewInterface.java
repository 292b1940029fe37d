package com.obrevo.ocau_mobile_verification_android.service;

import android.content.Context;

/**
 * Click on a view the app added to the authorisation page.
 */
public interface CustomViewInterface {
    void onClick(Context context);
}
