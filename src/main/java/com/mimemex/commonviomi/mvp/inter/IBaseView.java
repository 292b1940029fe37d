package com.mimemex.commonviomi.mvp.inter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the views of the MVP screens: a presenter can show a short message through toast.
 * A screen (or fragment) that does not override it shows the message as a short Toast.
 */
public interface IBaseView {

    default void toast(String msg) {
        Context context = this instanceof Context ? (Context) this
                : this instanceof Fragment ? ((Fragment) this).getContext() : null;
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
