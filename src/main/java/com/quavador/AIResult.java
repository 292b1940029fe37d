/*
 * Carries one engine result between processes as a Parcelable: the result object, a flag marking
 * the session's last result, and the record id. A parcel holds the object only as its toString
 * text, so whatever its type was, the copy read back holds a String or null.
 */
package com.quavador;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.ipc.AIResultCreator;

/**
 * One engine result: the result object (JSON text or data), whether it is the last one of the
 * session, and the session's record id.
 */
public class AIResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new AIResultCreator();

    public Object resultObject;
    public boolean last;
    public String recordId;

    public AIResult() {
    }

    public AIResult(Object resultObject, boolean last) {
        this.resultObject = resultObject;
        this.last = last;
    }

    /**
     * Mirrors writeToParcel: the flag as an int, where any nonzero value reads as true, then the
     * record id, then the result text.
     */
    public AIResult(Parcel in) {
        this.last = in.readInt() != 0;
        this.recordId = in.readString();
        this.resultObject = in.readString();
    }

    public Object getResultObject() {
        return resultObject;
    }

    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(last ? 1 : 0);
        dest.writeString(recordId);
        // A null object is written as a null string rather than the text "null", so the reading
        // side gets null back.
        dest.writeString(resultObject == null ? null : resultObject.toString());
    }

    @Override
    public String toString() {
        return resultObject == null ? "" : resultObject.toString();
    }
}
