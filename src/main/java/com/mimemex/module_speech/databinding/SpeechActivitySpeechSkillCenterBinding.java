/*
 * Exposes the views of the skill-centre layout, including its three RecyclerView lists, as public
 * final typed fields, plus static factories that inflate the layout or wrap an existing view of
 * it. All inflate overloads reach ViewDataBinding.inflateInternal with this layout id, and both
 * bind overloads reach ViewDataBinding.bind with it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass finds the views and fills the fields
 * once through the protected constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.mimemex.module_speech.R;

/**
 * Holds one typed reference per id'd view of speech_activity_speech_skill_center: my skills, my bound devices and the supported device types.
 */
public abstract class SpeechActivitySpeechSkillCenterBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Group, so one visibility change on it applies to every view it references.
   */
  @NonNull
  public final Group gAddDevice;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvBindDevice;

  @NonNull
  public final RecyclerView rvCustomize;

  @NonNull
  public final RecyclerView rvSupportDevice;

  @NonNull
  public final TextView tvAddSkill;

  @NonNull
  public final TextView tvAddSkillDescription;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvBindDevice;

  @NonNull
  public final TextView tvCustomize;

  @NonNull
  public final TextView tvLookAll;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final View vAddDevice;

  /**
   * Takes the thirteen views in this parameter order and stores each; _localFieldCount passes
   * straight to ViewDataBinding.
   */
  protected SpeechActivitySpeechSkillCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group gAddDevice, ImageView ivMore, RecyclerView rvBindDevice, RecyclerView rvCustomize, RecyclerView rvSupportDevice, TextView tvAddSkill, TextView tvAddSkillDescription, TextView tvBind, TextView tvBindDevice, TextView tvCustomize, TextView tvLookAll, TextView tvMore, View vAddDevice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gAddDevice = gAddDevice;
    this.ivMore = ivMore;
    this.rvBindDevice = rvBindDevice;
    this.rvCustomize = rvCustomize;
    this.rvSupportDevice = rvSupportDevice;
    this.tvAddSkill = tvAddSkill;
    this.tvAddSkillDescription = tvAddSkillDescription;
    this.tvBind = tvBind;
    this.tvBindDevice = tvBindDevice;
    this.tvCustomize = tvCustomize;
    this.tvLookAll = tvLookAll;
    this.tvMore = tvMore;
    this.vAddDevice = vAddDevice;
  }

  /**
   * Inflates under root, which only lends layout parameters when attachToRoot is false.
   */
  @NonNull
  public static SpeechActivitySpeechSkillCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSkillCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding typed to this class because inflateInternal is given this layout id.
    return ViewDataBinding.<SpeechActivitySpeechSkillCenterBinding>inflateInternal(inflater, R.layout.speech_activity_speech_skill_center, root, attachToRoot, component);
  }

  @NonNull
  public static SpeechActivitySpeechSkillCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null root and attachToRoot false, so the returned tree is detached until the caller
   * adds getRoot() to a parent.
   */
  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSkillCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSkillCenterBinding>inflateInternal(inflater, R.layout.speech_activity_speech_skill_center, null, false, component);
  }

  public static SpeechActivitySpeechSkillCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when view is the root of this layout.
   */
  @Deprecated
  public static SpeechActivitySpeechSkillCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechActivitySpeechSkillCenterBinding)bind(component, view, R.layout.speech_activity_speech_skill_center);
  }
}
