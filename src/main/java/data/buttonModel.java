/*
 * Row model tagged BUTTON_TYPE that adds only a drawable id.
 */
package data;

public class buttonModel  extends webBaseModel {
    private static final long serialVersionUID = 1L;

    public int drawableId;
    
    public buttonModel()
    {
        type = BUTTON_TYPE;
    }
}
