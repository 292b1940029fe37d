/*
 * Holds typed, final references to the views of the activity_login_bind layout so that callers
 * read fields instead of calling findViewById again and again. Both inflate overloads end in bind,
 * which can also be called on a root that was inflated elsewhere. bind looks up every required id
 * in a fixed order, then either builds the instance or throws, naming the first id it could not
 * find. The title bar is not stored as a raw view: it is wrapped by
 * TitleBarCommonDarkBinding.bind, so its children are reached through that nested object.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.renmelio.water.R;

public final class ActivityLoginBindBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. getRoot is the only way out, and the type holds
   * because bind casts the root before it calls the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bindCodeGet;

  @NonNull
  public final AppCompatEditText bindCodeInput;

  @NonNull
  public final TextInputLayout bindCodeInputLayout;

  @NonNull
  public final TextView bindNext;

  @NonNull
  public final AppCompatEditText bindPhoneInput;

  @NonNull
  public final ImageView bindPhoneInputDelete;

  @NonNull
  public final TextInputLayout bindPhoneInputLayout;

  @NonNull
  public final View bindPhoneInputLine;

  @NonNull
  public final View bindPwInputLine;

  @NonNull
  public final TitleBarCommonDarkBinding titleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which calls it only after all eleven lookups have
   * returned non-null views.
   */
  private ActivityLoginBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bindCodeGet, @NonNull AppCompatEditText bindCodeInput,
      @NonNull TextInputLayout bindCodeInputLayout, @NonNull TextView bindNext,
      @NonNull AppCompatEditText bindPhoneInput, @NonNull ImageView bindPhoneInputDelete,
      @NonNull TextInputLayout bindPhoneInputLayout, @NonNull View bindPhoneInputLine,
      @NonNull View bindPwInputLine, @NonNull TitleBarCommonDarkBinding titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bindCodeGet = bindCodeGet;
    this.bindCodeInput = bindCodeInput;
    this.bindCodeInputLayout = bindCodeInputLayout;
    this.bindNext = bindNext;
    this.bindPhoneInput = bindPhoneInput;
    this.bindPhoneInputDelete = bindPhoneInputDelete;
    this.bindPhoneInputLayout = bindPhoneInputLayout;
    this.bindPhoneInputLine = bindPhoneInputLine;
    this.bindPwInputLine = bindPwInputLine;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout parameters declared on the layout's root element are not
    // applied. Use the three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here. The parent is still passed so the root gets matching layout parameters,
    // and attaching is done by addView below. When attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before its lookup, so a break leaves id set to the first missing view,
    // and the code after the block reports it. For example, if bind_code_get is found but
    // bind_code_input is not, the second break fires with id equal to R.id.bind_code_input, and
    // the nine later lookups are skipped.
    missingId: {
      id = R.id.bind_code_get;
      TextView bindCodeGet = rootView.findViewById(id);
      if (bindCodeGet == null) {
        break missingId;
      }

      id = R.id.bind_code_input;
      AppCompatEditText bindCodeInput = rootView.findViewById(id);
      if (bindCodeInput == null) {
        break missingId;
      }

      id = R.id.bind_code_input_layout;
      TextInputLayout bindCodeInputLayout = rootView.findViewById(id);
      if (bindCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.bind_next;
      TextView bindNext = rootView.findViewById(id);
      if (bindNext == null) {
        break missingId;
      }

      id = R.id.bind_phone_input;
      AppCompatEditText bindPhoneInput = rootView.findViewById(id);
      if (bindPhoneInput == null) {
        break missingId;
      }

      id = R.id.bind_phone_input_delete;
      ImageView bindPhoneInputDelete = rootView.findViewById(id);
      if (bindPhoneInputDelete == null) {
        break missingId;
      }

      id = R.id.bind_phone_input_layout;
      TextInputLayout bindPhoneInputLayout = rootView.findViewById(id);
      if (bindPhoneInputLayout == null) {
        break missingId;
      }

      id = R.id.bind_phone_input_line;
      View bindPhoneInputLine = rootView.findViewById(id);
      if (bindPhoneInputLine == null) {
        break missingId;
      }

      id = R.id.bind_pw_input_line;
      View bindPwInputLine = rootView.findViewById(id);
      if (bindPwInputLine == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before tv_title is looked up, so an exception from the nested bind would stop this
      // method before that check.
      TitleBarCommonDarkBinding binding_titleBar = TitleBarCommonDarkBinding.bind(titleBar);

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout's root view to be a
      // ConstraintLayout; otherwise it throws ClassCastException.
      return new ActivityLoginBindBinding((ConstraintLayout) rootView, bindCodeGet, bindCodeInput,
          bindCodeInputLayout, bindNext, bindPhoneInput, bindPhoneInputDelete, bindPhoneInputLayout,
          bindPhoneInputLine, bindPwInputLine, binding_titleBar, tvTitle);
    }
    // Reached only through a break. Turns the numeric id into its full resource name, so the
    // exception message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
