/*
 * Row model tagged INFO_GROUP_TYPE that adds a numeric group id.
 */
package data;

public class infoGroupModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public int groupId;
   
    
    public infoGroupModel()
    {
        type = INFO_GROUP_TYPE;
    }

}
