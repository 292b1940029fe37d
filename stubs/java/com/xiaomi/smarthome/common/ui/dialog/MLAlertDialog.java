// Stand-in for the Xiaomi smarthome common UI SDK (com.xiaomi.smarthome.common.ui.dialog), not served by any registry:
// an alert dialog (title, message, custom view, item list, positive/negative buttons) and its Builder.
package com.xiaomi.smarthome.common.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * In this stub the dialog is a platform AlertDialog; its Builder keeps every setting in fields and
 * applies them only in create, which show calls before showing the result.
 */
public class MLAlertDialog extends AlertDialog {

    private boolean mTransparentBackground;

    public MLAlertDialog(Context context) {
        super(context);
    }

    public MLAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MLAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent background is applied here in onCreate, so it only takes effect if
        // setTransparentBackground ran before the dialog was first shown.
        if (mTransparentBackground && getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Lets a custom view that draws its own card show without the dialog frame behind it. */
    void setTransparentBackground(boolean transparent) {
        mTransparentBackground = transparent;
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private View mView;
        private int[] mViewSpacing;
        private boolean mTransparentBackground;
        private CharSequence mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;
        private CharSequence[] mItems;
        private DialogInterface.OnClickListener mItemsListener;
        private boolean mCancelable = true;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private DialogInterface.OnCancelListener mOnCancelListener;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            mContext = context;
            mTheme = theme;
        }

        public Context getContext() {
            return mContext;
        }

        public Builder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            mMessage = mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            mViewSpacing = null;
            return this;
        }

        public Builder setView(View view, int left, int top, int right, int bottom) {
            mView = view;
            mViewSpacing = new int[]{left, top, right, bottom};
            return this;
        }

        /** transparentBackground: the view brings its own background, so the dialog frame is not drawn. */
        public Builder setView(View view, int left, int top, int right, int bottom, boolean transparentBackground) {
            setView(view, left, top, right, bottom);
            mTransparentBackground = transparentBackground;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /** A list of items; tapping one calls listener with its index and closes the dialog. */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mItemsListener = listener;
            return this;
        }

        public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            return setItems(mContext.getResources().getTextArray(itemsId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        public MLAlertDialog create() {
            final MLAlertDialog dialog = mTheme == 0 ? new MLAlertDialog(mContext) : new MLAlertDialog(mContext, mTheme);
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // Here an item list wins over any custom view: once setItems was called, create never
            // adds the view from setView.
            if (mItems != null) {
                ListView listView = new ListView(mContext);
                listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItems));
                // Each tap hands the clicked position to the items listener and then dismisses the
                // dialog, whether or not a listener was set.
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    if (mItemsListener != null) {
                        mItemsListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                });
                dialog.setView(listView);
            } else if (mView != null) {
                if (mViewSpacing != null) {
                    dialog.setView(mView, mViewSpacing[0], mViewSpacing[1], mViewSpacing[2], mViewSpacing[3]);
                } else {
                    dialog.setView(mView);
                }
            }
            dialog.setTransparentBackground(mTransparentBackground);
            if (mPositiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            if (mNegativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            // The one cancelable flag also sets cancel-on-touch-outside here, so
            // setCancelable(false) blocks both the back key and taps outside.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            if (mOnDismissListener != null) {
                dialog.setOnDismissListener(mOnDismissListener);
            }
            if (mOnCancelListener != null) {
                dialog.setOnCancelListener(mOnCancelListener);
            }
            return dialog;
        }

        public MLAlertDialog show() {
            MLAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
