/*
 * getInstance creates one instance lazily and returns that same object to every caller, so its
 * public fields are state shared by all callers.
 */
package com.mimemex.viomidevice.api;

public class ResultData {

    public boolean isSuccess;
    public int errorCode;
    public String errorMsg;
    public Object object;

    private static ResultData INSTANCE = null;
    public static synchronized ResultData getInstance()
    {
        if (INSTANCE == null) {
            synchronized (ResultData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ResultData();
                }
            }
        }
        return INSTANCE;
    }
}
