/*
 * Shows a yes/no dialog and reports cancel as false and confirm as true through an observer
 * wrapper. An optional title replaces the layout's description text, and the caller is responsible
 * for dismissing the dialog.
 */
package com.mimemex.messageboard_lib.task.homepad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.base.HomepadBlurDialogFragment;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.ClickUtil;

public class HomePadRecorderDialogFragment extends HomepadBlurDialogFragment{

    private String title;

    private MsgObserverWrapper<Boolean> mWrapper;

    /**
     * Passing null keeps the description text from the layout.
     */
    public HomePadRecorderDialogFragment(String title) {
        this.title = title;
    }

    public void setWrapper(MsgObserverWrapper<Boolean> wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout =inflater.inflate(R.layout.msgboard_lib_dialog_select_homepad,container,true);
        if (title != null)
            ((TextView)layout.findViewById(R.id.tv_description)).setText(title);
        // Neither button dismisses the dialog itself, so the wrapper's `onNext` has to do it, as
        // the recorder activity's handlers do.
        ClickUtil.preventRepeatedClick(layout.findViewById(R.id.bt_cancel), view -> {
            if (mWrapper != null)
                mWrapper.onNext(false);
        });
        ClickUtil.preventRepeatedClick(layout.findViewById(R.id.bt_confirm),view -> {
            if (mWrapper != null)
                mWrapper.onNext(true);
        });
        return layout;
    }

}
