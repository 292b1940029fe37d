/*
 * Row model tagged USER_INFO_IMAGE_TYPE carrying a drawable id and a flag for showing a right
 * arrow.
 */
package data;

public class UserInfoImageModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public int drawableId;//照片drawable ID
    public boolean hasArraw;//右边是否显示箭头
   
    public UserInfoImageModel()
    {
        type =USER_INFO_IMAGE_TYPE;
    }
}
