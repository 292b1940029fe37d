/*
 * Row model tagged USER_SUB_ITEM_TYPE; it adds no fields of its own.
 */
package data;

public class userSubModel extends webBaseModel{
    private static final long serialVersionUID = 1L;

    public userSubModel()
    {
        type = USER_SUB_ITEM_TYPE;
    }
}
