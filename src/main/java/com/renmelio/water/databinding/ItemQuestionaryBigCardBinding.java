/*
 * Exposes an image view and a level text view of the item_questionary_big_card layout through the
 * data binding library. Being abstract and extending ViewDataBinding, the class is obtained only
 * through its static inflate and bind methods, which pass this layout id and a binding component
 * to ViewDataBinding. The overloads without a component use DataBindingUtil's default one and
 * forward to the deprecated overloads.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renmelio.water.R;

public abstract class ItemQuestionaryBigCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final AppCompatTextView tvLevel;

  /**
   * Only subclasses call this; both views are stored as final fields, and the remaining arguments
   * are passed to ViewDataBinding.
   */
  protected ItemQuestionaryBigCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView iv, AppCompatTextView tvLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.tvLevel = tvLevel;
  }

  @NonNull
  public static ItemQuestionaryBigCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers never need to pick one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestionaryBigCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent and attach flag go to inflateInternal unchanged, leaving attachment to the
    // library.
    return ViewDataBinding.<ItemQuestionaryBigCardBinding>inflateInternal(inflater, R.layout.item_questionary_big_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuestionaryBigCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestionaryBigCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the root has no parent layout params until the caller adds it.
    return ViewDataBinding.<ItemQuestionaryBigCardBinding>inflateInternal(inflater, R.layout.item_questionary_big_card, null, false, component);
  }

  public static ItemQuestionaryBigCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionaryBigCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The general binding returned for this layout id is cast to this type before it is returned.
    return (ItemQuestionaryBigCardBinding)bind(component, view, R.layout.item_questionary_big_card);
  }
}
