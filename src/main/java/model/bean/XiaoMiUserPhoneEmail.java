package model.bean;

/**
 * Phone number and e-mail of a Xiaomi account.
 */
public class XiaoMiUserPhoneEmail {
    private String phone;
    private String email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
