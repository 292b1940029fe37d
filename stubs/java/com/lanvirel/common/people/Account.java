// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: the account a device is shared with.
package com.lanvirel.common.people;

public class Account extends People {
    public Account(String userId) {
        super(userId);
    }
}
