/*
 * Wraps a member's account balance as a boxed Float, which stays null until set.
 */
package com.mimemex.viomidevice.model.bean;

public class MemberBalance {

    /**
     * 账户余额
     */
    Float accountBalance;

    public Float getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(Float accountBalance) {
        this.accountBalance = accountBalance;
    }
}
