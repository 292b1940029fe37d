/*
 * Row model tagged DEVICE_CHILD_SMART_TYPE that holds an AbstractDevice reference alongside a
 * state string and a drawable id.
 */
package data;

import com.lanvirel.common.abstractdevice.AbstractDevice;

public class deviceChildSmartModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public AbstractDevice device;
    public String  state;
    public int drawableId;
    
    public deviceChildSmartModel()
    {
        type = DEVICE_CHILD_SMART_TYPE;
    }
}
