/*
 * Binds the settings screen in R.layout.activity_setting2 to twenty-two typed, final child
 * references under a ScrollView root. Both inflate overloads inflate that layout and defer to
 * bind. bind looks up every child by id, in alphabetical order of the id names, and constructs the
 * binding only if none is missing. A missing view ends the lookups at once and raises a
 * NullPointerException whose message carries the resource name of that id. The constructor is
 * private, so instances come only from bind, and every field is assigned once there.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.view.ListViewForScrollView;
import com.renmelio.water.R;

public final class ActivitySetting2Binding implements ViewBinding {
  /**
   * The ScrollView passed to bind. A layout whose top element is anything else fails the cast at
   * construction with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout devPage;

  @NonNull
  public final AppCompatImageView ivArrow1;

  @NonNull
  public final AppCompatImageView ivArrowLanguage;

  @NonNull
  public final AppCompatImageView ivHeadIcon;

  @NonNull
  public final AppCompatImageView ivLoading;

  /**
   * Typed as ListViewForScrollView, so the cast in bind requires the view under lv_setting to be
   * that class or a subclass.
   */
  @NonNull
  public final ListViewForScrollView lvSetting;

  @NonNull
  public final ProgressBar pbUpdate;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlH5Version;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlUserInfo;

  /**
   * The view under rv_user_info2 must also be a ListViewForScrollView for the cast in bind to
   * pass.
   */
  @NonNull
  public final ListViewForScrollView rvUserInfo2;

  /**
   * The platform android.widget.Switch. The view under st_send_msg must be that class or a
   * subclass.
   */
  @NonNull
  public final Switch stSendMsg;

  /**
   * Each text field from here on is typed AppCompatTextView. The views under these ids must be
   * AppCompatTextView instances, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatTextView tvCache;

  @NonNull
  public final AppCompatTextView tvH5;

  @NonNull
  public final AppCompatTextView tvLanguage;

  @NonNull
  public final AppCompatTextView tvLatestH5Version;

  @NonNull
  public final AppCompatTextView tvLogout;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvUpdate;

  @NonNull
  public final AppCompatTextView tvUserId;

  /**
   * Reached only from bind, after all twenty-two lookups have returned views, so every field of a
   * constructed instance is non-null.
   */
  private ActivitySetting2Binding(@NonNull ScrollView rootView, @NonNull FrameLayout devPage,
      @NonNull AppCompatImageView ivArrow1, @NonNull AppCompatImageView ivArrowLanguage,
      @NonNull AppCompatImageView ivHeadIcon, @NonNull AppCompatImageView ivLoading,
      @NonNull ListViewForScrollView lvSetting, @NonNull ProgressBar pbUpdate,
      @NonNull RelativeLayout rlClearCache, @NonNull RelativeLayout rlH5Version,
      @NonNull RelativeLayout rlLanguage, @NonNull RelativeLayout rlUserInfo,
      @NonNull ListViewForScrollView rvUserInfo2, @NonNull Switch stSendMsg,
      @NonNull AppCompatTextView tvCache, @NonNull AppCompatTextView tvH5,
      @NonNull AppCompatTextView tvLanguage, @NonNull AppCompatTextView tvLatestH5Version,
      @NonNull AppCompatTextView tvLogout, @NonNull AppCompatTextView tvNickName,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvUpdate,
      @NonNull AppCompatTextView tvUserId) {
    this.rootView = rootView;
    this.devPage = devPage;
    this.ivArrow1 = ivArrow1;
    this.ivArrowLanguage = ivArrowLanguage;
    this.ivHeadIcon = ivHeadIcon;
    this.ivLoading = ivLoading;
    this.lvSetting = lvSetting;
    this.pbUpdate = pbUpdate;
    this.rlClearCache = rlClearCache;
    this.rlH5Version = rlH5Version;
    this.rlLanguage = rlLanguage;
    this.rlUserInfo = rlUserInfo;
    this.rvUserInfo2 = rvUserInfo2;
    this.stSendMsg = stSendMsg;
    this.tvCache = tvCache;
    this.tvH5 = tvH5;
    this.tvLanguage = tvLanguage;
    this.tvLatestH5Version = tvLatestH5Version;
    this.tvLogout = tvLogout;
    this.tvNickName = tvNickName;
    this.tvProgress = tvProgress;
    this.tvUpdate = tvUpdate;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and gets no layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand only when
    // requested, and parent must then be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySetting2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical order of the id names, and id is set before each one, so the
      // exception names the first missing view in that order. Example: if both tv_cache and
      // tv_logout are absent, the break fires at tv_cache, the message names it, and tv_logout
      // goes unreported.
      id = R.id.dev_page;
      FrameLayout devPage = (FrameLayout) rootView.findViewById(id);
      if (devPage == null) {
        break missingId;
      }

      id = R.id.iv_arrow1;
      AppCompatImageView ivArrow1 = (AppCompatImageView) rootView.findViewById(id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = R.id.iv_arrow_language;
      AppCompatImageView ivArrowLanguage = (AppCompatImageView) rootView.findViewById(id);
      if (ivArrowLanguage == null) {
        break missingId;
      }

      id = R.id.iv_head_icon;
      AppCompatImageView ivHeadIcon = (AppCompatImageView) rootView.findViewById(id);
      if (ivHeadIcon == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      AppCompatImageView ivLoading = (AppCompatImageView) rootView.findViewById(id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.lv_setting;
      // A view under lv_setting of another type throws ClassCastException on this line, before the
      // null check, instead of the missing-view exception.
      ListViewForScrollView lvSetting = (ListViewForScrollView) rootView.findViewById(id);
      if (lvSetting == null) {
        break missingId;
      }

      id = R.id.pb_update;
      ProgressBar pbUpdate = (ProgressBar) rootView.findViewById(id);
      if (pbUpdate == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = (RelativeLayout) rootView.findViewById(id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_h5_version;
      RelativeLayout rlH5Version = (RelativeLayout) rootView.findViewById(id);
      if (rlH5Version == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = (RelativeLayout) rootView.findViewById(id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      RelativeLayout rlUserInfo = (RelativeLayout) rootView.findViewById(id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.rv_user_info2;
      ListViewForScrollView rvUserInfo2 = (ListViewForScrollView) rootView.findViewById(id);
      if (rvUserInfo2 == null) {
        break missingId;
      }

      id = R.id.st_send_msg;
      Switch stSendMsg = (Switch) rootView.findViewById(id);
      if (stSendMsg == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      AppCompatTextView tvCache = (AppCompatTextView) rootView.findViewById(id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_h5;
      AppCompatTextView tvH5 = (AppCompatTextView) rootView.findViewById(id);
      if (tvH5 == null) {
        break missingId;
      }

      id = R.id.tv_language;
      AppCompatTextView tvLanguage = (AppCompatTextView) rootView.findViewById(id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_latest_h5_version;
      AppCompatTextView tvLatestH5Version = (AppCompatTextView) rootView.findViewById(id);
      if (tvLatestH5Version == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      AppCompatTextView tvLogout = (AppCompatTextView) rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      AppCompatTextView tvNickName = (AppCompatTextView) rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = (AppCompatTextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_update;
      AppCompatTextView tvUpdate = (AppCompatTextView) rootView.findViewById(id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      AppCompatTextView tvUserId = (AppCompatTextView) rootView.findViewById(id);
      if (tvUserId == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The root cast requires a ScrollView.
      return new ActivitySetting2Binding((ScrollView) rootView, devPage, ivArrow1, ivArrowLanguage,
          ivHeadIcon, ivLoading, lvSetting, pbUpdate, rlClearCache, rlH5Version, rlLanguage,
          rlUserInfo, rvUserInfo2, stSendMsg, tvCache, tvH5, tvLanguage, tvLatestH5Version,
          tvLogout, tvNickName, tvProgress, tvUpdate, tvUserId);
    }
    // The id of the failed lookup is turned into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
