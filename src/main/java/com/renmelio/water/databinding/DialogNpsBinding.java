/*
 * Declares the view fields of the dialog_nps layout on top of the data binding base class and
 * leaves dirty tracking and rebinding to a concrete subclass. Step one is an included layout
 * carried as its own binding object. The step two, step three and completion screens are
 * ViewStubProxy wrappers, so those layouts exist only once their stubs are inflated. The inflate
 * overloads resolve to the base class's inflateInternal, and the bind overloads to its bind, with
 * R.layout.dialog_nps; the overloads without a component pass DataBindingUtil's default component.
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

abstract public class DialogNpsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBody;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Wraps a stub; its getBinding result stays null until the stub is inflated, so code must check
   * before reaching the completion screen's views.
   */
  @NonNull
  public final ViewStubProxy layoutStepComplete;

  /**
   * Binding of the included step-one layout, which gives direct typed access to that layout's
   * views without a separate lookup.
   */
  @NonNull
  public final LayoutNpsStepOneBinding layoutStepOne;

  @NonNull
  public final ViewStubProxy layoutStepThree;

  @NonNull
  public final ViewStubProxy layoutStepTwo;

  @NonNull
  public final AppCompatTextView tvNpsTitle;

  @NonNull
  public final AppCompatTextView tvPage;

  protected DialogNpsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBody, ConstraintLayout clContent, ConstraintLayout clTitle,
      AppCompatImageView ivClose, ViewStubProxy layoutStepComplete,
      LayoutNpsStepOneBinding layoutStepOne, ViewStubProxy layoutStepThree,
      ViewStubProxy layoutStepTwo, AppCompatTextView tvNpsTitle, AppCompatTextView tvPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBody = clBody;
    this.clContent = clContent;
    this.clTitle = clTitle;
    this.ivClose = ivClose;
    this.layoutStepComplete = layoutStepComplete;
    this.layoutStepOne = layoutStepOne;
    this.layoutStepThree = layoutStepThree;
    this.layoutStepTwo = layoutStepTwo;
    this.tvNpsTitle = tvNpsTitle;
    this.tvPage = tvPage;
  }

  @NonNull
  public static DialogNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes the layout id so the base class can create the concrete binding for this layout from
    // the inflated tree.
    return ViewDataBinding.<DialogNpsBinding>inflateInternal(inflater, R.layout.dialog_nps, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogNpsBinding>inflateInternal(inflater, R.layout.dialog_nps, null, false, component);
  }

  @NonNull
  public static DialogNpsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNpsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogNpsBinding)bind(component, view, R.layout.dialog_nps);
  }
}
