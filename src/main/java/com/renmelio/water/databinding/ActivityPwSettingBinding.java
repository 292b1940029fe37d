/*
 * Binds the activity_pw_setting layout, rooted at a RelativeLayout, to twelve child fields,
 * including two EditText inputs, two delete ImageViews and an included title bar wrapped in its
 * own binding. Callers inflate through either overload, which passes the new root to bind, or call
 * bind on an existing root. bind searches each id in declaration order and throws a
 * NullPointerException naming the first one that yields no view. Otherwise it builds the binding
 * in one constructor call.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityPwSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pwConfirm;

  @NonNull
  public final ImageView pwConfirmDelete;

  @NonNull
  public final EditText pwConfirmInput;

  @NonNull
  public final LinearLayout pwConfirmLayout;

  @NonNull
  public final View pwConfirmLine;

  @NonNull
  public final EditText pwInput;

  @NonNull
  public final ImageView pwInputDelete;

  @NonNull
  public final LinearLayout pwInputLayout;

  @NonNull
  public final View pwInputLine;

  @NonNull
  public final ImageView pwSetLogo;

  @NonNull
  public final TextView pwTip;

  /**
   * Stores the binding built from the title_bar view rather than the raw view, giving typed access
   * to the bar's own children.
   */
  @NonNull
  public final TitleBarCommonDarkBinding titleBar;

  private ActivityPwSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView pwConfirm,
      @NonNull ImageView pwConfirmDelete, @NonNull EditText pwConfirmInput,
      @NonNull LinearLayout pwConfirmLayout, @NonNull View pwConfirmLine,
      @NonNull EditText pwInput, @NonNull ImageView pwInputDelete,
      @NonNull LinearLayout pwInputLayout, @NonNull View pwInputLine, @NonNull ImageView pwSetLogo,
      @NonNull TextView pwTip, @NonNull TitleBarCommonDarkBinding titleBar) {
    this.rootView = rootView;
    this.pwConfirm = pwConfirm;
    this.pwConfirmDelete = pwConfirmDelete;
    this.pwConfirmInput = pwConfirmInput;
    this.pwConfirmLayout = pwConfirmLayout;
    this.pwConfirmLine = pwConfirmLine;
    this.pwInput = pwInput;
    this.pwInputDelete = pwInputDelete;
    this.pwInputLayout = pwInputLayout;
    this.pwInputLine = pwInputLine;
    this.pwSetLogo = pwSetLogo;
    this.pwTip = pwTip;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPwSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPwSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root instead of the parent, which bind needs as
    // its search root; attaching, if asked for, is done by addView below.
    View root = inflater.inflate(R.layout.activity_pw_setting, parent, false);
    if (attachToParent) {
      // Only called when attachToParent is true; a null parent in that case throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPwSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the throw below with id left at the failed id; for example, an
    // absent pw_input means the five pw_confirm lookups succeeded and the message names pw_input.
    missingId: {
      id = R.id.pw_confirm;
      TextView pwConfirm = (TextView) rootView.findViewById(id);
      if (pwConfirm == null) {
        break missingId;
      }

      id = R.id.pw_confirm_delete;
      ImageView pwConfirmDelete = (ImageView) rootView.findViewById(id);
      if (pwConfirmDelete == null) {
        break missingId;
      }

      id = R.id.pw_confirm_input;
      EditText pwConfirmInput = (EditText) rootView.findViewById(id);
      if (pwConfirmInput == null) {
        break missingId;
      }

      id = R.id.pw_confirm_layout;
      LinearLayout pwConfirmLayout = (LinearLayout) rootView.findViewById(id);
      if (pwConfirmLayout == null) {
        break missingId;
      }

      id = R.id.pw_confirm_line;
      View pwConfirmLine = rootView.findViewById(id);
      if (pwConfirmLine == null) {
        break missingId;
      }

      id = R.id.pw_input;
      EditText pwInput = (EditText) rootView.findViewById(id);
      if (pwInput == null) {
        break missingId;
      }

      id = R.id.pw_input_delete;
      ImageView pwInputDelete = (ImageView) rootView.findViewById(id);
      if (pwInputDelete == null) {
        break missingId;
      }

      id = R.id.pw_input_layout;
      LinearLayout pwInputLayout = (LinearLayout) rootView.findViewById(id);
      if (pwInputLayout == null) {
        break missingId;
      }

      id = R.id.pw_input_line;
      View pwInputLine = rootView.findViewById(id);
      if (pwInputLine == null) {
        break missingId;
      }

      id = R.id.pw_set_logo;
      ImageView pwSetLogo = (ImageView) rootView.findViewById(id);
      if (pwSetLogo == null) {
        break missingId;
      }

      id = R.id.pw_tip;
      TextView pwTip = (TextView) rootView.findViewById(id);
      if (pwTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The included title bar is first looked up as a plain View and null-checked, so only a
      // found view reaches TitleBarCommonDarkBinding.bind.
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBarCommonDarkBinding binding_titleBar = TitleBarCommonDarkBinding.bind(titleBar);

      // Reached only with all twelve views found; the root cast to RelativeLayout throws
      // ClassCastException if the layout root has another type.
      return new ActivityPwSettingBinding((RelativeLayout) rootView, pwConfirm, pwConfirmDelete,
          pwConfirmInput, pwConfirmLayout, pwConfirmLine, pwInput, pwInputDelete, pwInputLayout,
          pwInputLine, pwSetLogo, pwTip, binding_titleBar);
    }
    // The numeric id is turned into its resource name for the message, for example ending in
    // id/pw_tip when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
