// Stand-in for the Qiyu (NetEase customer service) SDK: no service chat here; it only keeps the
// visitor identity that the app hands over at sign-in and drops it at sign-out.
package com.qiyukf.unicorn.api;

import android.view.View;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class Unicorn {

    private static YSFUserInfo userInfo;

    /** Sets (or with null clears) the visitor identity; true when accepted. */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    /** Signs the visitor out of the service chat. */
    public static void logout() {
        userInfo = null;
    }

    private static IMMessage lastMessage;

    /** The chat fragment for a service session; the custom view is the host's title bar menu. */
    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, View customView) {
        ServiceMessageFragment fragment = new ServiceMessageFragment();
        fragment.setArguments(title, source);
        return fragment;
    }

    /** The last message of the service session, or null when there has been none. */
    public static IMMessage queryLastMessage() {
        return lastMessage;
    }

    /** Called by MessageService for each message sent in this process. */
    public static void onMessage(IMMessage message) {
        lastMessage = message;
    }
}
