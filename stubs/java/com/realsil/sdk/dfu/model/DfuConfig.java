// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): what an update is run with (device, image file, checks, speed options).
package com.realsil.sdk.dfu.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DfuConfig implements Parcelable {

    private String address;
    private String localName;
    private String filePath;
    private String fileSuffix = "bin";
    private int otaWorkMode;
    private boolean breakpointResumeEnabled;
    private boolean automaticActiveEnabled = true;
    private boolean batteryCheckEnabled;
    private int lowBatteryThreshold;
    private int batteryLevelFormat;
    private boolean versionCheckEnabled;
    private int versionCheckMode;
    private boolean icCheckEnabled;
    private boolean sectionSizeCheckEnabled;
    private boolean throughputEnabled;
    private boolean mtuUpdateEnabled;
    private boolean conParamUpdateLatencyEnabled;
    private int activeImageDelayTime;
    private ConnectionParameters connectionParameters;

    public DfuConfig() {
    }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLocalName() { return localName; }
    public void setLocalName(String localName) { this.localName = localName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileSuffix() { return fileSuffix; }
    public void setFileSuffix(String fileSuffix) { this.fileSuffix = fileSuffix; }
    public int getOtaWorkMode() { return otaWorkMode; }
    public void setOtaWorkMode(int otaWorkMode) { this.otaWorkMode = otaWorkMode; }
    public boolean isBreakpointResumeEnabled() { return breakpointResumeEnabled; }
    public void setBreakpointResumeEnabled(boolean v) { this.breakpointResumeEnabled = v; }
    public boolean isAutomaticActiveEnabled() { return automaticActiveEnabled; }
    public void setAutomaticActiveEnabled(boolean v) { this.automaticActiveEnabled = v; }
    public boolean isBatteryCheckEnabled() { return batteryCheckEnabled; }
    public void setBatteryCheckEnabled(boolean v) { this.batteryCheckEnabled = v; }
    public int getLowBatteryThreshold() { return lowBatteryThreshold; }
    public void setLowBatteryThreshold(int v) { this.lowBatteryThreshold = v; }
    public int getBatteryLevelFormat() { return batteryLevelFormat; }
    public void setBatteryLevelFormat(int v) { this.batteryLevelFormat = v; }
    public boolean isVersionCheckEnabled() { return versionCheckEnabled; }
    public void setVersionCheckEnabled(boolean v) { this.versionCheckEnabled = v; }
    public int getVersionCheckMode() { return versionCheckMode; }
    public void setVersionCheckMode(int v) { this.versionCheckMode = v; }
    public boolean isIcCheckEnabled() { return icCheckEnabled; }
    public void setIcCheckEnabled(boolean v) { this.icCheckEnabled = v; }
    public boolean isSectionSizeCheckEnabled() { return sectionSizeCheckEnabled; }
    public void setSectionSizeCheckEnabled(boolean v) { this.sectionSizeCheckEnabled = v; }
    public boolean isThroughputEnabled() { return throughputEnabled; }
    public void setThroughputEnabled(boolean v) { this.throughputEnabled = v; }
    public boolean isMtuUpdateEnabled() { return mtuUpdateEnabled; }
    public void setMtuUpdateEnabled(boolean v) { this.mtuUpdateEnabled = v; }
    public boolean isConParamUpdateLatencyEnabled() { return conParamUpdateLatencyEnabled; }
    public void setConParamUpdateLatencyEnabled(boolean v) { this.conParamUpdateLatencyEnabled = v; }
    public int getActiveImageDelayTime() { return activeImageDelayTime; }
    public void setActiveImageDelayTime(int v) { this.activeImageDelayTime = v; }
    public ConnectionParameters getConnectionParameters() { return connectionParameters; }
    public void setConnectionParameters(ConnectionParameters v) { this.connectionParameters = v; }

    protected DfuConfig(Parcel in) {
        address = in.readString();
        localName = in.readString();
        filePath = in.readString();
        fileSuffix = in.readString();
        otaWorkMode = in.readInt();
        boolean[] b = new boolean[10];
        in.readBooleanArray(b);
        breakpointResumeEnabled = b[0];
        automaticActiveEnabled = b[1];
        batteryCheckEnabled = b[2];
        versionCheckEnabled = b[3];
        icCheckEnabled = b[4];
        sectionSizeCheckEnabled = b[5];
        throughputEnabled = b[6];
        mtuUpdateEnabled = b[7];
        conParamUpdateLatencyEnabled = b[8];
        lowBatteryThreshold = in.readInt();
        batteryLevelFormat = in.readInt();
        versionCheckMode = in.readInt();
        activeImageDelayTime = in.readInt();
        connectionParameters = in.readParcelable(ConnectionParameters.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(localName);
        dest.writeString(filePath);
        dest.writeString(fileSuffix);
        dest.writeInt(otaWorkMode);
        dest.writeBooleanArray(new boolean[]{breakpointResumeEnabled, automaticActiveEnabled, batteryCheckEnabled,
                versionCheckEnabled, icCheckEnabled, sectionSizeCheckEnabled, throughputEnabled, mtuUpdateEnabled,
                conParamUpdateLatencyEnabled, false});
        dest.writeInt(lowBatteryThreshold);
        dest.writeInt(batteryLevelFormat);
        dest.writeInt(versionCheckMode);
        dest.writeInt(activeImageDelayTime);
        dest.writeParcelable(connectionParameters, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DfuConfig> CREATOR = new Creator<DfuConfig>() {
        @Override
        public DfuConfig createFromParcel(Parcel in) { return new DfuConfig(in); }

        @Override
        public DfuConfig[] newArray(int size) { return new DfuConfig[size]; }
    };
}
