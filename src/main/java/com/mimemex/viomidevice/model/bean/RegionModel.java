package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * An administrative division (province, city, area) of the region tree: its code and name.
 */
public class RegionModel implements Serializable {
    private String divisionCode;
    private String divisionName;

    public String getDivisionCode() {
        return divisionCode;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }
}
