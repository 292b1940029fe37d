/*
 * Plain holder for two strings, phone and email, with no validation.
 */
package model.bean;

/**
 * 获取短信验证码的手机号或绑定邮箱
 */

public class UserPhoneAndEmail {
    public String phone;
    public String email;
}
