// Stand-in for the Realtek DFU SDK's support views (com.realsil.sdk.dfu.support.view, not served): a
// message line with a progress bar under it.
package com.realsil.sdk.dfu.support.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.realsil.sdk.dfu.model.DfuProgressInfo;

public class MessageView extends LinearLayout {

    private final TextView messageText;
    private final ProgressBar progressBar;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageText = new TextView(context);
        messageText.setTextColor(0xFF333333);
        addView(messageText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The message line; null clears it. */
    public void setMessage(String message) {
        messageText.setText(message == null ? "" : message);
    }

    public CharSequence getMessage() {
        return messageText.getText();
    }

    /** The progress in percent. */
    public void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
    }

    /** The total progress of an update; null hides the bar. */
    public void setProgress(DfuProgressInfo info) {
        if (info == null) {
            progressBar.setVisibility(View.GONE);
        } else {
            setProgress(info.getTotalProgress());
        }
    }

    public int getProgress() {
        return progressBar.getVisibility() == View.VISIBLE ? progressBar.getProgress() : -1;
    }
}
