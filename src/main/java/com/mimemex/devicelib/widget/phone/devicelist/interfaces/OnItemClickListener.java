/*
 * Tap callback that passes the tapped view and its list position.
 */
package com.mimemex.devicelib.widget.phone.devicelist.interfaces;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View v, int position);

}
