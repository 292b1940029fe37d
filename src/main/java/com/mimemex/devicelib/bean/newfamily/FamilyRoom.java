package com.mimemex.devicelib.bean.newfamily;

/**
 * A room of a family: its id, name, room type and the floor it is on.
 */
public class FamilyRoom implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int type;
    private int floor;
    private String floorName;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
