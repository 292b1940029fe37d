/*
 * Row model tagged SERVICE_ITEM_TYPE that adds a description text.
 */
package data;

public class serviceModel extends webBaseModel {
    private static final long serialVersionUID = 1L;

    public String describe;
    
    public serviceModel()
    {
        type = SERVICE_ITEM_TYPE;
    }
}
