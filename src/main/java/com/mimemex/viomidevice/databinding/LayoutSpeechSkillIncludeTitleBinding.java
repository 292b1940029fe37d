/*
 * Declares the typed fields and factory methods for layout_speech_skill_include_title under the
 * data binding library: a title bar RelativeLayout with left and right controls, a title text and
 * a divider. Every inflate and bind overload resolves to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id, and the library picks the concrete subclass that fills
 * the fields. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimemex.viomidevice.R;

public abstract class LayoutSpeechSkillIncludeTitleBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  /**
   * Typed TextView, not ImageView, despite its name, so image calls cannot be made on it directly.
   */
  @NonNull
  public final TextView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters are stored as given, so the subclass must pass each view in this order;
   * _localFieldCount is forwarded to ViewDataBinding for observable-field tracking.
   */
  protected LayoutSpeechSkillIncludeTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, TextView ivLeft, ImageView ivRight,
      RelativeLayout rlTitleBar, TextView tvLeft, TextView tvRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.rlTitleBar = rlTitleBar;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LayoutSpeechSkillIncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSpeechSkillIncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout, attaching to root when attachToRoot is true, and returns
    // the binding it maps to this layout id.
    return ViewDataBinding.<LayoutSpeechSkillIncludeTitleBinding>inflateInternal(inflater, R.layout.layout_speech_skill_include_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpeechSkillIncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSpeechSkillIncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Like the overload above with a null parent and no attaching, so the returned binding's root
    // has no layout params from a parent.
    return ViewDataBinding.<LayoutSpeechSkillIncludeTitleBinding>inflateInternal(inflater, R.layout.layout_speech_skill_include_title, null, false, component);
  }

  public static LayoutSpeechSkillIncludeTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSpeechSkillIncludeTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns the binding it maps to this layout id for an already inflated view; the
    // cast relies on that mapping producing a subclass of this type.
    return (LayoutSpeechSkillIncludeTitleBinding)bind(component, view, R.layout.layout_speech_skill_include_title);
  }
}
