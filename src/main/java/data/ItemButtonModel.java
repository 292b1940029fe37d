/*
 * Row model tagged ITEM_BUTTON_TYPE carrying button text, a background drawable and a text colour.
 */
package data;

public class ItemButtonModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public String butonDesc; //按钮文本
    public int buttonDrawableId; //按钮背景img
    public int buttonTextColor; //按钮字体颜色
    /**
     * Buttons start disabled unless this is set.
     */
    public boolean butonEnable =false;
     
    public ItemButtonModel()
    {
        type = ITEM_BUTTON_TYPE;
    }
}
