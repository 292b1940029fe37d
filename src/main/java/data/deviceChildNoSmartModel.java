/*
 * Row model tagged DEVICE_CHILD_NO_SMART_TYPE with a state string and a drawable id.
 */
package data;

public class deviceChildNoSmartModel extends webBaseModel {
    private static final long serialVersionUID = 1L;

    public String state;
    public int drawableId;
    
    public deviceChildNoSmartModel()
    {
        type = DEVICE_CHILD_NO_SMART_TYPE;
    }
}
