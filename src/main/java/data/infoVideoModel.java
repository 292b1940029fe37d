/*
 * Row model tagged INFO_VIDEO_TYPE that groups up to four child models. Each child is typed only
 * as webBaseModel and stays null until assigned.
 */
package data;

public class infoVideoModel extends webBaseModel {
    private static final long serialVersionUID = 1L;
    
    public webBaseModel videoModel01;
    public webBaseModel videoModel02;
    public webBaseModel videoModel03;
    public webBaseModel videoModel04;
    
    public infoVideoModel()
    {
        type = INFO_VIDEO_TYPE;
    }
}
