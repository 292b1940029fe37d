/*
 * Exposes the views of a swipe-menu skill row as public final typed fields, and holds one
 * DeviceData variable, mData, that the row displays. setData is abstract, so a concrete subclass
 * stores the value and schedules a rebind, while getData returns whatever was last set. Static
 * factories inflate the row layout through ViewDataBinding.inflateInternal or wrap an existing row
 * view through ViewDataBinding.bind, both with this layout id. They use
 * DataBindingUtil.getDefaultComponent() where no component is passed.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.data.entity.DeviceData;

/**
 * Holds one typed reference per view of speech_item_speech_skill_customize, a swipe-menu row of one customised skill (scene) bound to one DeviceData.
 */
public abstract class SpeechItemSpeechSkillCustomizeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ImageView ivUnify;

  /**
   * The SwipeMenuLayout is the layout's root view, slot 0 in the subclass, so it is also what
   * getRoot() returns.
   */
  @NonNull
  public final SwipeMenuLayout swmlMain;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvUnifyInfos;

  @NonNull
  public final View viewUnify;

  /**
   * Holds the last value given to setData; it is null until set and is read back by getData.
   */
  protected DeviceData mData;

  protected SpeechItemSpeechSkillCustomizeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clContent, ImageView ivNew, ImageView ivUnify, SwipeMenuLayout swmlMain, TextView tvDelete, TextView tvName, TextView tvPlay, TextView tvUnifyInfos, View viewUnify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivNew = ivNew;
    this.ivUnify = ivUnify;
    this.swmlMain = swmlMain;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
    this.tvPlay = tvPlay;
    this.tvUnifyInfos = tvUnifyInfos;
    this.viewUnify = viewUnify;
  }

  /**
   * Implemented by the subclass, which stores data, marks it dirty and requests a rebind so tvName
   * is refreshed.
   */
  public abstract void setData(@Nullable DeviceData data);

  /**
   * Returns mData as stored, which is null if setData was never called or was given null.
   */
  @Nullable
  public DeviceData getData() {
    return mData;
  }

  /**
   * For list rows, pass the parent RecyclerView as root with attachToRoot false, so layout
   * parameters apply but the row is not attached.
   */
  @NonNull
  public static SpeechItemSpeechSkillCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechItemSpeechSkillCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechItemSpeechSkillCustomizeBinding>inflateInternal(inflater, R.layout.speech_item_speech_skill_customize, root, attachToRoot, component);
  }

  @NonNull
  public static SpeechItemSpeechSkillCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechItemSpeechSkillCustomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechItemSpeechSkillCustomizeBinding>inflateInternal(inflater, R.layout.speech_item_speech_skill_customize, null, false, component);
  }

  public static SpeechItemSpeechSkillCustomizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeechItemSpeechSkillCustomizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechItemSpeechSkillCustomizeBinding)bind(component, view, R.layout.speech_item_speech_skill_customize);
  }
}
