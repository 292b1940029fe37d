/*
 * Binds the views of the activity_login_main layout to public final fields, including a nested
 * title bar binding, so callers use them without repeated lookups. inflate always passes false to
 * the inflater, attaches afterwards if asked, and then calls bind. bind resolves sixteen ids in a
 * fixed order, and either returns the complete object or stops at the first missing id and throws.
 * Several ids (chbChoice, login_wechat, other_login_layout, title_bar, tv_privacy_protocol,
 * tv_title) are required by ActivityLoginBinding as well, so both layouts must keep them.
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

public final class ActivityLoginMainBinding implements ViewBinding {
  /**
   * Private, with the ConstraintLayout type guaranteed by the cast in bind. getRoot returns this
   * same instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chbChoice;

  @NonNull
  public final TextView codeGet;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final View codeInputLine;

  @NonNull
  public final TextView loginOrRegister;

  @NonNull
  public final ImageView loginPassword;

  @NonNull
  public final ImageView loginWechat;

  @NonNull
  public final LinearLayout otherLoginLayout;

  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final ImageView phoneInputDelete;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final View phoneInputLine;

  @NonNull
  public final TitleBarCommonDarkBinding titleBar;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only caller, and it passes a non-null value for every parameter.
   */
  private ActivityLoginMainBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chbChoice,
      @NonNull TextView codeGet, @NonNull AppCompatEditText codeInput,
      @NonNull TextInputLayout codeInputLayout, @NonNull View codeInputLine,
      @NonNull TextView loginOrRegister, @NonNull ImageView loginPassword,
      @NonNull ImageView loginWechat, @NonNull LinearLayout otherLoginLayout,
      @NonNull AppCompatEditText phoneInput, @NonNull ImageView phoneInputDelete,
      @NonNull TextInputLayout phoneInputLayout, @NonNull View phoneInputLine,
      @NonNull TitleBarCommonDarkBinding titleBar, @NonNull TextView tvPrivacyProtocol,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.chbChoice = chbChoice;
    this.codeGet = codeGet;
    this.codeInput = codeInput;
    this.codeInputLayout = codeInputLayout;
    this.codeInputLine = codeInputLine;
    this.loginOrRegister = loginOrRegister;
    this.loginPassword = loginPassword;
    this.loginWechat = loginWechat;
    this.otherLoginLayout = otherLoginLayout;
    this.phoneInput = phoneInput;
    this.phoneInputDelete = phoneInputDelete;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneInputLine = phoneInputLine;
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
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is a detached root that nothing has
    // added to a container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. attachToParent true with a null parent
    // reaches addView with null and throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the first missing
    // view. With a layout lacking code_get, the first lookup (chbChoice) succeeds, the second
    // breaks with id = R.id.code_get, and the remaining fourteen lookups are skipped.
    missingId: {
      id = R.id.chbChoice;
      CheckBox chbChoice = rootView.findViewById(id);
      if (chbChoice == null) {
        break missingId;
      }

      id = R.id.code_get;
      TextView codeGet = rootView.findViewById(id);
      if (codeGet == null) {
        break missingId;
      }

      id = R.id.code_input;
      AppCompatEditText codeInput = rootView.findViewById(id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.code_input_layout;
      TextInputLayout codeInputLayout = rootView.findViewById(id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = R.id.code_input_line;
      View codeInputLine = rootView.findViewById(id);
      if (codeInputLine == null) {
        break missingId;
      }

      id = R.id.login_or_register;
      TextView loginOrRegister = rootView.findViewById(id);
      if (loginOrRegister == null) {
        break missingId;
      }

      id = R.id.login_password;
      ImageView loginPassword = rootView.findViewById(id);
      if (loginPassword == null) {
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

      id = R.id.phone_input;
      AppCompatEditText phoneInput = rootView.findViewById(id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_input_delete;
      ImageView phoneInputDelete = rootView.findViewById(id);
      if (phoneInputDelete == null) {
        break missingId;
      }

      id = R.id.phone_input_layout;
      TextInputLayout phoneInputLayout = rootView.findViewById(id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_input_line;
      View phoneInputLine = rootView.findViewById(id);
      if (phoneInputLine == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Built only after the title_bar null check. If a later id is missing, this nested object is
      // discarded along with the rest.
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

      // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException if the
      // layout's root element is not a ConstraintLayout.
      return new ActivityLoginMainBinding((ConstraintLayout) rootView, chbChoice, codeGet,
          codeInput, codeInputLayout, codeInputLine, loginOrRegister, loginPassword, loginWechat,
          otherLoginLayout, phoneInput, phoneInputDelete, phoneInputLayout, phoneInputLine,
          binding_titleBar, tvPrivacyProtocol, tvTitle);
    }
    // Runs only after a break. The recorded id is converted to its resource name so that the
    // exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
