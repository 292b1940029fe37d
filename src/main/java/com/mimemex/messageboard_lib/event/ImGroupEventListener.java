/*
 * Receives group tip events from the IM SDK; its only handler is empty.
 */
package com.mimemex.messageboard_lib.event;

import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;

public class ImGroupEventListener implements TIMGroupEventListener {

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem elem) {

    }
}
