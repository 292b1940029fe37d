/*
 * Row model tagged DEVICE_GROUP_TYPE with a channel number and a drawable id.
 */
package data;

public class deviceGroupModel extends webBaseModel {
    private static final long serialVersionUID = 1L;

    public int channel;
    public int drawableId;
    
    public deviceGroupModel()
    {
        this.type = DEVICE_GROUP_TYPE;
    }

}
