// Stand-in for the Qiyu (NetEase customer service) SDK: sends messages into the open service chat. No service connection
// here: a sent message is kept as the last message of the session.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.Unicorn;

public class MessageService {
    public static void sendMessage(IMMessage message) {
        Unicorn.onMessage(message);
    }
}
