/*
 * Declares the typed view holder for the fridge text-input layout, exposing an EmojiEditText and
 * the nested title binding, with static inflate and bind entry points. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones, which hand
 * R.layout.msgboard_lib_fragment_input_fridge to ViewDataBinding.
 * MsgboardLibFragmentInputFridgeBindingImpl fills both fields through the protected constructor.
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiEditText;

import com.mimemex.messageboard_lib.R;

public abstract class MsgboardLibFragmentInputFridgeBinding extends ViewDataBinding {
  @NonNull
  public final EmojiEditText etContent;

  @NonNull
  public final MsgboardLibIncludeTitleFridgeBinding include;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the subclass passes 1, the
   * slot that watches include.
   */
  protected MsgboardLibFragmentInputFridgeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiEditText etContent,
      MsgboardLibIncludeTitleFridgeBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.include = include;
  }

  @NonNull
  public static MsgboardLibFragmentInputFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibFragmentInputFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // detached.
    return ViewDataBinding.<MsgboardLibFragmentInputFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_fragment_input_fridge, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibFragmentInputFridgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MsgboardLibFragmentInputFridgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached and without parent layout parameters.
    return ViewDataBinding.<MsgboardLibFragmentInputFridgeBinding>inflateInternal(inflater, R.layout.msgboard_lib_fragment_input_fridge, null, false, component);
  }

  public static MsgboardLibFragmentInputFridgeBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, as the other component-less overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibFragmentInputFridgeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from msgboard_lib_fragment_input_fridge.
    return (MsgboardLibFragmentInputFridgeBinding)bind(component, view, R.layout.msgboard_lib_fragment_input_fridge);
  }
}
