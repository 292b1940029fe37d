/*
 * View holder for a tip row; the constructor finds the name text view in the row layout and keeps
 * it.
 */
package com.mimemex.messageboard_lib.adapter;

import android.view.View;
import android.widget.TextView;

import com.mimemex.messageboard_lib.R;

public class MessageTipHolder extends BaseHolder {
    public TextView tvMsgName;

    public MessageTipHolder(View itemView) {
        super(itemView);
        tvMsgName = itemView.findViewById(R.id.tv_msgName);
    }
}
