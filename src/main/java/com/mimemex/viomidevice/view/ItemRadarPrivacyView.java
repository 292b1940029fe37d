/*
 * Lays out three consent checkboxes and a text line in which two phrases act as tappable links.
 * The third checkbox can only stay checked once the first two are checked; if it is checked too
 * early, it is unchecked again and a toast names the boxes still missing. Every checkbox change
 * tells OnAgreeStatusLisner whether all three boxes are now checked. All three listeners are
 * optional and are read only at event time, so they can be set after construction and chained
 * through the setters.
 */
package com.mimemex.viomidevice.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VToast;

public class ItemRadarPrivacyView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {
    private CheckBox mCheckBox1;
    private CheckBox mCheckBox2;
    private CheckBox mCheckbox3;
    private TextView mUserText;
    private OnClickListener mUserProcotolListener;
    private OnClickListener mPrivacyListener;
    private OnAgreeStatusLisner mOnAgreeListener;

    /**
     * Delegates to the three-argument constructor, which inflates the layout, binds the views and
     * builds the link text. The other methods use those views.
     */
    public ItemRadarPrivacyView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRadarPrivacyView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.item_radar_privacy_content, this);
        mCheckBox1 = findViewById(R.id.privicy1_checkbox);
        mCheckBox1.setOnCheckedChangeListener(this);
        mCheckBox2 = findViewById(R.id.privicy2_checkbox);
        mCheckBox2.setOnCheckedChangeListener(this);
        mCheckbox3 = findViewById(R.id.privicy3_checkbox);
        mCheckbox3.setOnCheckedChangeListener(this);
        mUserText = findViewById(R.id.user_text);
        // Must come after mUserText is bound, because it writes the span text into that view.
        setProtocolAgreement();

    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public ItemRadarPrivacyView setOnUserUserProcolClickListener(OnClickListener onUserProcotolListener) {
        mUserProcotolListener = onUserProcotolListener;
        return this;
    }

    public ItemRadarPrivacyView setOnPrivcayClickListener(OnClickListener privacyListener) {
        mPrivacyListener = privacyListener;
        return this;
    }

    public ItemRadarPrivacyView setOnAgreeStatusListener(OnAgreeStatusLisner onAgreeStatusLisner) {
        mOnAgreeListener = onAgreeStatusLisner;
        return this;
    }

    public boolean isAgreeProtocol() {
        return mCheckBox1.isChecked() && mCheckBox2.isChecked() && mCheckbox3.isChecked();
    }

    public final void setProtocolAgreement() {
        String protocolInfoText = getContext().getString(R.string.login_privacy_protocol);
        String userProtocol = getContext().getString(R.string.common_user_protocol_with_sign);
        String privacy = getContext().getString(R.string.common_privacy_policy_with_sign);
        // Both phrases must occur in the full text. length1 and length2 are exclusive end offsets,
        // not lengths: for the text "Read X and Y" with the phrase "X", index1 is 5 and length1 is
        // 6.
        int index1 = protocolInfoText.indexOf(userProtocol);
        int length1 = index1 + userProtocol.length();
        int index2 = protocolInfoText.indexOf(privacy);
        int length2 = index2 + privacy.length();
        SpannableString spanableInfo = new SpannableString(protocolInfoText);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mUserProcotolListener != null) {
                    mUserProcotolListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getContext().getColor(R.color.color_00bbbf));
            }
        }, index1, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (mPrivacyListener != null) {
                    mPrivacyListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getContext().getColor(R.color.color_00bbbf));
            }
        }, index2, length2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mUserText.setText(spanableInfo);
        // Without LinkMovementMethod, taps on the text would not reach ClickableSpan.onClick.
        mUserText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The prerequisites for the third checkbox: only the first two boxes.
     */
    private boolean checkBeforeAgreeProtocol() {
        return mCheckBox1.isChecked() && mCheckBox2.isChecked();
    }

    /**
     * Reports on every change, whether it came from the user or from setChecked.
     */
    private void checkAgreeStatus() {
        if (mCheckBox1.isChecked() && mCheckBox2.isChecked() && mCheckbox3.isChecked()) {
            if (mOnAgreeListener != null) {
                mOnAgreeListener.onAgree(true);
            }
        } else {
            if (mOnAgreeListener != null) {
                mOnAgreeListener.onAgree(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The handler runs for all three boxes. Only a change to the third box is gated, and every
        // path ends in checkAgreeStatus.
        int id = compoundButton.getId();
        if (mCheckbox3.getId() == id) {
            if (isChecked) {
                if (!checkBeforeAgreeProtocol()) {
                    StringBuilder message = new StringBuilder(getContext().getString(R.string.radar_please_first_agree_text));
                    boolean isChecked1 = mCheckBox1.isChecked();
                    if (!isChecked1) {
                        // The message is the prompt followed by the quoted missing names, and "、"
                        // separates them only when both are missing. If only box 2 is unchecked,
                        // the result is the prompt plus "offline"; if neither box is checked, it
                        // is the prompt plus "sensitive"、"offline".
                        message.append("\"" + getContext().getString(R.string.sensitive_data_collect) + "\"");
                    }
                    if (!mCheckBox2.isChecked()) {
                        if (isChecked1) {
                            message.append("\"" + getContext().getString(R.string.offline_data_sync) + "\"");
                        } else {
                            message.append("、\"" + getContext().getString(R.string.offline_data_sync) + "\"");
                        }
                    }
                    // Unchecking fires onCheckedChanged again with isChecked false; that call
                    // skips the gate and goes straight to checkAgreeStatus.
                    mCheckbox3.setChecked(false);
                    VToast.makeText(getContext(), message.toString(), 0).show();
                } else {
                    // The box is already checked here, so the state does not change and the
                    // listener is not entered again.
                    mCheckbox3.setChecked(true);
                }
            }
        }
        checkAgreeStatus();
    }

    public interface OnAgreeStatusLisner {
        void onAgree(boolean agree);
    }
}
