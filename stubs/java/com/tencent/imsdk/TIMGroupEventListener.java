// Stand-in for the Tencent IM SDK (imsdk): told of group events.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
