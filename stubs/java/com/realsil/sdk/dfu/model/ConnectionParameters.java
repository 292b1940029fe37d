// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): the BLE connection parameters asked for during an update.
package com.realsil.sdk.dfu.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectionParameters implements Parcelable {

    private int minInterval = 6;
    private int maxInterval = 17;
    private int latency = 0;
    private int timeout = 500;

    public int getMinInterval() { return minInterval; }
    public int getMaxInterval() { return maxInterval; }
    public int getLatency() { return latency; }
    public int getTimeout() { return timeout; }

    public static class Builder {
        private final ConnectionParameters p = new ConnectionParameters();

        public Builder minInterval(int v) { p.minInterval = v; return this; }
        public Builder maxInterval(int v) { p.maxInterval = v; return this; }
        public Builder latency(int v) { p.latency = v; return this; }
        public Builder timeout(int v) { p.timeout = v; return this; }
        public ConnectionParameters build() { return p; }
    }

    public ConnectionParameters() {
    }

    protected ConnectionParameters(Parcel in) {
        minInterval = in.readInt();
        maxInterval = in.readInt();
        latency = in.readInt();
        timeout = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(minInterval);
        dest.writeInt(maxInterval);
        dest.writeInt(latency);
        dest.writeInt(timeout);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConnectionParameters> CREATOR = new Creator<ConnectionParameters>() {
        @Override
        public ConnectionParameters createFromParcel(Parcel in) { return new ConnectionParameters(in); }

        @Override
        public ConnectionParameters[] newArray(int size) { return new ConnectionParameters[size]; }
    };
}
