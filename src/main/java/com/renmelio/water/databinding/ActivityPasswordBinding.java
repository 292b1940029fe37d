/*
 * Binds the activity_password layout, rooted at a LinearLayout, to thirteen typed child-view
 * fields: three checkboxes, three text inputs, three image views, a divider, a relative layout and
 * two text views. Either inflate overload creates the layout and hands its root to bind. bind
 * resolves every id in the order the fields are declared and constructs the binding only if all
 * are present. The first id that resolves to no view stops the lookups and raises a
 * NullPointerException carrying that id's resource name.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final CheckBox cbEye2;

  @NonNull
  public final CheckBox cbEye3;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etNewPwd2;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose2;

  @NonNull
  public final ImageView ivClose3;

  @NonNull
  public final RelativeLayout rlOldPwd;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvForgetPwd;

  private ActivityPasswordBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbEye,
      @NonNull CheckBox cbEye2, @NonNull CheckBox cbEye3, @NonNull View divider,
      @NonNull EditText etNewPwd, @NonNull EditText etNewPwd2, @NonNull EditText etOldPwd,
      @NonNull ImageView ivClose, @NonNull ImageView ivClose2, @NonNull ImageView ivClose3,
      @NonNull RelativeLayout rlOldPwd, @NonNull TextView tvConfirm,
      @NonNull TextView tvForgetPwd) {
    this.rootView = rootView;
    this.cbEye = cbEye;
    this.cbEye2 = cbEye2;
    this.cbEye3 = cbEye3;
    this.divider = divider;
    this.etNewPwd = etNewPwd;
    this.etNewPwd2 = etNewPwd2;
    this.etOldPwd = etOldPwd;
    this.ivClose = ivClose;
    this.ivClose2 = ivClose2;
    this.ivClose3 = ivClose3;
    this.rlOldPwd = rlOldPwd;
    this.tvConfirm = tvConfirm;
    this.tvForgetPwd = tvForgetPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is inflated standalone, without a
    // container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value as the inflated root rather than the parent, which is
    // the view bind must search from; the parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_password, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since the call is made on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block gives one error path: every null result jumps to the single throw after the
    // block, and id still holds the failed id. For example, an absent cb_eye2 leaves id as
    // R.id.cb_eye2, with cb_eye already found.
    missingId: {
      id = R.id.cb_eye;
      CheckBox cbEye = (CheckBox) rootView.findViewById(id);
      if (cbEye == null) {
        break missingId;
      }

      id = R.id.cb_eye2;
      CheckBox cbEye2 = (CheckBox) rootView.findViewById(id);
      if (cbEye2 == null) {
        break missingId;
      }

      id = R.id.cb_eye3;
      CheckBox cbEye3 = (CheckBox) rootView.findViewById(id);
      if (cbEye3 == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is fetched as a plain View without a cast, so its concrete type is not checked.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      EditText etNewPwd = (EditText) rootView.findViewById(id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd2;
      EditText etNewPwd2 = (EditText) rootView.findViewById(id);
      if (etNewPwd2 == null) {
        break missingId;
      }

      id = R.id.et_old_pwd;
      EditText etOldPwd = (EditText) rootView.findViewById(id);
      if (etOldPwd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close2;
      ImageView ivClose2 = (ImageView) rootView.findViewById(id);
      if (ivClose2 == null) {
        break missingId;
      }

      id = R.id.iv_close3;
      ImageView ivClose3 = (ImageView) rootView.findViewById(id);
      if (ivClose3 == null) {
        break missingId;
      }

      id = R.id.rl_old_pwd;
      RelativeLayout rlOldPwd = (RelativeLayout) rootView.findViewById(id);
      if (rlOldPwd == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = (TextView) rootView.findViewById(id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views; the root cast to
      // LinearLayout throws ClassCastException for any other root type.
      return new ActivityPasswordBinding((LinearLayout) rootView, cbEye, cbEye2, cbEye3, divider,
          etNewPwd, etNewPwd2, etOldPwd, ivClose, ivClose2, ivClose3, rlOldPwd, tvConfirm,
          tvForgetPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
