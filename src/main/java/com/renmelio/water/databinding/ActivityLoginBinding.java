/*
 * Collects typed references to every view that the activity_login layout must contain: text inputs
 * with their layouts, delete icons and underline views, two check boxes, text actions, image
 * views, a container and the nested title bar. inflate creates the view tree and passes its root
 * to bind. bind searches that tree once per id in a fixed order and returns a fully populated
 * instance, or it throws as soon as one id has no match. After construction the object only hands
 * out the references it was given and changes no view state itself.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.renmelio.water.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Only the root is private. The eighteen child references are public final fields that callers
   * read directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field type is enforced in bind: the view with id cb_eye must be a CheckBox, or the typed
   * findViewById result fails with ClassCastException there. The same holds for every typed field
   * below.
   */
  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final CheckBox chbChoice;

  @NonNull
  public final AppCompatEditText loginAccountInput;

  @NonNull
  public final TextView loginConfirm;

  @NonNull
  public final TextView loginGoRegister;

  @NonNull
  public final TextView loginGoSetPw;

  @NonNull
  public final ImageView loginPhoneInputDelete;

  @NonNull
  public final TextInputLayout loginPhoneInputLayout;

  @NonNull
  public final View loginPhoneInputLine;

  @NonNull
  public final AppCompatEditText loginPwInput;

  @NonNull
  public final ImageView loginPwInputDelete;

  @NonNull
  public final TextInputLayout loginPwInputLayout;

  @NonNull
  public final View loginPwInputLine;

  @NonNull
  public final ImageView loginWechat;

  @NonNull
  public final LinearLayout otherLoginLayout;

  /**
   * Holds a nested binding rather than the raw title bar view, so the bar's children are reached
   * as fields of that object.
   */
  @NonNull
  public final TitleBarCommonDarkBinding titleBar;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvTitle;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbEye,
      @NonNull CheckBox chbChoice, @NonNull AppCompatEditText loginAccountInput,
      @NonNull TextView loginConfirm, @NonNull TextView loginGoRegister,
      @NonNull TextView loginGoSetPw, @NonNull ImageView loginPhoneInputDelete,
      @NonNull TextInputLayout loginPhoneInputLayout, @NonNull View loginPhoneInputLine,
      @NonNull AppCompatEditText loginPwInput, @NonNull ImageView loginPwInputDelete,
      @NonNull TextInputLayout loginPwInputLayout, @NonNull View loginPwInputLine,
      @NonNull ImageView loginWechat, @NonNull LinearLayout otherLoginLayout,
      @NonNull TitleBarCommonDarkBinding titleBar, @NonNull TextView tvPrivacyProtocol,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbEye = cbEye;
    this.chbChoice = chbChoice;
    this.loginAccountInput = loginAccountInput;
    this.loginConfirm = loginConfirm;
    this.loginGoRegister = loginGoRegister;
    this.loginGoSetPw = loginGoSetPw;
    this.loginPhoneInputDelete = loginPhoneInputDelete;
    this.loginPhoneInputLayout = loginPhoneInputLayout;
    this.loginPhoneInputLine = loginPhoneInputLine;
    this.loginPwInput = loginPwInput;
    this.loginPwInputDelete = loginPwInputDelete;
    this.loginPwInputLayout = loginPwInputLayout;
    this.loginPwInputLine = loginPwInputLine;
    this.loginWechat = loginWechat;
    this.otherLoginLayout = otherLoginLayout;
    this.titleBar = titleBar;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The returned root is detached and left for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag is always false. Attaching is done separately below, so the
    // root handed to bind is always the layout's own root and never the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written just before each lookup, so when a lookup returns null, the break carries that
    // id out to the message code. Example: if every view up to login_pw_input exists but
    // login_pw_input_delete does not, ten lookups succeed, the eleventh breaks with id =
    // R.id.login_pw_input_delete, and the message names that id.
    missingId: {
      id = R.id.cb_eye;
      CheckBox cbEye = rootView.findViewById(id);
      if (cbEye == null) {
        break missingId;
      }

      // Only the first missing id is ever reported. If several views are absent, the ones after
      // the first are never searched, so fixing one may reveal the next on the following run.
      id = R.id.chbChoice;
      CheckBox chbChoice = rootView.findViewById(id);
      if (chbChoice == null) {
        break missingId;
      }

      id = R.id.login_account_input;
      AppCompatEditText loginAccountInput = rootView.findViewById(id);
      if (loginAccountInput == null) {
        break missingId;
      }

      id = R.id.login_confirm;
      TextView loginConfirm = rootView.findViewById(id);
      if (loginConfirm == null) {
        break missingId;
      }

      id = R.id.login_go_register;
      TextView loginGoRegister = rootView.findViewById(id);
      if (loginGoRegister == null) {
        break missingId;
      }

      id = R.id.login_go_set_pw;
      TextView loginGoSetPw = rootView.findViewById(id);
      if (loginGoSetPw == null) {
        break missingId;
      }

      id = R.id.login_phone_input_delete;
      ImageView loginPhoneInputDelete = rootView.findViewById(id);
      if (loginPhoneInputDelete == null) {
        break missingId;
      }

      id = R.id.login_phone_input_layout;
      TextInputLayout loginPhoneInputLayout = rootView.findViewById(id);
      if (loginPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.login_phone_input_line;
      View loginPhoneInputLine = rootView.findViewById(id);
      if (loginPhoneInputLine == null) {
        break missingId;
      }

      id = R.id.login_pw_input;
      AppCompatEditText loginPwInput = rootView.findViewById(id);
      if (loginPwInput == null) {
        break missingId;
      }

      id = R.id.login_pw_input_delete;
      ImageView loginPwInputDelete = rootView.findViewById(id);
      if (loginPwInputDelete == null) {
        break missingId;
      }

      id = R.id.login_pw_input_layout;
      TextInputLayout loginPwInputLayout = rootView.findViewById(id);
      if (loginPwInputLayout == null) {
        break missingId;
      }

      id = R.id.login_pw_input_line;
      View loginPwInputLine = rootView.findViewById(id);
      if (loginPwInputLine == null) {
        break missingId;
      }

      id = R.id.login_wechat;
      ImageView loginWechat = rootView.findViewById(id);
      if (loginWechat == null) {
        break missingId;
      }

      id = R.id.other_login_layout;
      LinearLayout otherLoginLayout = rootView.findViewById(id);
      if (otherLoginLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapped straight after its null check, so any exception from the nested bind would surface
      // before tv_privacy_protocol and tv_title are checked.
      TitleBarCommonDarkBinding binding_titleBar = TitleBarCommonDarkBinding.bind(titleBar);

      id = R.id.tv_privacy_protocol;
      TextView tvPrivacyProtocol = rootView.findViewById(id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every local here is non-null by this point. The cast requires the layout's root element to
      // be a ConstraintLayout; otherwise it throws ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbEye, chbChoice,
          loginAccountInput, loginConfirm, loginGoRegister, loginGoSetPw, loginPhoneInputDelete,
          loginPhoneInputLayout, loginPhoneInputLine, loginPwInput, loginPwInputDelete,
          loginPwInputLayout, loginPwInputLine, loginWechat, otherLoginLayout, binding_titleBar,
          tvPrivacyProtocol, tvTitle);
    }
    // Reached only via a break. The id recorded at that break is resolved to its resource name, so
    // the message names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
