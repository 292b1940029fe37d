/*
 * Wraps WakeupController.notifyResult for one fixed controller and result, so it can run later,
 * for example on another thread.
 */
package com.quavador.wakeupword;

import com.quavador.dds.libwakeup.bean.WakeupResult;

public class ResultNotifyTask implements Runnable {

    public final WakeupController owner;

    public final WakeupResult result;

    public ResultNotifyTask(WakeupController owner, WakeupResult result) {

        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        WakeupController.notifyResult(owner, result);
    }

}
