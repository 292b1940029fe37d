/*
 * Parcelable creator that rebuilds AIResult objects from a Parcel and allocates AIResult arrays of
 * the requested size.
 */
package com.quavador.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.AIResult;

public final class AIResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AIResult(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AIResult[size];
    }
}
