/*
 * Holds a drawable id and an image path for one comment image.
 */
package model.bean;

public class CommentImage {
    public int drawableId;
    public String imagePath;
}
