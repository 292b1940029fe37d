/*
 * Builds VDialog instances entirely in code. VDialogBuilder lays out a rounded card with an
 * optional title, a content area that each subclass fills in onCreateContent, and a row or column
 * of action buttons; it then sizes the window to 86% of the screen width. The subclasses make a
 * message dialog, a captcha input dialog and a single-choice wheel built on PickerView.
 * createDialog reads the builder's fields as they stand when called, so setters go first;
 * showDialog is createDialog followed by show.
 */
package com.mimemex.vmui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimemex.vmui.R;
import com.mimemex.vmui.utils.VDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用对话框: a white rounded card with a title, a content made by the builder and a row (or
 * column) of action buttons. Actions do not close the dialog by themselves: their listeners call
 * dialog.dismiss().
 */
public class VDialog extends Dialog {

    public VDialog(Context context) {
        // Uses the library's default alert dialog style.
        super(context, R.style.V5_AlertDialog);
    }

    public VDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builder base; every setter returns the concrete builder so the calls chain.
     */
    @SuppressWarnings("unchecked")
    public abstract static class VDialogBuilder<T extends VDialogBuilder<T>> {
        protected final Context mContext;
        /**
         * Points at the dialog made by the most recent createDialog call; each call replaces it.
         */
        protected VDialog mDialog;
        protected CharSequence mTitle;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private int mActionOrientation = LinearLayout.HORIZONTAL;
        /**
         * Margins and button height are in dp. They are converted to pixels by dp() only inside
         * createDialog.
         */
        private int mActionMarginLeft = 16;
        private int mActionMarginTop = 20;
        private int mActionMarginRight = 16;
        private int mActionMarginBottom = 20;
        private int mActionHeight = 44;
        /**
         * Actions keep the order they were added in; that position is the index their listener
         * receives.
         */
        private final List<VDialogAction> mActions = new ArrayList<>();

        public VDialogBuilder(Context context) {
            mContext = context;
        }

        public Context getBaseContext() {
            return mContext;
        }

        public T setTitle(CharSequence title) {
            mTitle = title;
            return (T) this;
        }

        public T setTitle(int resId) {
            // The resource is turned into text immediately, using the builder's context.
            return setTitle(mContext.getString(resId));
        }

        public T setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (T) this;
        }

