// Stand-in for the Tencent IM SDK (imsdk): receives new messages; return true to stop passing
// them to later listeners.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
