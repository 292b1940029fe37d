/*
 * Exposes the views of the activity_speech_chat layout as sixteen final, non-null fields, and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Each factory funnels into ViewDataBinding, which supplies an instance of a concrete
 * subclass such as ActivitySpeechChatBindingImpl. That subclass looks up every view and hands it
 * to the protected constructor here. Callers then read the fields directly instead of searching
 * the view tree.
 */
package com.mimemex.speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.opensource.svgaplayer.SVGAImageView;
import com.mimemex.speech.R;

/**
 * Abstract, so an instance can only come from a subclass that has already located every view.
 */
public abstract class ActivitySpeechChatBinding extends ViewDataBinding {
  /**
   * Receives slot 0 of the bindings array in ActivitySpeechChatBindingImpl, one of the two slots
   * that subclass leaves out of its id table.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final Group group;

  @NonNull
  public final Group groupSkill;

  @NonNull
  public final LabelsView labelsTips;

  /**
   * Typed as a plain View rather than a specific widget, so callers must cast it to use anything
   * beyond View methods.
   */
  @NonNull
  public final View layoutFeedback;

  @NonNull
  public final TextView speechChatContent;

  @NonNull
  public final RecyclerView speechChatList;

  @NonNull
  public final SVGAImageView speechChatWaveSvga;

  @NonNull
  public final ImageView speechClose;

  @NonNull
  public final ConstraintLayout speechLayout;

  @NonNull
  public final TextView speechListenTips;

  @NonNull
  public final ProgressBar speechLoading;

  @NonNull
  public final ImageView speechSettings;

  @NonNull
  public final ImageView speechZoom;

  @NonNull
  public final TextView textSkillTip;

  @NonNull
  public final TextView tvSpeechTips;

  /**
   * Argument order must match the order in which the subclass passes its casts. A swapped pair of
   * same-typed views, such as two TextViews, would still compile and bind the wrong widgets.
   */
  protected ActivitySpeechChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, Group group, Group groupSkill, LabelsView labelsTips,
      View layoutFeedback, TextView speechChatContent, RecyclerView speechChatList,
      SVGAImageView speechChatWaveSvga, ImageView speechClose, ConstraintLayout speechLayout,
      TextView speechListenTips, ProgressBar speechLoading, ImageView speechSettings,
      ImageView speechZoom, TextView textSkillTip, TextView tvSpeechTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.group = group;
    this.groupSkill = groupSkill;
    this.labelsTips = labelsTips;
    this.layoutFeedback = layoutFeedback;
    this.speechChatContent = speechChatContent;
    this.speechChatList = speechChatList;
    this.speechChatWaveSvga = speechChatWaveSvga;
    this.speechClose = speechClose;
    this.speechLayout = speechLayout;
    this.speechListenTips = speechListenTips;
    this.speechLoading = speechLoading;
    this.speechSettings = speechSettings;
    this.speechZoom = speechZoom;
    this.textSkillTip = textSkillTip;
    this.tvSpeechTips = tvSpeechTips;
  }

  @NonNull
  public static ActivitySpeechChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @Deprecated
  @NonNull
  public static ActivitySpeechChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpeechChatBinding>inflateInternal(inflater, R.layout.activity_speech_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpeechChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached anywhere and gets no layout
    // parameters from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySpeechChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySpeechChatBinding>inflateInternal(inflater, R.layout.activity_speech_chat, null, false, component);
  }

  public static ActivitySpeechChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpeechChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySpeechChatBinding)bind(component, view, R.layout.activity_speech_chat);
  }
}
