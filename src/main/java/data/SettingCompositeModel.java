/*
 * Row model tagged SET_ITEM_COMPOSITE that adds a text description.
 */
package data;

public class SettingCompositeModel extends webBaseModel{
    private static final long serialVersionUID = 1L;
    public String desc;//字段描述
    
    public SettingCompositeModel()
    {
        type = SET_ITEM_COMPOSITE;
    }
}
