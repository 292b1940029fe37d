/*
 * Holds the user's membership level as an int and its display name as a String, with plain
 * accessors; both stay 0 and null until set.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Membership grade of the user.
 */
public class Grade implements Serializable {
    private int level;
    private String levelName;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

}
