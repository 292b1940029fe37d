/*
 * Row model tagged INFO_VIDEO_CHILD_TYPE; it adds no fields of its own.
 */
package data;

public class infoVideoChildModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
   
    public infoVideoChildModel()
    {
        type = INFO_VIDEO_CHILD_TYPE;
    }

}
