/*
 * Plain serializable bean whose fields are set and read only through getters and setters, with no
 * checks or defaults beyond Java's own, so any value passes through unchanged.
 */
package com.mimemex.devicelib.bean.newfamily;

/**
 * A room of a family: its id, name, room type and the floor it is on.
 */
public class FamilyRoom implements java.io.Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization's class check stable across rebuilds while
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private int type;
    /**
     * Boxed so that no floor can be null, unlike type, which is an int and reads 0 when unset.
     */
    private Integer floor;
    private String floorName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
