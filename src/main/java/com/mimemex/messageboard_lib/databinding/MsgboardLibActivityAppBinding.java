/*
 * Declares the typed view holder for the msgboard_lib_activity_app layout, with one public final
 * field for each view it exposes and static inflate and bind entry points. The inflate overloads
 * create the views from the layout resource, and the bind overloads wrap a view that is already
 * inflated. Both hand off to ViewDataBinding, which returns the concrete subclass that fills these
 * fields. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.mimemex.messageboard_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.messageboard_lib.R;

public abstract class MsgboardLibActivityAppBinding extends ViewDataBinding {
  @NonNull
  public final EmojiEditText etContent;

  @NonNull
  public final Group gVoice;

  @NonNull
  public final ImageView ivPaint;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final RecyclerView rvMessageList;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vBottomLine;

  @NonNull
  public final View vEtContentTop;

  /**
   * Only subclasses call this, passing views already located in the inflated hierarchy;
   * _localFieldCount is how many observable fields the subclass tracks.
   */
  protected MsgboardLibActivityAppBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EmojiEditText etContent, Group gVoice, ImageView ivPaint,
      ImageView ivPhoto, ImageView ivSwitch, RecyclerView rvMessageList, TextView tvSend,
      TextView tvVoice, View vBottom, View vBottomLine, View vEtContentTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.gVoice = gVoice;
    this.ivPaint = ivPaint;
    this.ivPhoto = ivPhoto;
    this.ivSwitch = ivSwitch;
    this.rvMessageList = rvMessageList;
    this.tvSend = tvSend;
    this.tvVoice = tvVoice;
    this.vBottom = vBottom;
    this.vBottomLine = vBottomLine;
    this.vEtContentTop = vEtContentTop;
  }

  @NonNull
  public static MsgboardLibActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgboardLibActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.msgboard_lib_activity_app under root. When attachToRoot is true the new
    // hierarchy is added to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<MsgboardLibActivityAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_app, root, attachToRoot, component);
  }

  @NonNull
  public static MsgboardLibActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgboardLibActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root view gets no layout parameters from a
    // container until it is added somewhere.
    return ViewDataBinding.<MsgboardLibActivityAppBinding>inflateInternal(inflater, R.layout.msgboard_lib_activity_app, null, false, component);
  }

  public static MsgboardLibActivityAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MsgboardLibActivityAppBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of a hierarchy inflated from
    // msgboard_lib_activity_app.
    return (MsgboardLibActivityAppBinding)bind(component, view, R.layout.msgboard_lib_activity_app);
  }
}
