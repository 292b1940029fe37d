// Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry: tags are only
// kept once the device is registered, which never happens here (there is no push service).
package com.umeng.message.tag;

import com.umeng.message.api.UPushTagCallback;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

    private final Set<String> mTags = new LinkedHashSet<>();
    private final Registration mRegistration;

    /** Tells the tag manager whether the device holds a push registration. */
    public interface Registration {
        boolean isRegistered();
    }

    public TagManager(Registration registration) {
        mRegistration = registration;
    }

    public void addTags(UPushTagCallback<String> callback, String... tags) {
        if (!mRegistration.isRegistered()) {
            if (callback != null) callback.onMessage(false, "device not registered");
            return;
        }
        synchronized (mTags) {
            mTags.addAll(Arrays.asList(tags));
        }
        if (callback != null) callback.onMessage(true, "ok");
    }

    public void deleteTags(UPushTagCallback<String> callback, String... tags) {
        if (!mRegistration.isRegistered()) {
            if (callback != null) callback.onMessage(false, "device not registered");
            return;
        }
        synchronized (mTags) {
            mTags.removeAll(Arrays.asList(tags));
        }
        if (callback != null) callback.onMessage(true, "ok");
    }
}
