/*
 * Review submission payload: caller token, user, order and SKU ids, a score, text and uploaded
 * image ids.
 */
package model.bean;

import java.util.ArrayList;

public class CommentContent {
    public String token;
    public String userCode;
    public String orderCode;
    public int skuid;
    public int score;
    public String content;
    public ArrayList<Integer> imageIds;
}
