/*
 * Exposes the views of the dialog_chat_fridge_face layout as twelve final, non-null fields,
 * including the project's BlurringView and WaveLineView alongside an SVGAImageView and a
 * RecyclerView. The protected constructor only stores views that a subclass such as
 * DialogChatFridgeFaceBindingImpl has already found. The static inflate and bind factories route
 * through ViewDataBinding to obtain that instance for this layout id.
 */
package com.mimemex.speech.databinding;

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

import com.opensource.svgaplayer.SVGAImageView;
import com.mimemex.speech.R;
import com.mimemex.speech.view.BlurringView;
import com.mimemex.speech.view.WaveLineView;

/**
 * No method here inflates or binds on its own; every factory ends in ViewDataBinding, keyed on
 * R.layout.dialog_chat_fridge_face.
 */
public abstract class DialogChatFridgeFaceBinding extends ViewDataBinding {
  /**
   * A plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final BlurringView blurringView;

  @NonNull
  public final ImageView sourceImg;

  @NonNull
  public final ImageView speechChatClose;

  @NonNull
  public final RecyclerView speechChatList;

  @NonNull
  public final WaveLineView speechChatWave;

  @NonNull
  public final SVGAImageView speechChatWaveSvga;

  /**
   * Unlike the activity binding, here speechLayout is the layout root, held in slot 0 by
   * DialogChatFridgeFaceBindingImpl.
   */
  @NonNull
  public final ConstraintLayout speechLayout;

  @NonNull
  public final TextView textSkillOne;

  @NonNull
  public final TextView textSkillThree;

  @NonNull
  public final TextView textSkillTip;

  @NonNull
  public final TextView textSkillTwo;

  /**
   * Parameters follow the alphabetical order of the field names, not their layout order, and the
   * subclass must pass its casts in exactly this order. The four TextViews sit next to each other,
   * so a swap would still compile.
   */
  protected DialogChatFridgeFaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, BlurringView blurringView, ImageView sourceImg,
      ImageView speechChatClose, RecyclerView speechChatList, WaveLineView speechChatWave,
      SVGAImageView speechChatWaveSvga, ConstraintLayout speechLayout, TextView textSkillOne,
      TextView textSkillThree, TextView textSkillTip, TextView textSkillTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.blurringView = blurringView;
    this.sourceImg = sourceImg;
    this.speechChatClose = speechChatClose;
    this.speechChatList = speechChatList;
    this.speechChatWave = speechChatWave;
    this.speechChatWaveSvga = speechChatWaveSvga;
    this.speechLayout = speechLayout;
    this.textSkillOne = textSkillOne;
    this.textSkillThree = textSkillThree;
    this.textSkillTip = textSkillTip;
    this.textSkillTwo = textSkillTwo;
  }

  @NonNull
  public static DialogChatFridgeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChatFridgeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated dialog layout is added to root or only takes
    // layout parameters from it.
    return ViewDataBinding.<DialogChatFridgeFaceBinding>inflateInternal(inflater, R.layout.dialog_chat_fridge_face, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChatFridgeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogChatFridgeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogChatFridgeFaceBinding>inflateInternal(inflater, R.layout.dialog_chat_fridge_face, null, false, component);
  }

  /**
   * Expects a view already inflated from dialog_chat_fridge_face; that view is bound in place
   * rather than inflated again.
   */
  public static DialogChatFridgeFaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChatFridgeFaceBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogChatFridgeFaceBinding)bind(component, view, R.layout.dialog_chat_fridge_face);
  }
}
