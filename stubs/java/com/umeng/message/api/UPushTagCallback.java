// Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry.
package com.umeng.message.api;

/** Result of TagManager.addTags / deleteTags. */
public interface UPushTagCallback<T> {
    void onMessage(boolean isSuccess, T result);
}
