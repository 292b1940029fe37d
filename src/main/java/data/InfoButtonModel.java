/*
 * Row model tagged INFO_BUTTON_TYPE that adds a button background colour id.
 */
package data;

public class InfoButtonModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    public int colorId; //按钮背景色
    public InfoButtonModel()
    {
        type = INFO_BUTTON_TYPE;
    }

}
