package com.mimemex.commonviomi.api.retrofit.exception;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;
import com.mimemex.base.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CustomException  {

    //均属于网络错误
    public static final int UNKNOWN =1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HOST_ERROR = 1003;

    /**
     * Maps a stream failure to an ApiException. Every branch uses the same tip text, so only the
     * code differs. Timeouts and refused connections get UNKNOWN, and any unrecognised throwable
     * gets NETWORK_ERROR. The tip text comes from the top activity, or the application if none.
     */
    public static ApiException handleException(Throwable e){
        Activity top = ActivityUtils.getTopActivity();
        Context activity = top != null ? top : Utils.getApp();
        if(e instanceof JsonParseException){
            return new ApiException(activity.getString(R.string.network_exception_tip),PARSE_ERROR,e);
        }else if(e instanceof SocketTimeoutException || e instanceof ConnectException){
            return new ApiException(activity.getString(R.string.network_exception_tip),UNKNOWN,e);
        }else if(e instanceof UnknownHostException){
            return new ApiException(activity.getString(R.string.network_exception_tip),HOST_ERROR,e);
        }else {
            return new ApiException(activity.getString(R.string.network_exception_tip),NETWORK_ERROR,e);
        }
    }
}
