/*
 * Row model tagged ACT_ITEM_TYPE with a description text and a drawable id.
 */
package data;

public class actModel extends webBaseModel {
    
    private static final long serialVersionUID = 1L;
    public String describe;
    public int drawableId;
    
    public actModel()
    {
        type =ACT_ITEM_TYPE;
    }
}
