/*
 * Declares a typed holder for the views of the speech_activity_speech_skill_all layout: a
 * VerticalSwipeRefreshLayout root, two RecyclerViews, an EditText, two ConstraintLayout Groups,
 * images and text. Callers obtain it only through the static inflate or bind methods, which
 * delegate to the data binding library with the fixed layout resource and return the concrete
 * subclass; each view field is assigned once in the constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.lib_base.widget.VerticalSwipeRefreshLayout;
import com.mimemex.module_speech.R;

public abstract class SpeechActivitySpeechSkillAllBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  /**
   * gEmpty and gSearch are ConstraintLayout Groups, so setting the visibility of either one
   * applies it to every view that group references.
   */
  @NonNull
  public final Group gEmpty;

  @NonNull
  public final Group gSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * refreshLayout is the layout's root view, filled from slot 0 of the mapped bindings rather than
   * from the id table.
   */
  @NonNull
  public final VerticalSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RecyclerView rvTypes;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvEmptyDescription;

  @NonNull
  public final View vSearch;

  /**
   * View parameters follow the alphabetical order of the fields after the three base-class
   * arguments; each is stored into its same-named field, so reordering arguments would silently
   * swap views of equal type, such as rvDevices and rvTypes.
   */
  protected SpeechActivitySpeechSkillAllBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, Group gEmpty, Group gSearch, ImageView ivClear,
      ImageView ivEmpty, VerticalSwipeRefreshLayout refreshLayout, RecyclerView rvDevices,
      RecyclerView rvTypes, TextView tvCancelSearch, TextView tvEmptyDescription, View vSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.gEmpty = gEmpty;
    this.gSearch = gSearch;
    this.ivClear = ivClear;
    this.ivEmpty = ivEmpty;
    this.refreshLayout = refreshLayout;
    this.rvDevices = rvDevices;
    this.rvTypes = rvTypes;
    this.tvCancelSearch = tvCancelSearch;
    this.tvEmptyDescription = tvEmptyDescription;
    this.vSearch = vSearch;
  }

  /**
   * Inflates under an optional parent with the default component from DataBindingUtil, adding the
   * layout to root only when attachToRoot is true.
   */
  @NonNull
  public static SpeechActivitySpeechSkillAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSkillAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSkillAllBinding>inflateInternal(inflater, R.layout.speech_activity_speech_skill_all, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment by going through the component-taking overload with
   * the default component.
   */
  @NonNull
  public static SpeechActivitySpeechSkillAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSkillAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSkillAllBinding>inflateInternal(inflater, R.layout.speech_activity_speech_skill_all, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout using the default component; the overload
   * below does the lookup and the cast.
   */
  public static SpeechActivitySpeechSkillAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SpeechActivitySpeechSkillAllBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechActivitySpeechSkillAllBinding)bind(component, view, R.layout.speech_activity_speech_skill_all);
  }
}