        public T setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return (T) this;
        }

        /**
         * @param orientation LinearLayout.HORIZONTAL (0) or VERTICAL (1)
         */
        public T setActionContainerOrientation(int orientation) {
            mActionOrientation = orientation;
            return (T) this;
        }

        /**
         * Margins (dp) around the action buttons.
         */
        public T setActionContainerMargin(int left, int top, int right, int bottom) {
            mActionMarginLeft = left;
            mActionMarginTop = top;
            mActionMarginRight = right;
            mActionMarginBottom = bottom;
            return (T) this;
        }

        /**
         * Height (dp) of each action button.
         */
        public T setActionHeight(int height) {
            mActionHeight = height;
            return (T) this;
        }

        public T addAction(CharSequence text, int prop, VDialogAction.ActionListener listener) {
            // Uses style 0.
            return addAction(text, 0, prop, listener);
        }

        /**
         * @param style button look (kept with the action)
         * @param prop  VDialogAction.ACTION_PROP_POSITIVE, _NEUTRAL or _NEGATIVE
         */
        public T addAction(CharSequence text, int style, int prop, VDialogAction.ActionListener listener) {
            mActions.add(new VDialogAction(text, style, prop, listener));
            return (T) this;
        }

        public VDialog createDialog() {
            // Each call makes a new dialog and new views. Views the builder keeps itself, such as
            // the captcha input, are moved over by detach.
            final VDialog dialog = new VDialog(mContext);
            mDialog = dialog;
            Context context = mContext;
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xFFFFFFFF);
            bg.setCornerRadius(dp(16));
            root.setBackground(bg);
            // The card always has 24dp top padding. Bottom spacing comes from the action
            // container's margin, or from the padding set when there are no actions.
            root.setPadding(0, dp(24), 0, 0);

            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(context);
                title.setText(mTitle);
                title.setTextColor(0xFF2C2C2C);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                title.setGravity(Gravity.CENTER);
                title.setPadding(dp(24), 0, dp(24), dp(8));
                root.addView(title);
            }

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(dp(24), 0, dp(24), 0);
            // Runs before the actions are added, so the subclass's views sit between the title and
            // the buttons.
            onCreateContent(dialog, content, context);
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (!mActions.isEmpty()) {
                LinearLayout actions = new LinearLayout(context);
                actions.setOrientation(mActionOrientation);
                LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                containerLp.setMargins(dp(mActionMarginLeft), dp(mActionMarginTop), dp(mActionMarginRight), dp(mActionMarginBottom));
                for (int i = 0; i < mActions.size(); i++) {
                    final int index = i;
                    final VDialogAction action = mActions.get(i);
                    TextView button = makeButton(context, action);
                    // A tap only calls the listener, passing the action's position. For example,
                    // the second addAction receives index 1.
                    button.setOnClickListener(v -> {
                        if (action.getListener() != null) {
                            action.getListener().onClick(dialog, index);
                        }
                    });
                    LinearLayout.LayoutParams lp;
                    if (mActionOrientation == LinearLayout.HORIZONTAL) {
                        // Width 0 with weight 1 gives every button an equal share of the row, and
                        // buttons after the first get a 12dp gap on the left.
                        lp = new LinearLayout.LayoutParams(0, dp(mActionHeight), 1f);
                        if (i > 0) {
                            lp.leftMargin = dp(12);
                        }
                    } else {
                        // In a column each button spans the full width, with a 12dp gap above
                        // every button after the first.
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(mActionHeight));
                        if (i > 0) {
                            lp.topMargin = dp(12);
                        }
                    }
                    actions.addView(button, lp);
                }
                root.addView(actions, containerLp);
            } else {
                root.setPadding(0, dp(24), 0, dp(24));
            }

            dialog.setContentView(root);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Takes 86% of the screen width in pixels, truncated: a 1080px screen gives 928px.
                lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.86f);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
            return dialog;
        }

        public VDialog showDialog() {
            VDialog dialog = createDialog();
            dialog.show();
            return dialog;
        }

        private TextView makeButton(Context context, VDialogAction action) {
            TextView button = new TextView(context);
            button.setText(action.getText());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            GradientDrawable bg = new GradientDrawable();
            // A radius of half the button height gives rounded ends.
            bg.setCornerRadius(dp(mActionHeight) / 2f);
            // Negative actions get one fill and text colour; positive, neutral and any other prop
            // share the other.
            if (action.getProp() == VDialogAction.ACTION_PROP_NEGATIVE) {
                bg.setColor(0xFFF2F2F2);
                button.setTextColor(0xFF2C2C2C);
            } else {
                bg.setColor(0xFF2BB6A4);
                button.setTextColor(0xFFFFFFFF);
            }
            button.setBackground(bg);
            return button;
        }

        protected int dp(int value) {
            return VDisplayHelper.dp2px(mContext, value);
        }

        /**
         * Removes the view from its current parent so it can be added again, since addView rejects
         * a view that already has a parent.
         */
        protected static void detach(View view) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        /**
         * Adds the builder's own content between the title and the actions.
         */
        protected abstract void onCreateContent(Dialog dialog, ViewGroup parent, Context context);
    }

    /**
     * 消息对话框: title, message, actions.
     */
    public static class MessageDialogBuilder extends VDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int resId) {
            return setMessage(mContext.getString(resId));
        }

        @Override
        protected void onCreateContent(Dialog dialog, ViewGroup parent, Context context) {
            // With no message, the content area stays empty.
            if (TextUtils.isEmpty(mMessage)) {
                return;
            }
            TextView message = new TextView(context);
            message.setText(mMessage);
            // Without a title, the message takes the stronger colour and the larger 16sp size,
            // instead of 14sp.
            message.setTextColor(TextUtils.isEmpty(mTitle) ? 0xFF2C2C2C : 0xFF8C8C8C);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextUtils.isEmpty(mTitle) ? 16 : 14);
            message.setGravity(Gravity.CENTER);
            message.setLineSpacing(dp(4), 1f);
            parent.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 图片验证码对话框: an input, the captcha image (refreshed on tap) and an optional tips line.
     */
    public static class EditAuthTextDialogBuilder extends VDialogBuilder<EditAuthTextDialogBuilder> {

        public interface OnRefreshClickListener {
            void onRefreshClick();
        }

        private View mAuthCodeView;
        private OnRefreshClickListener mRefreshClickListener;
        private boolean mShowTipsText = false;
        private CharSequence mTipsText;
        /**
         * Created once with the builder and reused by every dialog it builds; callers read the
         * typed text through getEditText.
         */
        private final EditText mEditText;
        /**
         * Null until onCreateContent runs. Before that the tips setters only store values, which
         * onCreateContent applies; afterwards they update this view directly.
         */
        private TextView mTxtTips;

        public EditAuthTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
        }

        public EditAuthTextDialogBuilder setAuthCodeView(View authCodeView) {
            mAuthCodeView = authCodeView;
            return this;
        }

        public EditAuthTextDialogBuilder setRefreshClickListener(OnRefreshClickListener listener) {
            mRefreshClickListener = listener;
            return this;
        }

        public EditAuthTextDialogBuilder setShowTipsText(boolean show) {
            mShowTipsText = show;
            if (mTxtTips != null) {
                mTxtTips.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        public EditAuthTextDialogBuilder setTipsText(CharSequence tips) {
            mTipsText = tips;
            if (mTxtTips != null) {
                mTxtTips.setText(tips);
            }
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(Dialog dialog, ViewGroup parent, Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Needed when createDialog is called again, because the EditText is still attached to
            // the previous dialog's row.
            detach(mEditText);
            mEditText.setSingleLine(true);
            mEditText.setHint(R.string.vmui_auth_hint_bb);
            mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.addView(mEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (mAuthCodeView != null) {
                detach(mAuthCodeView);
                row.addView(mAuthCodeView, new LinearLayout.LayoutParams(dp(96), dp(40)));
                // Tapping the image, like tapping the refresh label, only calls the refresh
                // listener. Loading a new image is left to that listener.
                mAuthCodeView.setOnClickListener(v -> refresh());
            }
            TextView refresh = new TextView(context);
            refresh.setText(R.string.vmui_refresh_bb);
            refresh.setTextColor(0xFF2BB6A4);
            refresh.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            refresh.setPadding(dp(8), dp(8), 0, dp(8));
            refresh.setOnClickListener(v -> refresh());
            row.addView(refresh);
            parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mTxtTips = new TextView(context);
            mTxtTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTxtTips.setTextColor(0xFF8C8C8C);
            mTxtTips.setPadding(0, dp(6), 0, 0);
            if (mTipsText != null) {
                mTxtTips.setText(mTipsText);
            }
            mTxtTips.setVisibility(mShowTipsText ? View.VISIBLE : View.GONE);
            parent.addView(mTxtTips);
        }

        private void refresh() {
            if (mRefreshClickListener != null) {
                mRefreshClickListener.onRefreshClick();
            }
        }
    }

    /**
     * 单选对话框: a wheel of strings; getSelected gives the one in the middle.
     */
    public static class SingleCheckableDialogBuilder extends VDialogBuilder<SingleCheckableDialogBuilder> {
        private final List<String> mData = new ArrayList<>();
        private PickerView mPickerView;
        /**
         * Used by getSelected before a dialog exists; there it is clamped to the last item.
         */
        private int mSelectedIndex = 0;

        public SingleCheckableDialogBuilder(Context context) {
            super(context);
        }

        public SingleCheckableDialogBuilder setData(List<String> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            return this;
        }

        public SingleCheckableDialogBuilder setCheckedIndex(int index) {
            mSelectedIndex = index;
            return this;
        }

        public PickerView getPickerView() {
            return mPickerView;
        }

        /**
         * 当前选中项; null with no data.
         */
        public String getSelected() {
            // Once a dialog has been built, the wheel's current item wins. Before that the stored
            // index is used: with 5 items and index 9, item 4 is returned.
            if (mPickerView != null) {
                return mPickerView.getSelectedText();
            }
            return mData.isEmpty() ? null : mData.get(Math.min(mSelectedIndex, mData.size() - 1));
        }

        @Override
        protected void onCreateContent(Dialog dialog, ViewGroup parent, Context context) {
            // A new wheel with no unit is made for each dialog.
            mPickerView = new PickerView(context, "");
            mPickerView.setDataList(mData);
            // setSelected ignores an index outside the data, and the wheel then starts at item 0.
            mPickerView.setSelected(mSelectedIndex);
            parent.addView(mPickerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
