// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.auth), not served by any registry:
// signed calls to the Xiaomi account open API. That service cannot be had here, so every call
// fails with XMAuthericationException, which callers already handle.
package com.xiaomi.account.auth;

import com.xiaomi.account.openauth.XMAuthericationException;

public class AuthorizeApi {
    public static String doHttpGet(String path, Long clientId, String accessToken) throws XMAuthericationException {
        throw new XMAuthericationException("Xiaomi account service unavailable: " + path);
    }
}
