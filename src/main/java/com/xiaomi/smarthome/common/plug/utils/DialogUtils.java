/*
 * Static helpers that build and show pop-up dialogs on an MLAlertDialog. Each method inflates its
 * own layout, shows the dialog at once, and then fills the already-shown view with texts, icons
 * and click listeners. Empty or null texts, or a -1 icon or size, mostly hide the matching view or
 * keep the layout default. Buttons that close the dialog dismiss it before running the caller's
 * Action. The input variants attach a TextWatcher that drives the confirm button and tip line, and
 * their confirm handlers validate with a regular expression, showing a toast and keeping the
 * dialog open on failure.
 */
package com.xiaomi.smarthome.common.plug.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xiaomi.common.R;
import com.xiaomi.smarthome.common.TestCallback;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

/**
 * Holds no fields; each method builds its dialog from scratch and keeps its state only in its own
 * listeners, and must run on the UI thread because it inflates views and shows a window.
 */
public class DialogUtils {

    /**
     * Shows a single-button tip dialog and, unlike the other variants, returns it so the caller
     * can dismiss it later. For example showCommonDialog(ctx, -1, "Done", null, "OK") hides the
     * icon and subtitle and shows only the title and the button.
     */
    public static MLAlertDialog showCommonDialog(Context context, int iconSrc, String tipStr, String tip, String cancelStr) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip, null);

        // The dialog is shown before its content is filled in. This works because the same
        // inflated view object is changed afterwards, so the texts appear on the visible dialog.
        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        // -1 is the sentinel for no icon; any other value is used as a drawable resource id.
        if (iconSrc == -1) {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        } else {
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(iconSrc);
        }

        // Null or "" collapses the title with GONE instead of leaving an empty gap.
        if (TextUtils.isEmpty(tipStr)) {
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText(tipStr);
        }

        if (TextUtils.isEmpty(tip)) {
            view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_sub_title)).setText(tip);
        }

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelStr);
        // The lambda captures mlAlertDialog, which is why it is assigned once. Tapping the button
        // only closes the dialog and reports nothing to the caller.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
        });
        return mlAlertDialog;
    }

    /**
     * Tip dialog driven by a DialogContentEntity. getIconSrc and getTipSize use -1 to mean keep
     * the layout default. A tip size is applied in scaled pixels, so a value of 14 gives 14sp
     * text.
     */
    public static void showCommonDialog2(Context context, DialogContentEntity entity) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip2, null);
        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        if (entity.getIconSrc() != -1) {
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(entity.getIconSrc());
        } else {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        }
        TextView textView = view.findViewById(R.id.tv_tip);
        if (entity.getTipSize() != -1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.getTipSize());
        }
        // The tip is set unconditionally, so a null tip leaves the TextView empty rather than
        // hiding it.
        textView.setText(entity.getTip());

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(entity.getCancelText());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
        });

    }

    /**
     * Convenience overload that delegates with cancelAble set to true.
     */
    public static void showCommonDialog3(Context context, String tipStr, String tip, String confirmStr, String cancelStr, Action<Object> confirmAction, Action<Object> cancelAction) {
        showCommonDialog3(context, tipStr, tip, confirmStr, cancelStr, true, confirmAction, cancelAction);
    }

    /**
     * Two-button confirm dialog; cancelAble is forwarded to the builder's setCancelable. Each
     * button dismisses first and then calls its Action with null. Either Action may be null, and
     * then that button only closes the dialog.
     */
    public static void showCommonDialog3(Context context, String tipStr, String tip, String confirmStr, String cancelStr, boolean cancelAble, Action<Object> confirmAction, Action<Object> cancelAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip3, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .setCancelable(cancelAble)
                .show();

        // Same hide-on-empty rule as showCommonDialog: the title and subtitle collapse when null
        // or "".
        if (TextUtils.isEmpty(tipStr)) {
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText(tipStr);
        }

        if (TextUtils.isEmpty(tip)) {
            view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_sub_title)).setText(tip);
        }

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelStr);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(confirmStr);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            // Runs after dismiss, so a callback that opens another dialog does so after this one
            // has been asked to close.
            if (cancelAction != null) {
                cancelAction.action(null);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (confirmAction != null) {
                confirmAction.action(null);
            }
        });
    }

    /**
     * Two-button dialog with a remote image. Title, subtitle and button texts are set as given,
     * and empty values are not hidden.
     */
    public static void showCommonDialog4(Context context, String url, String tipStr, String tip, String confirmStr, String cancelStr, Action<Object> confirmAction, Action<Object> cancelAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip4, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();


        ((TextView) view.findViewById(R.id.tv_title)).setText(tipStr);
        ((TextView) view.findViewById(R.id.tv_sub_title)).setText(tip);

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelStr);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(confirmStr);

        // Glide loads the url asynchronously into a circle-cropped icon. default_avatar shows
        // while loading and also if the load fails.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .error(R.mipmap.default_avatar)
                        .placeholder(R.mipmap.default_avatar)
                        .circleCrop())
                .into((ImageView) view.findViewById(R.id.iv_icon));

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (cancelAction != null) {
                cancelAction.action(null);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (confirmAction != null) {
                confirmAction.action(null);
            }
        });
    }

    /**
     * Single-button variant with a remote image and no callback; the button only dismisses.
     */
    public static void showCommonDialog5(Context context, String url, String tipStr, String tip, String cancelStr) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip5, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();
        ((TextView) view.findViewById(R.id.tv_title)).setText(tipStr);
        ((TextView) view.findViewById(R.id.tv_sub_title)).setText(tip);

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelStr);


        // Unlike showCommonDialog4, this load sets no placeholder, error image or crop.
        Glide
                .with(context)
                .load(url)
                .into((ImageView) view.findViewById(R.id.iv_icon));

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
        });
    }

    /**
     * Two-button image dialog in which only confirm reports back; cancel just closes.
     */
    public static void showCommonDialog6(Context context, String url, String tipStr, String tip, String confirmStr, String cancelStr, Action<Object> confirmAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip6, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();


        ((TextView) view.findViewById(R.id.tv_title)).setText(tipStr);
        ((TextView) view.findViewById(R.id.tv_sub_title)).setText(tip);

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelStr);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(confirmStr);

        Glide
                .with(context)
                .load(url)
                .into((ImageView) view.findViewById(R.id.iv_icon));


        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            // confirmAction is called without a null check, so callers must pass a non-null
            // Action.
            confirmAction.action(null);
        });
    }

    /**
     * Two-button dialog with only a title line; an empty or null title hides it.
     */
    public static void showCommonDialog7(Context context, String titleStr, String confirmStr, String cancelStr, Action<Object> confirmAction, Action<Object> cancelAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip7, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        if (TextUtils.isEmpty(titleStr)) {
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText(titleStr);
        }

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelStr);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(confirmStr);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (cancelAction != null) {
                cancelAction.action(null);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (confirmAction != null) {
                confirmAction.action(null);
            }
        });
    }

    /**
     * Single-button dialog configured by the entity. A -1 from getTitleSize, getIconSrc,
     * getConfirmSize or getConfirmBackground keeps the layout default for that part. Sizes are in
     * sp, and the background is a drawable resource id.
     */
    public static void showCommonDialog8(Context context, DialogContentEntity entity, Action<Object> action) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip8, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        TextView tv1 = view.findViewById(R.id.tv_title);
        tv1.setText(entity.getTitle());

        TextView tv2 = view.findViewById(R.id.tv_confirm);
        tv2.setText(entity.getConfirmText());

        if (entity.getTitleSize() != -1) {
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.getTitleSize());
        }
        if (entity.getIconSrc() == -1) {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        } else {
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(entity.getIconSrc());
        }

        if (entity.getConfirmSize() != -1) {
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.getConfirmSize());
        }
        if (entity.getConfirmBackground() != -1) {
            tv2.setBackgroundResource(entity.getConfirmBackground());
        }

        // The action may be null; then the button only dismisses.
        tv2.setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (action != null) {
                action.action(null);
            }
        });

    }

    /**
     * Like showCommonDialog8, but with an optional subtitle and no title size. The subtitle is
     * hidden only when getTip() is null, so an empty string leaves a visible but blank line.
     */
    public static void showCommonDialog9(Context context, DialogContentEntity entity, Action<Object> action) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip9, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        TextView tv1 = view.findViewById(R.id.tv_title);
        tv1.setText(entity.getTitle());

        TextView tv2 = view.findViewById(R.id.tv_confirm);
        tv2.setText(entity.getConfirmText());


        if (entity.getIconSrc() == -1) {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        } else {
            ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(entity.getIconSrc());
        }

        if (entity.getTip() == null) {
            view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_sub_title)).setText(entity.getTip());
        }

        if (entity.getConfirmSize() != -1) {
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.getConfirmSize());
        }
        if (entity.getConfirmBackground() != -1) {
            tv2.setBackgroundResource(entity.getConfirmBackground());
        }

        tv2.setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            // The action is invoked without a null check here, so a non-null action is required.
            action.action(null);
        });

    }

    /**
     * Reuses the dialog_common_tip6 layout of showCommonDialog6 but takes its texts from the
     * entity. getIconSrc is a resource id loaded through Glide, and -1 hides the icon.
     */
    public static void showCommonDialog10(Context context, DialogContentEntity entity, Action<Object> action) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip6, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();


        ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getTitle());

        if (entity.getTip() != null) {
            ((TextView) view.findViewById(R.id.tv_sub_title)).setText(entity.getTip());
        } else {
            view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_cancel)).setText(entity.getCancelText());
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(entity.getConfirmText());

        // Glide accepts an int resource id as its model, so local drawables go through the same
        // loading path as URLs.
        if (entity.getIconSrc() != -1) {
            Glide
                    .with(context)
                    .load(entity.getIconSrc())
                    .into((ImageView) view.findViewById(R.id.iv_icon));
        } else {
            view.findViewById(R.id.iv_icon).setVisibility(View.GONE);
        }

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
        });
        // Only confirm reports back, and its action may be null; cancel closes silently.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (action != null) {
                action.action(null);
            }
        });
    }

    /**
     * Same flow as showCommonDialog3 without a setCancelable call, but inflates
     * dialog_common_tip10.
     */
    public static void showCommonDialog11(Context context, String title, String subTitle, String confirmStr, String cancelStr, Action<Object> confirmAction, Action<Object> cancelAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_tip10, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        if (TextUtils.isEmpty(title)) {
            view.findViewById(R.id.tv_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        }

        if (TextUtils.isEmpty(subTitle)) {
            view.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_sub_title)).setText(subTitle);
        }

        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancelStr);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(confirmStr);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (cancelAction != null) {
                cancelAction.action(null);
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (confirmAction != null) {
                confirmAction.action(null);
            }
        });
    }

    /**
     * Two-option picker. Tapping item1 calls confirmAction with 0 and item2 calls it with 1.
     * Cancel calls cancelAction with 0, so callers tell cancel apart by which Action fires, not by
     * the index.
     */
    public static void showCommonSelectDialog(Context context, String item1, String item2, String cancel, Action<Integer> confirmAction, Action<Integer> cancelAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_select, null);

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        ((TextView) view.findViewById(R.id.tv_item1)).setText(item1);
        ((TextView) view.findViewById(R.id.tv_item2)).setText(item2);
        ((TextView) view.findViewById(R.id.tv_cancel)).setText(cancel);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (cancelAction != null) {
                cancelAction.action(0);
            }
        });

        view.findViewById(R.id.tv_item1).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            // confirmAction is required; both item handlers call it without a null check.
            confirmAction.action(0);
        });

        view.findViewById(R.id.tv_item2).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            confirmAction.action(1);
        });
    }


    /**
     * These overloads fill unused arguments with "". The full method treats "" as keep the layout
     * text for hint, confirm and cancel, and as use the default name pattern for check;
     * cancelAction is null in all three.
     */
    public static void showCommonInputDialog(Context context, String title, String initContent, String tip, Action<String> confirmAction) {
        DialogUtils.showCommonInputDialog(context, title, initContent, tip, "", "", "", "", confirmAction, null);
    }

    public static void showCommonInputDialog(Context context, String title, String initContent, String tip, String hint, Action<String> confirmAction) {
        DialogUtils.showCommonInputDialog(context, title, initContent, tip, hint, "", "", "", confirmAction, null);
    }

    public static void showCommonInputDialog(Context context, String title, String initContent, String tip, String confirm, String cancel, Action<String> confirmAction) {
        DialogUtils.showCommonInputDialog(context, title, initContent, tip, "", confirm, cancel, "", confirmAction, null);
    }

    /**
     * Text-input dialog. Confirm is enabled only for 1 to 20 characters, and a tap also requires
     * the whole text to match check, or a default pattern when check is empty. On success the
     * dialog closes and confirmAction gets the text; otherwise a toast is shown and the dialog
     * stays open.
     */
    public static void showCommonInputDialog(Context context, String title, String initContent, String tip, String hint, String confirm, String cancel, String check, Action<String> confirmAction, Action<String> cancelAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_input, null);
        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        // Keeps the soft keyboard visible while the dialog window has focus. Together with
        // requestFocus below, this lets the user type at once.
        if (mlAlertDialog != null) {
            Window window = mlAlertDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // An empty confirm label keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        EditText editText = view.findViewById(R.id.et_content);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        // The focusable flags must be set before requestFocus, which does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // Registered before the initial text is set below, so loading initContent runs these
        // checks once and starts the confirm button in the right state. With empty initContent the
        // watcher does not fire, and the button keeps its layout state.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Length 0 or more than 20 disables confirm and dims it to 40% opacity. For
                // example, 21 characters give alpha 0.4 and a disabled button, while 20 give full
                // opacity.
                if (charSequence.length() > 20 || charSequence.length() == 0) {
                    tvConfirm.setAlpha(0.4f);
                    tvConfirm.setEnabled(false);
                } else {
                    tvConfirm.setAlpha(1f);
                    tvConfirm.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No length filter is installed, so the text can go past 20 characters. At 21 or
                // more the tip switches to the over-20 message in red; back at 20 or fewer, the
                // caller's tip returns in #999999.
                if (editable.length() > 20) {
                    tvTip.setText(context.getString(R.string.common_dialog_input_over_20));
                    tvTip.setTextColor(Color.RED);
                } else {
                    tvTip.setText(tip);
                    tvTip.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        if (!TextUtils.isEmpty(initContent)) {
            editText.setText(initContent);
            // Puts the cursor at the end of the preset text so typing appends to it.
            editText.setSelection(editText.getText().length());
        }

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        tvCancel.setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }

            if (cancelAction != null) {
                // Cancel reports an empty string rather than null.
                cancelAction.action("");
            }
        });
        tvConfirm.setOnClickListener(v -> {
            // String.matches requires the whole text to match. The default pattern accepts one or
            // more ASCII letters, digits, underscores, hyphens and characters from U+4E00 to
            // U+9FA5. For example "Lamp_1" passes, while "Lamp 1" fails on the space and shows the
            // format toast.
            String regex = TextUtils.isEmpty(check) ? "^[a-z0-9A-Z\u4e00-\u9fa5_-]+$" : check;
            String content = editText.getText().toString();
            if (content.matches(regex)) {
                if (mlAlertDialog != null) {
                    mlAlertDialog.dismiss();
                }

                // confirmAction must be non-null; it is called without a check.
                confirmAction.action(content);
            } else {
                Toast.makeText(context, context.getString(R.string.common_dialog_input_format_wrong), Toast.LENGTH_SHORT).show();
            }
        });


        // Clearing fires the TextWatcher, which disables confirm because the length becomes 0.
        view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
            editText.setText("");
        });
    }

    /**
     * Input dialog that accepts 1 to 10 characters, all in the range U+4E00 to U+9FA5, and shows
     * its own fixed tip messages. It shares the dialog_common_input layout with
     * showCommonInputDialog but has no custom button labels or validation pattern.
     */
    public static void showSceneVoiceInputDialog(Context context, String title, String initContent, String tip, String hint, Action<String> confirmAction, Action<String> cancelAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_input, null);
        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        if (mlAlertDialog != null) {
            Window window = mlAlertDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        EditText editText = view.findViewById(R.id.et_content);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // Sets the confirm state up front because the watcher runs only when the text changes.
        // With empty initContent the button starts disabled at 40% opacity.
        if (TextUtils.isEmpty(initContent)) {
            tvConfirm.setAlpha(0.4f);
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setAlpha(1f);
            tvConfirm.setEnabled(true);
        }

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The limit here is 10 characters: 11 characters or an empty field disable
                // confirm.
                if (charSequence.length() > 10 || charSequence.length() == 0) {
                    tvConfirm.setAlpha(0.4f);
                    tvConfirm.setEnabled(false);
                } else {
                    tvConfirm.setAlpha(1f);
                    tvConfirm.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The format check comes first, so text that is too long and also has a character
                // outside U+4E00 to U+9FA5 shows the format message, not the length one. An empty
                // field also fails, because + needs at least one character, so clearing the field
                // turns the tip red.
                if (!editText.getText().toString().matches("^[\u4e00-\u9fa5]+$")) {
                    tvTip.setText("\u4ec5\u652f\u6301\u4e2d\u6587\u5594~");
                    tvTip.setTextColor(Color.RED);
                } else if (editable.length() > 10) {
                    tvTip.setText("\u8d85\u51fa\u9650\u5236\uff0c\u540d\u79f0\u6700\u591a10\u4e2a\u5b57\u7b26\u5594~");
                    tvTip.setTextColor(Color.RED);
                } else {
                    tvTip.setText(tip);
                    tvTip.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        if (!TextUtils.isEmpty(initContent)) {
            editText.setText(initContent);
            editText.setSelection(editText.getText().length());
        }

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }

            if (cancelAction != null) {
                cancelAction.action("");
            }
        });
        tvConfirm.setOnClickListener(v -> {
            String content = editText.getText().toString();
            // Same whole-string pattern as the watcher. Length is not rechecked here because the
            // button is disabled outside 1 to 10 characters.
            if (content.matches("^[\u4e00-\u9fa5]+$")) {
                if (mlAlertDialog != null) {
                    mlAlertDialog.dismiss();
                }

                confirmAction.action(content);
            } else {
                Toast.makeText(context, context.getString(R.string.common_dialog_input_format_wrong), Toast.LENGTH_SHORT).show();
            }
        });


        view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
            editText.setText("");
        });
    }

    /**
     * Editor dialog configured by the entity. A getMaxLength of exactly 100 picks the layout with
     * a character counter; any other value uses dialog_custom_voice without one. In both cases an
     * InputFilter caps the text at getMaxLength characters. Save needs at least one character and,
     * when getCheckName is true, the default name pattern.
     */
    public static void showCustomVoiceDialog(Context context, DialogContentEntity entity) {
        View view;
        // Stays null unless the 100-character layout is used, which is why every counter update
        // checks it.
        TextView tvNumber = null;
        if (entity.getMaxLength() == 100) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_voice_max100, null);
            tvNumber = view.findViewById(R.id.tv_number);
            tvNumber.setVisibility(entity.isShowNumber() ? View.VISIBLE : View.GONE);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_voice, null);
        }
        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        if (mlAlertDialog != null) {
            Window window = mlAlertDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getTitle());
        ((TextView) view.findViewById(R.id.tv_tip)).setText(entity.getTip());
        TextView tvSave = view.findViewById(R.id.tv_save);
        EditText editText = view.findViewById(R.id.et_custom_content);
        // The LengthFilter truncates typed or pasted text at the limit, so with maxLength 100 the
        // longest possible text reads 100/100 on the counter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(entity.getMaxLength())});

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Copied into an effectively final local so the anonymous TextWatcher can capture it;
        // tvNumber itself is assigned in a branch above.
        TextView finalTvNumber = tvNumber;
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            // Any non-empty text enables save at full opacity; an empty field disables it at 40%.
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    tvSave.setAlpha(1f);
                    tvSave.setEnabled(true);
                } else {
                    tvSave.setAlpha(0.4f);
                    tvSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter refreshes after every edit; for example, 37 characters with
                // maxLength 100 show 37/100.
                if (entity.isShowNumber() && finalTvNumber != null) {
                    finalTvNumber.setText(editable.length() + "/" + entity.getMaxLength());
                }
            }
        });

        // Preset content goes through setText after the watcher is attached, so the watcher
        // already updates the save state. The hint is only set when there is no preset content.
        if (!TextUtils.isEmpty(entity.getContent())) {
            editText.setText(entity.getContent());
            editText.setSelection(editText.getText().length());
            if (entity.isShowNumber() && tvNumber != null) {
                tvNumber.setText(entity.getContent().length() + "/" + entity.getMaxLength());
            }
        } else {
            editText.setHint(entity.getHint());
        }

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // Cancel only closes; nothing is reported to the caller.
        tvCancel.setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
            editText.setText("");
        });
        tvSave.setOnClickListener(v -> {
            String content = editText.getText().toString();
            // With getCheckName false, any non-empty text is accepted. With it true, the text must
            // fully match the default pattern of showCommonInputDialog; otherwise a toast appears
            // and the dialog stays open.
            if (!entity.getCheckName() || content.matches("^[a-z0-9A-Z\u4e00-\u9fa5_-]+$")) {
                if (mlAlertDialog != null) {
                    mlAlertDialog.dismiss();
                }

                // A null string action is allowed; save then just closes the dialog.
                if (entity.getStringAction() != null) {
                    entity.getStringAction().action(content);
                }
            } else {
                Toast.makeText(context, context.getString(R.string.common_dialog_input_format_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same editor as showCustomVoiceDialog with an extra test button. A getMaxLength of 100 picks
     * dialog_custom_test_max100 with a counter, and other values fall back to dialog_custom_voice.
     * Cancel is a close icon instead of a text button.
     */
    public static void showCustomTestDialog(Context context, DialogContentEntity entity, TestCallback callback) {
        View view;
        TextView tvNumber = null;
        if (entity.getMaxLength() == 100) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_test_max100, null);
            tvNumber = view.findViewById(R.id.tv_number);
            tvNumber.setVisibility(entity.isShowNumber() ? View.VISIBLE : View.GONE);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_voice, null);
        }

        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        if (mlAlertDialog != null) {
            Window window = mlAlertDialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        ((TextView) view.findViewById(R.id.tv_title)).setText(entity.getTitle());
        ((EditText) view.findViewById(R.id.et_custom_content)).setHint(entity.getTip());
        TextView tvSave = view.findViewById(R.id.tv_save);
        EditText editText = view.findViewById(R.id.et_custom_content);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(entity.getMaxLength())});

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        TextView finalTvNumber = tvNumber;
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    tvSave.setAlpha(1f);
                    tvSave.setEnabled(true);
                } else {
                    tvSave.setAlpha(0.4f);
                    tvSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (entity.isShowNumber() && finalTvNumber != null) {
                    finalTvNumber.setText(editable.length() + "/" + entity.getMaxLength());
                }
            }
        });

        if (!TextUtils.isEmpty(entity.getContent())) {
            editText.setText(entity.getContent());
            editText.setSelection(editText.getText().length());
            if (entity.isShowNumber() && tvNumber != null) {
                tvNumber.setText(entity.getContent().length() + "/" + entity.getMaxLength());
            }
        } else {
            // Replaces the tip that was set as the hint above, so getTip stays the hint only when
            // preset content exists.
            editText.setHint(entity.getHint());
        }
        // Sets the close icon's drawable in code before its click handler is attached.
        view.findViewById(R.id.iv_cancel).setBackgroundResource(R.drawable.btn_popup_close);
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
        });
        // Passes the current text to the callback without validating it and leaves the dialog
        // open, so it can be pressed repeatedly. A null callback makes the button do nothing.
        view.findViewById(R.id.tv_test).setOnClickListener(v -> {
            if (callback != null) {
                callback.onTest(editText.getText().toString());
            }
        });
        view.findViewById(R.id.iv_clear).setOnClickListener(v -> {
            editText.setText("");
        });
        tvSave.setOnClickListener(v -> {
            String content = editText.getText().toString();
            // Same optional name check as showCustomVoiceDialog; failure keeps the dialog open and
            // shows a toast.
            if (!entity.getCheckName() || content.matches("^[a-z0-9A-Z\u4e00-\u9fa5_-]+$")) {
                if (mlAlertDialog != null) {
                    mlAlertDialog.dismiss();
                }
                if (entity.getStringAction() != null) {
                    entity.getStringAction().action(content);
                }
            } else {
                Toast.makeText(context, context.getString(R.string.common_dialog_input_format_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Invitation dialog with up to three circular avatars, a +N badge, and confirm, optional
     * cancel and close controls. Each control closes the dialog before calling its own Action, and
     * each Action may be null.
     */
    public static void showMultipleInvitations(Context context, String url1, String url2, String url3, int userCount, String tipStr, String tip, String confirmStr, String cancelStr, Action<Object> confirmAction, Action<Object> cancelAction, Action<Object> closeAction) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_multiple_invitations, null);
        MLAlertDialog mlAlertDialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();

        ImageView ivUser1 = view.findViewById(R.id.user1);
        ImageView ivUser2 = view.findViewById(R.id.user2);
        ImageView ivUser3 = view.findViewById(R.id.user3);
        TextView tvUserCount = view.findViewById(R.id.user_count);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        ((TextView) view.findViewById(R.id.tv_title)).setText(tipStr);
        ((TextView) view.findViewById(R.id.tv_sub_title)).setText(tip);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText(confirmStr);

        // A null url1 skips loading and leaves the first avatar as the layout shows it. For url2
        // and url3, null also hides the avatar.
        if (url1 != null) {
            VImageLoader.loadCircleImage(context, url1, ivUser1, R.mipmap.default_avatar, R.mipmap.default_avatar);
        }
        if (url2 != null) {
            ivUser2.setVisibility(View.VISIBLE);
            VImageLoader.loadCircleImage(context, url2, ivUser2, R.mipmap.default_avatar, R.mipmap.default_avatar);
        } else {
            ivUser2.setVisibility(View.GONE);
        }

        if (url3 != null) {
            ivUser3.setVisibility(View.VISIBLE);
            VImageLoader.loadCircleImage(context, url3, ivUser3, R.mipmap.default_avatar, R.mipmap.default_avatar);
        } else {
            ivUser3.setVisibility(View.GONE);
        }
        // The badge appears only for more than 3 users and shows userCount minus 2. For example, 5
        // users show +3, while 3 users hide the badge.
        if (userCount > 3) {
            tvUserCount.setVisibility(View.VISIBLE);
            tvUserCount.setText("+" + (userCount - 2));
        } else {
            tvUserCount.setVisibility(View.GONE);
        }
        // An empty or null cancel label hides the button, and no listener is attached to it.
        if (TextUtils.isEmpty(cancelStr)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelStr);
            tvCancel.setOnClickListener(v -> {
                if (mlAlertDialog != null) {
                    mlAlertDialog.dismiss();
                }
                if (cancelAction != null) {
                    cancelAction.action(null);
                }
            });
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (confirmAction != null) {
                confirmAction.action(null);
            }
        });
        // The close icon reports through closeAction, separate from cancelAction, so callers can
        // tell the two ways of leaving apart.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (mlAlertDialog != null) {
                mlAlertDialog.dismiss();
            }
            if (closeAction != null) {
                closeAction.action(null);
            }
        });
    }
}
