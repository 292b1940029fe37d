package model.bean;

import java.util.List;

/**
 * Body of the user-tag query that tells whether the user has bought anything: the platform and
 * the tags asked about.
 */
public class GetUserConsumedRequestBean {
    private int platform;
    private List<Integer> tagList;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public List<Integer> getTagList() {
        return tagList;
    }

    public void setTagList(List<Integer> tagList) {
        this.tagList = tagList;
    }
}
