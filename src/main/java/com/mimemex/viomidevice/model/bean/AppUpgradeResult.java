/*
 * Carries the answer to an upgrade check, meaning the latest and current version strings, a change
 * description and a popup flag, between Android components as a Parcelable. The only declared
 * constructor reads a Parcel, and writeToParcel writes the same four values in the same order, so
 * both must change together when a field is added.
 */
package com.mimemex.viomidevice.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * APP升级结果是否需要升级对象
 */

public class AppUpgradeResult implements Parcelable {
    /**
     * 最新软件版本
     */
    private String latestVersion;

    /**
     * 当前所运行的版本
     */
    private String currentVersion;

    /**
     * 版本差异说明
     */
    private String description;

    /**
     * 是否弹窗提示
     */
    private boolean popupWindow;

    protected AppUpgradeResult(Parcel in) {
        latestVersion = in.readString();
        currentVersion = in.readString();
        description = in.readString();
        // The popup flag is one byte, 1 for true and 0 for false; any non-zero byte reads as true.
        popupWindow = in.readByte() != 0;
    }

    public static final Creator<AppUpgradeResult> CREATOR = new Creator<AppUpgradeResult>() {
        @Override
        public AppUpgradeResult createFromParcel(Parcel in) {
            return new AppUpgradeResult(in);
        }

        @Override
        public AppUpgradeResult[] newArray(int size) {
            return new AppUpgradeResult[size];
        }
    };

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(boolean popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Three strings and then one byte; the reading constructor above depends on exactly this
        // order.
        parcel.writeString(latestVersion);
        parcel.writeString(currentVersion);
        parcel.writeString(description);
        parcel.writeByte((byte) (popupWindow ? 1 : 0));
    }
}
