/*
 * Row model tagged ITEM_SWITCH_TYPE holding a text label and its on/off state.
 */
package data;

public class ItemSwitchModel extends webBaseModel{
    private static final long serialVersionUID = 1L;
    
    public String desc; //文本描述
    public boolean enable; //是否选中
    
    public ItemSwitchModel()
    {
        type = ITEM_SWITCH_TYPE;
    }
}
