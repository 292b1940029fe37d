// Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry.
package com.umeng.message.api;

/** Result of PushAgent.addAlias / deleteAlias. */
public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
