package model.bean;

/**
 * A picture or video picked from the album for a React Native page: its uri, file name and type
 * ("image/jpeg", "image/png", "video").
 */
public class RnAlbumData {
    private String uri;
    private String fileName;
    private String type;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
