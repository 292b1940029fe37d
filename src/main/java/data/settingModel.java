/*
 * Row model tagged SET_ITME_TYPE with a description and a right-arrow flag.
 */
package data;

public class settingModel extends webBaseModel{
    private static final long serialVersionUID = 1L;
    
    public String desc;//字段描述
    public boolean hasArraw;//右边是否显示箭头
    
    public settingModel()
    {
        type = SET_ITME_TYPE;
    }
}
