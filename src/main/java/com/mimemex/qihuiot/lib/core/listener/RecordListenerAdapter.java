/*
 * Does nothing for each IRecordListener callback, so a subclass overrides only the ones it needs.
 */
package com.mimemex.qihuiot.lib.core.listener;

public class RecordListenerAdapter implements IRecordListener {

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordSuccess() {

    }

    @Override
    public void onRecordFailed(int errorCode) {

    }
}
