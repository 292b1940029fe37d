/*
 * Row model tagged INFO_TEXT_TYPE with a description text and a logo URL.
 */
package data;

public class infoTextModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public String descride;
   
    public String logoUrl;
    
    public infoTextModel()
    {
        type = INFO_TEXT_TYPE;
    }
}
