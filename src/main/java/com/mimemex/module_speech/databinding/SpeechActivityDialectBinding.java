/*
 * Holds typed references to the views of the speech_activity_dialect layout: five dialect radio
 * buttons, a radio group, a ConstraintLayout and five "try" text views. The static inflate
 * overloads build the views from the layout resource, and the bind overloads attach to a view that
 * already holds them. Both paths end in ViewDataBinding and return this type with every field
 * filled. The fields are final and set once in the constructor, so a binding keeps pointing at the
 * same view objects for its whole life.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimemex.module_speech.R;

public abstract class SpeechActivityDialectBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton btnCantonese;

  @NonNull
  public final RadioButton btnMandarin;

  @NonNull
  public final RadioButton btnShangdong;

  @NonNull
  public final RadioButton btnShanghai;

  @NonNull
  public final RadioButton btnSichuan;

  @NonNull
  public final RadioGroup dialectGroup;

  /**
   * Root of the layout; the implementing class takes it from slot 0, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout dialectLayout;

  @NonNull
  public final TextView tvCantoneseTry;

  @NonNull
  public final TextView tvMandarinTry;

  @NonNull
  public final TextView tvShandongTry;

  @NonNull
  public final TextView tvShanghaiTry;

  @NonNull
  public final TextView tvSichuangTry;

  /**
   * Subclasses pass in views they have already found. Many parameters share a type (five
   * RadioButtons, five TextViews), so passing two of them in swapped order still compiles but
   * binds the wrong view to the field.
   */
  protected SpeechActivityDialectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton btnCantonese, RadioButton btnMandarin, RadioButton btnShangdong,
      RadioButton btnShanghai, RadioButton btnSichuan, RadioGroup dialectGroup,
      ConstraintLayout dialectLayout, TextView tvCantoneseTry, TextView tvMandarinTry,
      TextView tvShandongTry, TextView tvShanghaiTry, TextView tvSichuangTry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCantonese = btnCantonese;
    this.btnMandarin = btnMandarin;
    this.btnShangdong = btnShangdong;
    this.btnShanghai = btnShanghai;
    this.btnSichuan = btnSichuan;
    this.dialectGroup = dialectGroup;
    this.dialectLayout = dialectLayout;
    this.tvCantoneseTry = tvCantoneseTry;
    this.tvMandarinTry = tvMandarinTry;
    this.tvShandongTry = tvShandongTry;
    this.tvShanghaiTry = tvShanghaiTry;
    this.tvSichuangTry = tvSichuangTry;
  }

  /**
   * Usual entry point; it uses the process-wide default DataBindingComponent. With attachToRoot
   * true the new views are added to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static SpeechActivityDialectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout by its resource id and returns the binding already typed
   * to this class. This overload lets a caller pass its own component instead of the default.
   */
  @Deprecated
  @NonNull
  public static SpeechActivityDialectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechActivityDialectBinding>inflateInternal(inflater, R.layout.speech_activity_dialect, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static SpeechActivityDialectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeechActivityDialectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechActivityDialectBinding>inflateInternal(inflater, R.layout.speech_activity_dialect, null, false, component);
  }

  /**
   * For views that already exist, such as a content view set earlier; the default component is
   * used.
   */
  public static SpeechActivityDialectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view is expected to be the root of speech_activity_dialect, the layout id passed here, for
   * the cast to this type to hold.
   */
  @Deprecated
  public static SpeechActivityDialectBinding bind(@NonNull View view, @Nullable Object component) {
    return (SpeechActivityDialectBinding)bind(component, view, R.layout.speech_activity_dialect);
  }
}
