/*
 * Parcelable creator that rebuilds AIError objects from a Parcel and allocates AIError arrays of
 * the requested size.
 */
package com.quavador.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavador.AIError;

public final class AIErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AIError(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AIError[size];
    }
}
