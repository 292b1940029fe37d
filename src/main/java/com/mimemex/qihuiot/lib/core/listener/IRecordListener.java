/*
 * Callbacks for the start, success and failure of a recording; the failure callback carries an
 * error code.
 */
package com.mimemex.qihuiot.lib.core.listener;

public interface IRecordListener {
    void onRecordStart();

    void onRecordSuccess();

    void onRecordFailed(int errorCode);
}
