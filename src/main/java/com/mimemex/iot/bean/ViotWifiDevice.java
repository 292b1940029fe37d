/*
 * A device access point seen in a Wi-Fi scan, passed between Android components as a Parcelable.
 * Two entries count as the same AP when their BSSIDs match ignoring case, so hash-based
 * collections treat repeated scan hits of one BSSID as one entry. The model is parsed from the
 * SSID on demand, and the display name falls back to the SSID.
 */
package com.mimemex.iot.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 设备热点 (AP) found by a Wi-Fi scan. A device's SSID reads "<model with '-' for '.'>_mimemex_<mac tail>"
 * (or "_miap_"), so the model is the part before that marker with dashes turned back into dots.
 */
public class ViotWifiDevice implements Parcelable {
    /**
     * Checked in this order; for each marker only its first occurrence counts, and an occurrence
     * at index 0 is skipped in favour of the next marker.
     */
    private static final String[] MARKERS = {"_mimemex", "_miap"};

    private String ssid;
    private String bssid;
    private String capabilities;
    private int rssi;
    private String name;

    public ViotWifiDevice() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both methods.
     */
    protected ViotWifiDevice(Parcel in) {
        ssid = in.readString();
        bssid = in.readString();
        capabilities = in.readString();
        rssi = in.readInt();
        name = in.readString();
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getName() {
        // A null or empty stored name falls back to the SSID, so callers get a label even before a
        // name is set.
        return TextUtils.isEmpty(name) ? ssid : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The model named by the SSID, or "" when the SSID has no device marker.
     */
    public String getModel() {
        if (ssid == null) {
            return "";
        }
        for (String marker : MARKERS) {
            int index = ssid.indexOf(marker);
            // index > 0 requires a non-empty model before the marker. For example, SSID
            // "ab-cd_mimemex_01" gives index 5, substring "ab-cd" and model "ab.cd", while
            // "_miap_01" alone yields "".
            if (index > 0) {
                return ssid.substring(0, index).replace('-', '.');
            }
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViotWifiDevice)) return false;
        String other = ((ViotWifiDevice) o).bssid;
        // Two devices with null BSSIDs are never equal to each other, though each is still equal
        // to itself.
        return bssid != null && bssid.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        // Lower-casing keeps the hash consistent with the case-insensitive equals above.
        return bssid == null ? 0 : bssid.toLowerCase().hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(capabilities);
        dest.writeInt(rssi);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ViotWifiDevice> CREATOR = new Creator<ViotWifiDevice>() {
        @Override
        public ViotWifiDevice createFromParcel(Parcel in) {
            return new ViotWifiDevice(in);
        }

        @Override
        public ViotWifiDevice[] newArray(int size) {
            return new ViotWifiDevice[size];
        }
    };

    @Override
    public String toString() {
        return "ViotWifiDevice{ssid='" + ssid + "', bssid='" + bssid + "', rssi=" + rssi + '}';
    }
}
