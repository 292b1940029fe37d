package data;

/**
 * One member of the user's family list; only the list's size is read.
 */
public class FamilyUserInfoDeviceBean {
    private String userId;
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
