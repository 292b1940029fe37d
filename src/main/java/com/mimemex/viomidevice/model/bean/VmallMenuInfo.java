package com.mimemex.viomidevice.model.bean;

/**
 * One row of the mall's device menu: icon, title and an optional description.
 */
public class VmallMenuInfo {
    public int drawableId;
    public String title;
    public String desc;
}
