/*
 * Binds the activity_phone_check layout, rooted at a RelativeLayout, to eleven child fields, one
 * of which wraps an included title bar in its own binding class. The inflate overloads create the
 * layout and pass its root to bind. bind finds each required id in declaration order and stops at
 * the first absent view with a NullPointerException that names it. Only when every view is found
 * does it bind the title bar view and call the private constructor.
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

public final class ActivityPhoneCheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView checkCodeGet;

  @NonNull
  public final EditText checkCodeInput;

  @NonNull
  public final LinearLayout checkCodeInputLayout;

  @NonNull
  public final View checkCodeInputLine;

  @NonNull
  public final TextView checkNext;

  @NonNull
  public final EditText checkPhoneInput;

  @NonNull
  public final ImageView checkPhoneInputDelete;

  @NonNull
  public final LinearLayout checkPhoneInputLayout;

  @NonNull
  public final View checkPhoneInputLine;

  @NonNull
  public final ImageView loginLogo;

  /**
   * Holds a TitleBarCommonDarkBinding made from the view under title_bar, not the view itself, so
   * the bar's children are reached through that binding.
   */
  @NonNull
  public final TitleBarCommonDarkBinding titleBar;

  private ActivityPhoneCheckBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView checkCodeGet, @NonNull EditText checkCodeInput,
      @NonNull LinearLayout checkCodeInputLayout, @NonNull View checkCodeInputLine,
      @NonNull TextView checkNext, @NonNull EditText checkPhoneInput,
      @NonNull ImageView checkPhoneInputDelete, @NonNull LinearLayout checkPhoneInputLayout,
      @NonNull View checkPhoneInputLine, @NonNull ImageView loginLogo,
      @NonNull TitleBarCommonDarkBinding titleBar) {
    this.rootView = rootView;
    this.checkCodeGet = checkCodeGet;
    this.checkCodeInput = checkCodeInput;
    this.checkCodeInputLayout = checkCodeInputLayout;
    this.checkCodeInputLine = checkCodeInputLine;
    this.checkNext = checkNext;
    this.checkPhoneInput = checkPhoneInput;
    this.checkPhoneInputDelete = checkPhoneInputDelete;
    this.checkPhoneInputLayout = checkPhoneInputLayout;
    this.checkPhoneInputLine = checkPhoneInputLine;
    this.loginLogo = loginLogo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root, which bind searches; a given parent
    // still lends its layout parameters to that root.
    View root = inflater.inflate(R.layout.activity_phone_check, parent, false);
    if (attachToParent) {
      // Attaching happens here only on request, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneCheckBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that, on a break, it names the view that was not
    // found; if check_next is absent, the four earlier lookups have succeeded and the message
    // names check_next.
    missingId: {
      id = R.id.check_code_get;
      TextView checkCodeGet = (TextView) rootView.findViewById(id);
      if (checkCodeGet == null) {
        break missingId;
      }

      id = R.id.check_code_input;
      EditText checkCodeInput = (EditText) rootView.findViewById(id);
      if (checkCodeInput == null) {
        break missingId;
      }

      id = R.id.check_code_input_layout;
      LinearLayout checkCodeInputLayout = (LinearLayout) rootView.findViewById(id);
      if (checkCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.check_code_input_line;
      // Line views are taken as plain View, so no cast can fail for them.
      View checkCodeInputLine = rootView.findViewById(id);
      if (checkCodeInputLine == null) {
        break missingId;
      }

      id = R.id.check_next;
      TextView checkNext = (TextView) rootView.findViewById(id);
      if (checkNext == null) {
        break missingId;
      }

      id = R.id.check_phone_input;
      EditText checkPhoneInput = (EditText) rootView.findViewById(id);
      if (checkPhoneInput == null) {
        break missingId;
      }

      id = R.id.check_phone_input_delete;
      ImageView checkPhoneInputDelete = (ImageView) rootView.findViewById(id);
      if (checkPhoneInputDelete == null) {
        break missingId;
      }

      id = R.id.check_phone_input_layout;
      LinearLayout checkPhoneInputLayout = (LinearLayout) rootView.findViewById(id);
      if (checkPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.check_phone_input_line;
      View checkPhoneInputLine = rootView.findViewById(id);
      if (checkPhoneInputLine == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = (ImageView) rootView.findViewById(id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // title_bar is checked for null before its nested binding is made, so an absent title bar is
      // reported with this id rather than failing inside TitleBarCommonDarkBinding.
      TitleBarCommonDarkBinding binding_titleBar = TitleBarCommonDarkBinding.bind(titleBar);

      // The root is cast to RelativeLayout here, after all lookups; a root of another type throws
      // ClassCastException.
      return new ActivityPhoneCheckBinding((RelativeLayout) rootView, checkCodeGet, checkCodeInput,
          checkCodeInputLayout, checkCodeInputLine, checkNext, checkPhoneInput,
          checkPhoneInputDelete, checkPhoneInputLayout, checkPhoneInputLine, loginLogo,
          binding_titleBar);
    }
    // getResourceName turns the stored numeric id into a readable name ending in id/ and the entry
    // name, which goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
