/*
 * Row model tagged USER_ITEM_TYPE that carries a user id.
 */
package data;

public  class UserModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    public String userId;
    public UserModel()
    {
        type =USER_ITEM_TYPE;
    }
}
