/*
 * View holder for a message row: the constructor looks up the latest-message group, the loading
 * spinner and the load-error icon by id in the inflated row. It keeps them in public fields so
 * callers can show or hide each one; a missing id leaves that field null.
 */
package com.mimemex.messageboard_lib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.mimemex.messageboard_lib.R;

public class MessageHolder extends BaseHolder {
    public Group gTopNew;//最新消息行
    public ProgressBar pgLoad;//加载动画
    public ImageView ivLoadError;//加载错误图标

    public MessageHolder(@NonNull View itemView) {
        super(itemView);
        gTopNew = itemView.findViewById(R.id.g_topNew);
        pgLoad = itemView.findViewById(R.id.pg_load);
        ivLoadError = itemView.findViewById(R.id.iv_loadError);
    }
}
