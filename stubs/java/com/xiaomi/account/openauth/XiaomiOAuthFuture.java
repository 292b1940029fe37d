// Stand-in for the Xiaomi account OAuth SDK (com.xiaomi.account.openauth), not served by any registry.
package com.xiaomi.account.openauth;

import android.accounts.OperationCanceledException;

import java.io.IOException;

/** The pending result of an OAuth request; getResult blocks until it is known. */
public interface XiaomiOAuthFuture<V> {
    V getResult() throws OperationCanceledException, IOException;
}
