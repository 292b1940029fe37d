/*
 * Exposes the two views of the item_questionary_better_ui layout through the data binding library
 * instead of a plain lookup. The class is abstract and extends ViewDataBinding, so instances come
 * only from its static factories, which pass this layout id to ViewDataBinding. The overloads
 * without a component fetch DataBindingUtil's default component and delegate to the deprecated
 * ones that take it explicitly.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmelio.water.R;

public abstract class ItemQuestionaryBetterUiBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLevel;

  @NonNull
  public final AppCompatTextView tvLevel;

  /**
   * Protected, so only a subclass supplies the views; the component, root and local field count go
   * straight to ViewDataBinding.
   */
  protected ItemQuestionaryBetterUiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clLevel, AppCompatTextView tvLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clLevel = clLevel;
    this.tvLevel = tvLevel;
  }

  @NonNull
  public static ItemQuestionaryBetterUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; pass one explicitly only through the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestionaryBetterUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed on unchanged, so whether the root joins the parent is left to the
    // data binding library.
    return ViewDataBinding.<ItemQuestionaryBetterUiBinding>inflateInternal(inflater, R.layout.item_questionary_better_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuestionaryBetterUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestionaryBetterUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to a parent.
    return ViewDataBinding.<ItemQuestionaryBetterUiBinding>inflateInternal(inflater, R.layout.item_questionary_better_ui, null, false, component);
  }

  public static ItemQuestionaryBetterUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionaryBetterUiBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns a general binding for the given layout id, so the result is
    // cast to this type.
    return (ItemQuestionaryBetterUiBinding)bind(component, view, R.layout.item_questionary_better_ui);
  }
}
