/*
 * Exposes the views of the device-list layout as public final typed fields, and offers static
 * factories that either inflate that layout or wrap an existing view of it. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in
 * ViewDataBinding.bind with the same id. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent(). The fields are filled once by the protected constructor,
 * which a concrete subclass calls after finding each view.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Holds one typed reference per id'd view of speech_activity_speech_skill_all_style2: a device list with a search bar and an empty state.
 */
public abstract class SpeechActivitySpeechSkillAllStyle2Binding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final Group gEmpty;

  @NonNull
  public final Group gSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvEmptyDescription;

  @NonNull
  public final View vSearch;

  /**
   * Stores each view handed in by the subclass; _localFieldCount goes to ViewDataBinding unchanged
   * as the number of observable fields this binding watches.
   */
  protected SpeechActivitySpeechSkillAllStyle2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, Group gEmpty, Group gSearch, ImageView ivClear, ImageView ivEmpty, RecyclerView rvDevices, TextView tvCancelSearch, TextView tvEmptyDescription, View vSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.gEmpty = gEmpty;
    this.gSearch = gSearch;
    this.ivClear = ivClear;
    this.ivEmpty = ivEmpty;
    this.rvDevices = rvDevices;
    this.tvCancelSearch = tvCancelSearch;
    this.tvEmptyDescription = tvEmptyDescription;
    this.vSearch = vSearch;
  }

  /**
   * Inflates under root; when attachToRoot is false, root only lends layout parameters and the
   * caller attaches the result.
   */
  @NonNull
  public static SpeechActivitySpeechSkillAllStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSkillAllStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSkillAllStyle2Binding>inflateInternal(inflater, R.layout.speech_activity_speech_skill_all_style2, root, attachToRoot, component);
  }

  @NonNull
  public static SpeechActivitySpeechSkillAllStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the tree detached, with a null root and attachToRoot false, so the caller must place
   * getRoot() into a parent.
   */
  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSkillAllStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSkillAllStyle2Binding>inflateInternal(inflater, R.layout.speech_activity_speech_skill_all_style2, null, false, component);
  }

  public static SpeechActivitySpeechSkillAllStyle2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts what ViewDataBinding.bind returns for this layout id, so the view passed in must be the
   * root of this layout.
   */
  @Deprecated
  public static SpeechActivitySpeechSkillAllStyle2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechActivitySpeechSkillAllStyle2Binding)bind(component, view, R.layout.speech_activity_speech_skill_all_style2);
  }
}
