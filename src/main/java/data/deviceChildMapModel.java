/*
 * Row model tagged DEVICE_CHILD_MAP_TYPE that adds an integer channel.
 */
package data;

public class deviceChildMapModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public int channel;
    
    public deviceChildMapModel()
    {
        type = DEVICE_CHILD_MAP_TYPE;
    }

}
