/*
 * Holds a user's phone number and email in two public fields.
 */
package com.mimemex.viomidevice.model.bean;

/**
 * 手机号和邮箱
 */
public class UserPhoneAndEmail {
    public String phone;
    public String email;
}
