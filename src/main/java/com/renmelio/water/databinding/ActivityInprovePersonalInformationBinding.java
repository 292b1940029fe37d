/*
 * Binds the activity_inprove_personal_information layout to typed references: a root
 * ConstraintLayout and 20 child views, among them an EditText, a RadioGroup and three RadioButton
 * fields, a ProgressBar, and several images and text views. inflate creates the view tree,
 * attaching it by hand when asked, and passes it to bind. bind looks up each ID in a fixed order
 * and builds the instance only after every lookup succeeds. A missing ID ends bind with a
 * NullPointerException naming it, so no instance ever holds a null field.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

public final class ActivityInprovePersonalInformationBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; the public fields are views found by
   * searching from it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under bg_birthday is accepted and bind needs no
   * narrower cast for it.
   */
  @NonNull
  public final View bgBirthday;

  @NonNull
  public final View bgRegion;

  @NonNull
  public final EditText editNickname;

  @NonNull
  public final ImageView headBackground;

  @NonNull
  public final RelativeLayout headIconBackground;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView ivBirthdayMore;

  @NonNull
  public final ImageView ivHeadIcon;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RadioButton radioFemal;

  @NonNull
  public final RadioGroup radioGroupGender;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RadioButton radioSecrecy;

  @NonNull
  public final TextView regionHint;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayHint;

  @NonNull
  public final TextView tvNickNameHint;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, passing the views in lookup order once none is null.
   */
  private ActivityInprovePersonalInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBirthday, @NonNull View bgRegion, @NonNull EditText editNickname,
      @NonNull ImageView headBackground, @NonNull RelativeLayout headIconBackground,
      @NonNull ImageView iconClose, @NonNull ImageView ivBirthdayMore,
      @NonNull ImageView ivHeadIcon, @NonNull ProgressBar loadingView,
      @NonNull RadioButton radioFemal, @NonNull RadioGroup radioGroupGender,
      @NonNull RadioButton radioMale, @NonNull RadioButton radioSecrecy,
      @NonNull TextView regionHint, @NonNull TextView tvBirthday, @NonNull TextView tvBirthdayHint,
      @NonNull TextView tvNickNameHint, @NonNull TextView tvRegion, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgBirthday = bgBirthday;
    this.bgRegion = bgRegion;
    this.editNickname = editNickname;
    this.headBackground = headBackground;
    this.headIconBackground = headIconBackground;
    this.iconClose = iconClose;
    this.ivBirthdayMore = ivBirthdayMore;
    this.ivHeadIcon = ivHeadIcon;
    this.loadingView = loadingView;
    this.radioFemal = radioFemal;
    this.radioGroupGender = radioGroupGender;
    this.radioMale = radioMale;
    this.radioSecrecy = radioSecrecy;
    this.regionHint = regionHint;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayHint = tvBirthdayHint;
    this.tvNickNameHint = tvNickNameHint;
    this.tvRegion = tvRegion;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the ConstraintLayout itself, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no layout parameters derived
   * from a parent.
   */
  @NonNull
  public static ActivityInprovePersonalInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInprovePersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of parent, which is the view
    // bind needs; parent, when given, is used only for the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_inprove_personal_information, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose top is a ConstraintLayout and whose subtree holds all 20 IDs; a view
   * found by ID but of the wrong class fails with ClassCastException at its typed assignment.
   */
  @NonNull
  public static ActivityInprovePersonalInformationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Only a break leaves this block without returning; when control gets past it, id names the
    // first lookup that returned null.
    missingId: {
      id = R.id.bg_birthday;
      View bgBirthday = rootView.findViewById(id);
      if (bgBirthday == null) {
        break missingId;
      }

      id = R.id.bg_region;
      View bgRegion = rootView.findViewById(id);
      if (bgRegion == null) {
        break missingId;
      }

      id = R.id.edit_nickname;
      EditText editNickname = rootView.findViewById(id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.head_background;
      ImageView headBackground = rootView.findViewById(id);
      if (headBackground == null) {
        break missingId;
      }

      id = R.id.head_icon_background;
      RelativeLayout headIconBackground = rootView.findViewById(id);
      if (headIconBackground == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iv_birthdayMore;
      ImageView ivBirthdayMore = rootView.findViewById(id);
      if (ivBirthdayMore == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      ImageView ivHeadIcon = rootView.findViewById(id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if both radio_femal and tv_title are absent,
      // the block breaks here and tv_title is never searched.
      id = R.id.radio_femal;
      RadioButton radioFemal = rootView.findViewById(id);
      if (radioFemal == null) {
        break missingId;
      }

      id = R.id.radio_group_Gender;
      RadioGroup radioGroupGender = rootView.findViewById(id);
      if (radioGroupGender == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = rootView.findViewById(id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.radio_secrecy;
      RadioButton radioSecrecy = rootView.findViewById(id);
      if (radioSecrecy == null) {
        break missingId;
      }

      id = R.id.region_hint;
      TextView regionHint = rootView.findViewById(id);
      if (regionHint == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = rootView.findViewById(id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tv_birthday_hint;
      TextView tvBirthdayHint = rootView.findViewById(id);
      if (tvBirthdayHint == null) {
        break missingId;
      }

      id = R.id.tv_nick_name_hint;
      TextView tvNickNameHint = rootView.findViewById(id);
      if (tvNickNameHint == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = rootView.findViewById(id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another class throws ClassCastException
      // here even though every child lookup succeeded.
      return new ActivityInprovePersonalInformationBinding((ConstraintLayout) rootView, bgBirthday,
          bgRegion, editNickname, headBackground, headIconBackground, iconClose, ivBirthdayMore,
          ivHeadIcon, loadingView, radioFemal, radioGroupGender, radioMale, radioSecrecy,
          regionHint, tvBirthday, tvBirthdayHint, tvNickNameHint, tvRegion, tvSubmit, tvTitle);
    }
    // Example: with loading_view absent, id holds R.id.loading_view here, and the message ends
    // with its full resource name, package:id/loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
