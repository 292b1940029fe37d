/*
 * Row model tagged ITEM_DEVIDE, adding a left label, a height and a colour id.
 */
package data;

public class DivideModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    public String desc;//左边文本
    public int height; //高度
    public int colorId; //右边img的背景色
    
    public DivideModel()
    {
        type = ITEM_DEVIDE;
    }

}
