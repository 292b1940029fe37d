/*
 * Groups the navigation menu list, a family device count and a flag for whether the home map is
 * the index page, as a Serializable result with a toString for logging.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;
import java.util.List;

public class MainTabRes implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 3754424087483648538L;

    /**
     * Null until set; toString then prints navigationMenus=null.
     */
    private List<MainIcon> navigationMenus;
    private int familyDeviceCount;
    private boolean whetherHomemapIsIndex; //首页是否有且使用我的家

    public List<MainIcon> getNavigationMenus() {
        return navigationMenus;
    }

    public void setNavigationMenus(List<MainIcon> navigationMenus) {
        this.navigationMenus = navigationMenus;
    }

    public int getFamilyDeviceCount() {
        return familyDeviceCount;
    }

    public void setFamilyDeviceCount(int familyDeviceCount) {
        this.familyDeviceCount = familyDeviceCount;
    }

    public boolean isWhetherHomemapIsIndex() {
        return whetherHomemapIsIndex;
    }

    public void setWhetherHomemapIsIndex(boolean whetherHomemapIsIndex) {
        this.whetherHomemapIsIndex = whetherHomemapIsIndex;
    }

    @Override
    public String toString() {
        return "MainTabRes{" +
                "navigationMenus=" + navigationMenus +
                ", familyDeviceCount=" + familyDeviceCount +
                ", whetherHomemapIsIndex=" + whetherHomemapIsIndex +
                '}';
    }
}
