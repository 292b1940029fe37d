/*
 * Declares a typed holder for the views of the speech_activity_speech_setting layout, exposing
 * each identified view as a public final field so callers reach them without findViewById. The
 * class is abstract, so callers get instances only through the static inflate methods, which
 * inflate the layout through the data binding library, or the bind methods, which attach to an
 * already inflated view; the library resolves both to a concrete subclass that fills these fields.
 * Each field is set once in the constructor, so a binding refers to the same view objects for its
 * whole life.
 */
package com.mimemex.module_speech.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mimemex.module_speech.R;
import com.mimemex.vmui.VSwitch;

public abstract class SpeechActivitySpeechSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView floatContext;

  @NonNull
  public final VSwitch flowShowSwitch;

  @NonNull
  public final ConstraintLayout flowSwitchLayout;

  @NonNull
  public final AppCompatImageView ivArrow1;

  @NonNull
  public final AppCompatImageView ivArrow2;

  @NonNull
  public final AppCompatImageView ivArrow3;

  @NonNull
  public final AppCompatImageView ivArrow4;

  @NonNull
  public final AppCompatImageView ivArrow5;

  @NonNull
  public final AppCompatImageView ivArrow6;

  @NonNull
  public final AppCompatImageView ivNewContinuous;

  @NonNull
  public final AppCompatImageView ivNewDialect;

  @NonNull
  public final AppCompatImageView ivNewNearby;

  @NonNull
  public final AppCompatImageView ivNewPrint;

  @NonNull
  public final AppCompatImageView ivNewSkill;

  @NonNull
  public final AppCompatImageView ivNewWakeup;

  @NonNull
  public final LinearLayout llTap1;

  @NonNull
  public final LinearLayout llTap2;

  @NonNull
  public final LinearLayout llTap3;

  /**
   * rlContent is the layout's outermost view: the subclass fills it from slot 0 of the mapped
   * bindings, the root, not from the id table.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlContinuous;

  @NonNull
  public final RelativeLayout rlDemo;

  @NonNull
  public final RelativeLayout rlDialect;

  @NonNull
  public final RelativeLayout rlLog;

  @NonNull
  public final RelativeLayout rlNearby;

  @NonNull
  public final RelativeLayout rlPrint;

  @NonNull
  public final RelativeLayout rlSkill;

  @NonNull
  public final RelativeLayout rlWakeup;

  /**
   * switchLog and switchWakeup, like flowShowSwitch, are VSwitch views; this class neither binds
   * nor observes their state, so any listener must be attached by the code that holds the binding.
   */
  @NonNull
  public final VSwitch switchLog;

  @NonNull
  public final VSwitch switchWakeup;

  @NonNull
  public final AppCompatTextView tvAdvice;

  @NonNull
  public final AppCompatTextView tvContinuousDesc;

  @NonNull
  public final AppCompatTextView tvContinuousTitle;

  @NonNull
  public final AppCompatTextView tvDemoDesc;

  @NonNull
  public final AppCompatTextView tvDemoTitle;

  @NonNull
  public final AppCompatTextView tvDialectDesc;

  @NonNull
  public final AppCompatTextView tvDialectTitle;

  @NonNull
  public final AppCompatTextView tvLogDesc;

  @NonNull
  public final AppCompatTextView tvLogTitle;

  @NonNull
  public final AppCompatTextView tvNearbyDesc;

  @NonNull
  public final AppCompatTextView tvNearbyTitle;

  @NonNull
  public final AppCompatTextView tvPrintDesc;

  @NonNull
  public final AppCompatTextView tvPrintTitle;

  @NonNull
  public final AppCompatTextView tvPrivacyAgreement;

  @NonNull
  public final AppCompatTextView tvSkillDesc;

  @NonNull
  public final AppCompatTextView tvSkillTitle;

  @NonNull
  public final AppCompatTextView tvVersion;

  @NonNull
  public final AppCompatTextView tvWakeupDesc;

  @NonNull
  public final AppCompatTextView tvWakeupTitle;

  /**
   * Takes the binding component, the root view and the count of observed local fields, then one
   * view per field in alphabetical field order. Each argument is stored into the field of the same
   * name with no check beyond its parameter type, so callers must keep this exact order or views
   * of the same type would land in the wrong fields.
   */
  protected SpeechActivitySpeechSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView floatContext, VSwitch flowShowSwitch,
      ConstraintLayout flowSwitchLayout, AppCompatImageView ivArrow1,
      AppCompatImageView ivArrow2, AppCompatImageView ivArrow3, AppCompatImageView ivArrow4,
      AppCompatImageView ivArrow5, AppCompatImageView ivArrow6, AppCompatImageView ivNewContinuous,
      AppCompatImageView ivNewDialect, AppCompatImageView ivNewNearby,
      AppCompatImageView ivNewPrint, AppCompatImageView ivNewSkill,
      AppCompatImageView ivNewWakeup, LinearLayout llTap1, LinearLayout llTap2,
      LinearLayout llTap3, RelativeLayout rlContent, RelativeLayout rlContinuous,
      RelativeLayout rlDemo, RelativeLayout rlDialect, RelativeLayout rlLog,
      RelativeLayout rlNearby, RelativeLayout rlPrint, RelativeLayout rlSkill,
      RelativeLayout rlWakeup, VSwitch switchLog, VSwitch switchWakeup,
      AppCompatTextView tvAdvice, AppCompatTextView tvContinuousDesc,
      AppCompatTextView tvContinuousTitle, AppCompatTextView tvDemoDesc,
      AppCompatTextView tvDemoTitle, AppCompatTextView tvDialectDesc,
      AppCompatTextView tvDialectTitle, AppCompatTextView tvLogDesc,
      AppCompatTextView tvLogTitle, AppCompatTextView tvNearbyDesc,
      AppCompatTextView tvNearbyTitle, AppCompatTextView tvPrintDesc,
      AppCompatTextView tvPrintTitle, AppCompatTextView tvPrivacyAgreement,
      AppCompatTextView tvSkillDesc, AppCompatTextView tvSkillTitle,
      AppCompatTextView tvVersion, AppCompatTextView tvWakeupDesc,
      AppCompatTextView tvWakeupTitle) {
    // The base class records the component and root and sizes its table of observed fields from
    // _localFieldCount before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.floatContext = floatContext;
    this.flowShowSwitch = flowShowSwitch;
    this.flowSwitchLayout = flowSwitchLayout;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivArrow3 = ivArrow3;
    this.ivArrow4 = ivArrow4;
    this.ivArrow5 = ivArrow5;
    this.ivArrow6 = ivArrow6;
    this.ivNewContinuous = ivNewContinuous;
    this.ivNewDialect = ivNewDialect;
    this.ivNewNearby = ivNewNearby;
    this.ivNewPrint = ivNewPrint;
    this.ivNewSkill = ivNewSkill;
    this.ivNewWakeup = ivNewWakeup;
    this.llTap1 = llTap1;
    this.llTap2 = llTap2;
    this.llTap3 = llTap3;
    this.rlContent = rlContent;
    this.rlContinuous = rlContinuous;
    this.rlDemo = rlDemo;
    this.rlDialect = rlDialect;
    this.rlLog = rlLog;
    this.rlNearby = rlNearby;
    this.rlPrint = rlPrint;
    this.rlSkill = rlSkill;
    this.rlWakeup = rlWakeup;
    this.switchLog = switchLog;
    this.switchWakeup = switchWakeup;
    this.tvAdvice = tvAdvice;
    this.tvContinuousDesc = tvContinuousDesc;
    this.tvContinuousTitle = tvContinuousTitle;
    this.tvDemoDesc = tvDemoDesc;
    this.tvDemoTitle = tvDemoTitle;
    this.tvDialectDesc = tvDialectDesc;
    this.tvDialectTitle = tvDialectTitle;
    this.tvLogDesc = tvLogDesc;
    this.tvLogTitle = tvLogTitle;
    this.tvNearbyDesc = tvNearbyDesc;
    this.tvNearbyTitle = tvNearbyTitle;
    this.tvPrintDesc = tvPrintDesc;
    this.tvPrintTitle = tvPrintTitle;
    this.tvPrivacyAgreement = tvPrivacyAgreement;
    this.tvSkillDesc = tvSkillDesc;
    this.tvSkillTitle = tvSkillTitle;
    this.tvVersion = tvVersion;
    this.tvWakeupDesc = tvWakeupDesc;
    this.tvWakeupTitle = tvWakeupTitle;
  }

  /**
   * Inflates the layout under the optional parent using the component registered as default with
   * DataBindingUtil; the view is added to root only when attachToRoot is true, and the returned
   * binding wraps the inflated layout either way.
   */
  @NonNull
  public static SpeechActivitySpeechSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that lets the caller choose the component; it hands the fixed layout resource to the
   * library's internal inflater, which creates and returns the matching binding.
   */
  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSettingBinding>inflateInternal(inflater, R.layout.speech_activity_speech_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root is left detached and its XML layout parameters
   * are not resolved against any parent.
   */
  @NonNull
  public static SpeechActivitySpeechSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Component-taking form of the parentless inflate; it passes null and false explicitly, matching
   * the overload above.
   */
  @Deprecated
  @NonNull
  public static SpeechActivitySpeechSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SpeechActivitySpeechSettingBinding>inflateInternal(inflater, R.layout.speech_activity_speech_setting, null, false, component);
  }

  /**
   * Binds to a view that is already the root of this layout, using the default component.
   */
  public static SpeechActivitySpeechSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for the view and the fixed layout id through the base class and casts it;
   * the cast depends on the library returning this layout's binding class for that id.
   */
  @Deprecated
  public static SpeechActivitySpeechSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SpeechActivitySpeechSettingBinding)bind(component, view, R.layout.speech_activity_speech_setting);
  }
}
