package com.mimemex.module_speech.data.entity;

import java.io.Serializable;

/**
 * A scene in the user's sorted scene list (SceneRouter keeps the latest one).
 */
public class SceneSort implements Serializable {
    private int id;
    private String name;
    private int sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
