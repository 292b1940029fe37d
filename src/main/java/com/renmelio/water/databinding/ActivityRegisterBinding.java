/*
 * Maps the register screen's layout onto typed, final references, so callers reach each child view
 * without their own lookups. Both inflate overloads build the tree from R.layout.activity_register
 * and hand its root to bind, which can also be called directly on a tree inflated elsewhere. bind
 * resolves every required child by id, in alphabetical order of the id names, and calls the
 * private constructor only when all are found; otherwise it throws, naming the first missing id.
 * The title bar is wrapped in its own TitleBarCommonDarkBinding rather than stored as a raw view,
 * so one binding sits inside another.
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

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to RelativeLayout, so a layout whose
   * root is any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreement1;

  @NonNull
  public final CheckBox agreement2;

  @NonNull
  public final TextView registerCodeGet;

  @NonNull
  public final EditText registerCodeInput;

  @NonNull
  public final LinearLayout registerCodeInputLayout;

  /**
   * Held as a plain View because bind does no cast for this id, so any view type under
   * register_code_input_line satisfies it; the same holds for the other two line fields.
   */
  @NonNull
  public final View registerCodeInputLine;

  @NonNull
  public final TextView registerCommit;

  @NonNull
  public final ImageView registerLogo;

  @NonNull
  public final EditText registerPhoneInput;

  @NonNull
  public final ImageView registerPhoneInputDelete;

  @NonNull
  public final LinearLayout registerPhoneInputLayout;

  @NonNull
  public final View registerPhoneInputLine;

  @NonNull
  public final EditText registerPwInput;

  @NonNull
  public final ImageView registerPwInputDelete;

  @NonNull
  public final LinearLayout registerPwInputLayout;

  @NonNull
  public final View registerPwInputLine;

  /**
   * This is a nested binding, not a view. bind builds it from the view with id title_bar, and that
   * view's children are reached through it.
   */
  @NonNull
  public final TitleBarCommonDarkBinding titleBar;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every
   * reference has been checked non-null.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreement1, @NonNull CheckBox agreement2,
      @NonNull TextView registerCodeGet, @NonNull EditText registerCodeInput,
      @NonNull LinearLayout registerCodeInputLayout, @NonNull View registerCodeInputLine,
      @NonNull TextView registerCommit, @NonNull ImageView registerLogo,
      @NonNull EditText registerPhoneInput, @NonNull ImageView registerPhoneInputDelete,
      @NonNull LinearLayout registerPhoneInputLayout, @NonNull View registerPhoneInputLine,
      @NonNull EditText registerPwInput, @NonNull ImageView registerPwInputDelete,
      @NonNull LinearLayout registerPwInputLayout, @NonNull View registerPwInputLine,
      @NonNull TitleBarCommonDarkBinding titleBar) {
    this.rootView = rootView;
    this.agreement1 = agreement1;
    this.agreement2 = agreement2;
    this.registerCodeGet = registerCodeGet;
    this.registerCodeInput = registerCodeInput;
    this.registerCodeInputLayout = registerCodeInputLayout;
    this.registerCodeInputLine = registerCodeInputLine;
    this.registerCommit = registerCommit;
    this.registerLogo = registerLogo;
    this.registerPhoneInput = registerPhoneInput;
    this.registerPhoneInputDelete = registerPhoneInputDelete;
    this.registerPhoneInputLayout = registerPhoneInputLayout;
    this.registerPhoneInputLine = registerPhoneInputLine;
    this.registerPwInput = registerPwInput;
    this.registerPwInputDelete = registerPwInputDelete;
    this.registerPwInputLayout = registerPwInputLayout;
    this.registerPwInputLine = registerPwInputLine;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params for the root from a container, and
    // the tree comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the root is added by hand afterwards. Passing
    // parent still lets the inflater produce layout params that fit that container. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A layout missing a required id therefore throws with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so at the break id still holds the one that failed;
      // findViewById searches rootView and its descendants. Example: if agreement_1 exists but
      // agreement_2 does not, id is R.id.agreement_2 at the break, and the message names that
      // resource.
      id = R.id.agreement_1;
      CheckBox agreement1 = (CheckBox) rootView.findViewById(id);
      if (agreement1 == null) {
        break missingId;
      }

      id = R.id.agreement_2;
      CheckBox agreement2 = (CheckBox) rootView.findViewById(id);
      if (agreement2 == null) {
        break missingId;
      }

      id = R.id.register_code_get;
      TextView registerCodeGet = (TextView) rootView.findViewById(id);
      if (registerCodeGet == null) {
        break missingId;
      }

      id = R.id.register_code_input;
      EditText registerCodeInput = (EditText) rootView.findViewById(id);
      if (registerCodeInput == null) {
        break missingId;
      }

      id = R.id.register_code_input_layout;
      LinearLayout registerCodeInputLayout = (LinearLayout) rootView.findViewById(id);
      if (registerCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.register_code_input_line;
      View registerCodeInputLine = rootView.findViewById(id);
      if (registerCodeInputLine == null) {
        break missingId;
      }

      id = R.id.register_commit;
      TextView registerCommit = (TextView) rootView.findViewById(id);
      if (registerCommit == null) {
        break missingId;
      }

      id = R.id.register_logo;
      ImageView registerLogo = (ImageView) rootView.findViewById(id);
      if (registerLogo == null) {
        break missingId;
      }

      id = R.id.register_phone_input;
      EditText registerPhoneInput = (EditText) rootView.findViewById(id);
      if (registerPhoneInput == null) {
        break missingId;
      }

      id = R.id.register_phone_input_delete;
      ImageView registerPhoneInputDelete = (ImageView) rootView.findViewById(id);
      if (registerPhoneInputDelete == null) {
        break missingId;
      }

      id = R.id.register_phone_input_layout;
      LinearLayout registerPhoneInputLayout = (LinearLayout) rootView.findViewById(id);
      if (registerPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.register_phone_input_line;
      View registerPhoneInputLine = rootView.findViewById(id);
      if (registerPhoneInputLine == null) {
        break missingId;
      }

      id = R.id.register_pw_input;
      EditText registerPwInput = (EditText) rootView.findViewById(id);
      if (registerPwInput == null) {
        break missingId;
      }

      id = R.id.register_pw_input_delete;
      ImageView registerPwInputDelete = (ImageView) rootView.findViewById(id);
      if (registerPwInputDelete == null) {
        break missingId;
      }

      id = R.id.register_pw_input_layout;
      LinearLayout registerPwInputLayout = (LinearLayout) rootView.findViewById(id);
      if (registerPwInputLayout == null) {
        break missingId;
      }

      id = R.id.register_pw_input_line;
      View registerPwInputLine = rootView.findViewById(id);
      if (registerPwInputLine == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested binding is built from the title_bar view as its root, and it is what the
      // constructor stores.
      TitleBarCommonDarkBinding binding_titleBar = TitleBarCommonDarkBinding.bind(titleBar);

      // Reached only when all seventeen lookups succeeded. The root cast requires the layout's top
      // element to be a RelativeLayout.
      return new ActivityRegisterBinding((RelativeLayout) rootView, agreement1, agreement2,
          registerCodeGet, registerCodeInput, registerCodeInputLayout, registerCodeInputLine,
          registerCommit, registerLogo, registerPhoneInput, registerPhoneInputDelete,
          registerPhoneInputLayout, registerPhoneInputLine, registerPwInput, registerPwInputDelete,
          registerPwInputLayout, registerPwInputLine, binding_titleBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception is a NullPointerException even though nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
