/*
 * Declares the view fields of the dialog_questionary layout over the data binding base class and
 * leaves dirty tracking and rebinding to a concrete subclass. Step one is an included layout
 * carried as its own binding. Step two sits behind a ViewStubProxy and exists only after its stub
 * is inflated. The inflate overloads funnel into the base class's inflateInternal, and the bind
 * overloads into its bind, with R.layout.dialog_questionary; the overloads without a component use
 * DataBindingUtil's default one.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.renmelio.water.R;

abstract public class DialogQuestionaryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBody;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LayoutQuestionaryStepOneBinding layoutStepOne;

  /**
   * Its getBinding result stays null until the stub inflates, so step two's views can be reached
   * only after that.
   */
  @NonNull
  public final ViewStubProxy layoutStepTwo;

  @NonNull
  public final AppCompatTextView tvNpsTitle;

  @NonNull
  public final AppCompatTextView tvPage;

  protected DialogQuestionaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBody, ConstraintLayout clContent, ConstraintLayout clTitle,
      AppCompatImageView image, AppCompatImageView ivClose, LayoutQuestionaryStepOneBinding layoutStepOne,
      ViewStubProxy layoutStepTwo, AppCompatTextView tvNpsTitle, AppCompatTextView tvPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBody = clBody;
    this.clContent = clContent;
    this.clTitle = clTitle;
    this.image = image;
    this.ivClose = ivClose;
    this.layoutStepOne = layoutStepOne;
    this.layoutStepTwo = layoutStepTwo;
    this.tvNpsTitle = tvNpsTitle;
    this.tvPage = tvPage;
  }

  /**
   * Inflates into an optional parent; when attachToRoot is true, the base class attaches the new
   * root to it.
   */
  @NonNull
  public static DialogQuestionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuestionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogQuestionaryBinding>inflateInternal(inflater, R.layout.dialog_questionary, root, attachToRoot, component);
  }

  @NonNull
  public static DialogQuestionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuestionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false for attach, so the returned root is detached and the caller
    // decides where to add it.
    return ViewDataBinding.<DialogQuestionaryBinding>inflateInternal(inflater, R.layout.dialog_questionary, null, false, component);
  }

  @NonNull
  public static DialogQuestionaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuestionaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogQuestionaryBinding)bind(component, view, R.layout.dialog_questionary);
  }
}
