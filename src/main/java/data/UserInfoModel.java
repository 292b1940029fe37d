/*
 * Row model tagged USER_INFO_TYPE with a text description and a right-arrow flag.
 */
package data;

public class UserInfoModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public String desc;//字段描述
    public boolean hasArraw;//右边是否显示箭头
   
    public UserInfoModel()
    {
        type =USER_INFO_TYPE;
    }
}
