/*
 * Exposes the views of the skill-detail layout as public final typed fields: the device image,
 * name and info texts, the skill list, and the empty-state container with its feedback text.
 * Static factories inflate the layout or wrap an existing view of it. Inflate overloads end in
 * ViewDataBinding.inflateInternal and bind overloads in ViewDataBinding.bind, both given this
 * layout id. Overloads without a component use DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import com.mimemex.module_speech.R;

/**
 * Holds one typed reference per id'd view of speech_activity_speech_skill_detail: the device header, its skill list and the empty state with feedback.
 */
public abstract class SpeechActivitySpeechSkillDetailBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout rather than a Group, so hiding it hides its own child views.
   */
  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final RecyclerView rvSkillDetail;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the six views found by the subclass; _localFieldCount is passed on to ViewDataBinding
   * unchanged.
   */
  protected SpeechActivitySpeechSkillDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEmpty, ImageView ivDevice, RecyclerView rvSkillDetail, TextView tvFeedback, TextView tvInfo, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmpty = clEmpty;
    this.ivDevice = ivDevice;
    this.rvSkillDetail = rvSkillDetail;
    this.tvFeedback = tvFeedback;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
  }

  /**
   * Inflates under root, which only supplies layout parameters when attachToRoot is false.
   */
  @NonNull
  public static SpeechActivitySpeechSkillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSkillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSkillDetailBinding>inflateInternal(inflater, R.layout.speech_activity_speech_skill_detail, root, attachToRoot, component);
  }

  @NonNull
  public static SpeechActivitySpeechSkillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root and attachToRoot false leave the tree detached until the caller adds getRoot() to
   * a parent.
   */
  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSkillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSkillDetailBinding>inflateInternal(inflater, R.layout.speech_activity_speech_skill_detail, null, false, component);
  }

  public static SpeechActivitySpeechSkillDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of ViewDataBinding.bind for this layout id, so view must be the root of this
   * layout.
   */
  @Deprecated
  public static SpeechActivitySpeechSkillDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechActivitySpeechSkillDetailBinding)bind(component, view, R.layout.speech_activity_speech_skill_detail);
  }
}
