/*
 * Carries an engine error between processes as a Parcelable: an integer id, its message text and
 * an optional map of event values. Only the id and text go into a parcel, so an error read back
 * from one has a null event map.
 */
package com.quavador;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.ipc.AIErrorCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * An engine error: its id, its text and the extra values of the event that raised it.
 */
public class AIError implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AIErrorCreator();

    public int errId;
    public String error;
    public Map<String, Object> eventMap;

    public AIError() {
    }

    public AIError(int errId, String error) {
        this.errId = errId;
        this.error = error;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, int before string; changing either
     * side alone would misalign every later read.
     */
    public AIError(Parcel in) {
        this.errId = in.readInt();
        this.error = in.readString();
    }

    public int getErrId() {
        return errId;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return error;
    }

    public Map<String, Object> getEventMap() {
        return eventMap;
    }

    public void setEventMap(HashMap<String, Object> eventMap) {
        this.eventMap = eventMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errId);
        dest.writeString(error);
    }

    @Override
    public String toString() {
        // For example, id 7 with text busy gives {"errId":7,"error":"busy"}.
        return "{\"errId\":" + errId + ",\"error\":\"" + error + "\"}";
    }
}
