/*
 * Gives typed access to the views with ids in the activity_test layout, whose root is a
 * ScrollView. Both inflate overloads build that layout and pass its root to bind. bind looks up
 * each id in the order the fields are declared and then either calls the private constructor or
 * throws a NullPointerException that names the first id it did not find. Instances come only from
 * inflate or bind, and every field is final, so the references never change after construction.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.mimemex.vmui.VSegment;
import com.renmelio.water.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every public field is
 * final and holds a non-null view once bind returns.
 */
public final class ActivityTestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose covariant ScrollView return type gives
   * callers the scroll-specific methods without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is set once in the constructor from the lookup of the id with the
   * matching snake_case name in bind, for example deviceRnDevSw from device_rn_dev_sw. Its
   * declared type must match the class the layout produces for that id.
   */
  @NonNull
  public final SwitchCompat deviceRnDevSw;

  @NonNull
  public final TextView deviceRnDevTitle;

  @NonNull
  public final EditText deviceRnDidUrl;

  @NonNull
  public final EditText deviceRnModelUrl;

  @NonNull
  public final TextView deviceRnOrigin;

  @NonNull
  public final EditText deviceRnPkgUrl;

  @NonNull
  public final TextView deviceRnPlugin;

  @NonNull
  public final SwitchCompat deviceRnPluginDevSw;

  @NonNull
  public final TextView deviceRnPluginDevTitle;

  @NonNull
  public final EditText deviceRnPluginPkgUrl;

  @NonNull
  public final TextView deviceRnTitle;

  @NonNull
  public final SwitchCompat greyTestSw;

  @NonNull
  public final EditText h5LocalDevUrl;

  @NonNull
  public final EditText h5LocalDevVer;

  @NonNull
  public final TextView h5Title;

  @NonNull
  public final SwitchCompat h5WhitelistDevSw;

  @NonNull
  public final TextView h5WhitelistTitle;

  @NonNull
  public final TextView maccount;

  @NonNull
  public final SwitchCompat mallRnDevSw;

  @NonNull
  public final TextView mallRnDevTitle;

  @NonNull
  public final TextView mallRnTitle;

  @NonNull
  public final EditText mallRnVersionEdit;

  @NonNull
  public final SwitchCompat mallRnWhitelistSw;

  @NonNull
  public final TextView mallRnWhitelistTitle;

  @NonNull
  public final TextView mpushid;

  @NonNull
  public final TextView mtoken;

  @NonNull
  public final TextView oppoRegId;

  /**
   * RelativeLayout rather than a text view, so this field refers to a container row, not to its
   * label.
   */
  @NonNull
  public final RelativeLayout rlChannel;

  @NonNull
  public final RelativeLayout rlViotPluginDemo;

  @NonNull
  public final SwitchCompat specSw;

  @NonNull
  public final EditText specialModelPlugin;

  @NonNull
  public final SwitchCompat speechLogSw;

  @NonNull
  public final SwitchCompat swTestEnvModelList;

  @NonNull
  public final SwitchCompat swTestEnvRn;

  @NonNull
  public final SwitchCompat swTestEnvSort;

  /**
   * Typed as AppCompatTextView, unlike the plain TextView fields, so the view created for
   * tv_channel must be that subclass at runtime or the lookup in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvChannel;

  @NonNull
  public final AppCompatTextView tvViotPluginDemo;

  @NonNull
  public final TextView uMengAlias;

  @NonNull
  public final TextView uMengToken;

  @NonNull
  public final TextView vivoRegId;

  /**
   * VSegment comes from the com.mimemex.vmui package, so the layout must declare that class for
   * vs_env.
   */
  @NonNull
  public final VSegment vsEnv;

  @NonNull
  public final SwitchCompat wxShareSw;

  @NonNull
  public final TextView yaccount;

  @NonNull
  public final TextView yfamily;

  @NonNull
  public final TextView yphone;

  @NonNull
  public final TextView ytoken;

  @NonNull
  public final TextView yuserid;

  /**
   * Private, so the only caller is bind, which has already checked that every argument is
   * non-null. The parameter order matches both the field order and the argument order of the call
   * in bind, so reordering one without the others would silently swap views of the same type.
   */
  private ActivityTestBinding(@NonNull ScrollView rootView, @NonNull SwitchCompat deviceRnDevSw,
      @NonNull TextView deviceRnDevTitle, @NonNull EditText deviceRnDidUrl,
      @NonNull EditText deviceRnModelUrl, @NonNull TextView deviceRnOrigin,
      @NonNull EditText deviceRnPkgUrl, @NonNull TextView deviceRnPlugin,
      @NonNull SwitchCompat deviceRnPluginDevSw, @NonNull TextView deviceRnPluginDevTitle,
      @NonNull EditText deviceRnPluginPkgUrl, @NonNull TextView deviceRnTitle,
      @NonNull SwitchCompat greyTestSw, @NonNull EditText h5LocalDevUrl,
      @NonNull EditText h5LocalDevVer, @NonNull TextView h5Title,
      @NonNull SwitchCompat h5WhitelistDevSw, @NonNull TextView h5WhitelistTitle,
      @NonNull TextView maccount, @NonNull SwitchCompat mallRnDevSw,
      @NonNull TextView mallRnDevTitle, @NonNull TextView mallRnTitle,
      @NonNull EditText mallRnVersionEdit, @NonNull SwitchCompat mallRnWhitelistSw,
      @NonNull TextView mallRnWhitelistTitle, @NonNull TextView mpushid, @NonNull TextView mtoken,
      @NonNull TextView oppoRegId, @NonNull RelativeLayout rlChannel,
      @NonNull RelativeLayout rlViotPluginDemo, @NonNull SwitchCompat specSw,
      @NonNull EditText specialModelPlugin, @NonNull SwitchCompat speechLogSw,
      @NonNull SwitchCompat swTestEnvModelList, @NonNull SwitchCompat swTestEnvRn,
      @NonNull SwitchCompat swTestEnvSort, @NonNull AppCompatTextView tvChannel,
      @NonNull AppCompatTextView tvViotPluginDemo, @NonNull TextView uMengAlias,
      @NonNull TextView uMengToken, @NonNull TextView vivoRegId, @NonNull VSegment vsEnv,
      @NonNull SwitchCompat wxShareSw, @NonNull TextView yaccount, @NonNull TextView yfamily,
      @NonNull TextView yphone, @NonNull TextView ytoken, @NonNull TextView yuserid) {
    // Only plain assignments: construction does not touch the view hierarchy and cannot fail.
    this.rootView = rootView;
    this.deviceRnDevSw = deviceRnDevSw;
    this.deviceRnDevTitle = deviceRnDevTitle;
    this.deviceRnDidUrl = deviceRnDidUrl;
    this.deviceRnModelUrl = deviceRnModelUrl;
    this.deviceRnOrigin = deviceRnOrigin;
    this.deviceRnPkgUrl = deviceRnPkgUrl;
    this.deviceRnPlugin = deviceRnPlugin;
    this.deviceRnPluginDevSw = deviceRnPluginDevSw;
    this.deviceRnPluginDevTitle = deviceRnPluginDevTitle;
    this.deviceRnPluginPkgUrl = deviceRnPluginPkgUrl;
    this.deviceRnTitle = deviceRnTitle;
    this.greyTestSw = greyTestSw;
    this.h5LocalDevUrl = h5LocalDevUrl;
    this.h5LocalDevVer = h5LocalDevVer;
    this.h5Title = h5Title;
    this.h5WhitelistDevSw = h5WhitelistDevSw;
    this.h5WhitelistTitle = h5WhitelistTitle;
    this.maccount = maccount;
    this.mallRnDevSw = mallRnDevSw;
    this.mallRnDevTitle = mallRnDevTitle;
    this.mallRnTitle = mallRnTitle;
    this.mallRnVersionEdit = mallRnVersionEdit;
    this.mallRnWhitelistSw = mallRnWhitelistSw;
    this.mallRnWhitelistTitle = mallRnWhitelistTitle;
    this.mpushid = mpushid;
    this.mtoken = mtoken;
    this.oppoRegId = oppoRegId;
    this.rlChannel = rlChannel;
    this.rlViotPluginDemo = rlViotPluginDemo;
    this.specSw = specSw;
    this.specialModelPlugin = specialModelPlugin;
    this.speechLogSw = speechLogSw;
    this.swTestEnvModelList = swTestEnvModelList;
    this.swTestEnvRn = swTestEnvRn;
    this.swTestEnvSort = swTestEnvSort;
    this.tvChannel = tvChannel;
    this.tvViotPluginDemo = tvViotPluginDemo;
    this.uMengAlias = uMengAlias;
    this.uMengToken = uMengToken;
    this.vivoRegId = vivoRegId;
    this.vsEnv = vsEnv;
    this.wxShareSw = wxShareSw;
    this.yaccount = yaccount;
    this.yfamily = yfamily;
    this.yphone = yphone;
    this.ytoken = ytoken;
    this.yuserid = yuserid;
  }

  /**
   * Returns the same object that was passed to bind, so getRoot() == rootView holds for any
   * binding made by bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater cannot build layout
   * params for the root from its XML layout_* attributes, so they are dropped until the root is
   * added somewhere.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   * When it is false, parent only supplies layout params for the root.
   */
  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, with true, LayoutInflater returns the parent
    // instead of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // addView runs before bind, so if an id is missing the root stays attached to parent even
    // though the exception reaches the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains every required id, but the constructor call casts
   * rootView to ScrollView, so rootView must be the root of activity_test. findViewById checks
   * rootView itself and then its descendants. If an id appears more than once, only the match it
   * returns is bound.
   */
  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // The block's last statement is a return, so the code after the block runs only when a break
    // fires. At that point id holds the lookup that came back null.
    missingId: {
      // The shared id is overwritten only after the previous lookup succeeded. Each field costs
      // one findViewById, and a failure stops further searching.
      id = R.id.device_rn_dev_sw;
      // findViewById is generic, so the declared local type is an unchecked cast. A view of
      // another class under this id throws ClassCastException here instead of the missing-view
      // error.
      SwitchCompat deviceRnDevSw = rootView.findViewById(id);
      if (deviceRnDevSw == null) {
        break missingId;
      }

      id = R.id.device_rn_dev_title;
      TextView deviceRnDevTitle = rootView.findViewById(id);
      if (deviceRnDevTitle == null) {
        break missingId;
      }

      id = R.id.device_rn_did_url;
      EditText deviceRnDidUrl = rootView.findViewById(id);
      if (deviceRnDidUrl == null) {
        break missingId;
      }

      id = R.id.device_rn_model_url;
      EditText deviceRnModelUrl = rootView.findViewById(id);
      if (deviceRnModelUrl == null) {
        break missingId;
      }

      id = R.id.device_rn_origin;
      TextView deviceRnOrigin = rootView.findViewById(id);
      if (deviceRnOrigin == null) {
        break missingId;
      }

      id = R.id.device_rn_pkg_url;
      EditText deviceRnPkgUrl = rootView.findViewById(id);
      if (deviceRnPkgUrl == null) {
        break missingId;
      }

      id = R.id.device_rn_plugin;
      TextView deviceRnPlugin = rootView.findViewById(id);
      if (deviceRnPlugin == null) {
        break missingId;
      }

      id = R.id.device_rn_plugin_dev_sw;
      SwitchCompat deviceRnPluginDevSw = rootView.findViewById(id);
      if (deviceRnPluginDevSw == null) {
        break missingId;
      }

      id = R.id.device_rn_plugin_dev_title;
      TextView deviceRnPluginDevTitle = rootView.findViewById(id);
      if (deviceRnPluginDevTitle == null) {
        break missingId;
      }

      id = R.id.device_rn_plugin_pkg_url;
      EditText deviceRnPluginPkgUrl = rootView.findViewById(id);
      if (deviceRnPluginPkgUrl == null) {
        break missingId;
      }

      id = R.id.device_rn_title;
      TextView deviceRnTitle = rootView.findViewById(id);
      if (deviceRnTitle == null) {
        break missingId;
      }

      // Example: if grey_test_sw is absent, the first eleven lookups succeed, this twelfth one
      // returns null, the break skips every later lookup, and id stays R.id.grey_test_sw for the
      // message.
      id = R.id.grey_test_sw;
      SwitchCompat greyTestSw = rootView.findViewById(id);
      if (greyTestSw == null) {
        break missingId;
      }

      id = R.id.h5_local_dev_url;
      EditText h5LocalDevUrl = rootView.findViewById(id);
      if (h5LocalDevUrl == null) {
        break missingId;
      }

      id = R.id.h5_local_dev_ver;
      EditText h5LocalDevVer = rootView.findViewById(id);
      if (h5LocalDevVer == null) {
        break missingId;
      }

      id = R.id.h5_title;
      TextView h5Title = rootView.findViewById(id);
      if (h5Title == null) {
        break missingId;
      }

      id = R.id.h5_whitelist_dev_sw;
      SwitchCompat h5WhitelistDevSw = rootView.findViewById(id);
      if (h5WhitelistDevSw == null) {
        break missingId;
      }

      id = R.id.h5_whitelist_title;
      TextView h5WhitelistTitle = rootView.findViewById(id);
      if (h5WhitelistTitle == null) {
        break missingId;
      }

      id = R.id.maccount;
      TextView maccount = rootView.findViewById(id);
      if (maccount == null) {
        break missingId;
      }

      id = R.id.mall_rn_dev_sw;
      SwitchCompat mallRnDevSw = rootView.findViewById(id);
      if (mallRnDevSw == null) {
        break missingId;
      }

      id = R.id.mall_rn_dev_title;
      TextView mallRnDevTitle = rootView.findViewById(id);
      if (mallRnDevTitle == null) {
        break missingId;
      }

      id = R.id.mall_rn_title;
      TextView mallRnTitle = rootView.findViewById(id);
      if (mallRnTitle == null) {
        break missingId;
      }

      id = R.id.mall_rn_version_edit;
      EditText mallRnVersionEdit = rootView.findViewById(id);
      if (mallRnVersionEdit == null) {
        break missingId;
      }

      id = R.id.mall_rn_whitelist_sw;
      SwitchCompat mallRnWhitelistSw = rootView.findViewById(id);
      if (mallRnWhitelistSw == null) {
        break missingId;
      }

      id = R.id.mall_rn_whitelist_title;
      TextView mallRnWhitelistTitle = rootView.findViewById(id);
      if (mallRnWhitelistTitle == null) {
        break missingId;
      }

      id = R.id.mpushid;
      TextView mpushid = rootView.findViewById(id);
      if (mpushid == null) {
        break missingId;
      }

      id = R.id.mtoken;
      TextView mtoken = rootView.findViewById(id);
      if (mtoken == null) {
        break missingId;
      }

      id = R.id.oppoRegId;
      TextView oppoRegId = rootView.findViewById(id);
      if (oppoRegId == null) {
        break missingId;
      }

      // A missing row container is reported by its own id, rl_channel, even if the layout still
      // contains tv_channel.
      id = R.id.rl_channel;
      RelativeLayout rlChannel = rootView.findViewById(id);
      if (rlChannel == null) {
        break missingId;
      }

      id = R.id.rl_viot_plugin_demo;
      RelativeLayout rlViotPluginDemo = rootView.findViewById(id);
      if (rlViotPluginDemo == null) {
        break missingId;
      }

      id = R.id.spec_sw;
      SwitchCompat specSw = rootView.findViewById(id);
      if (specSw == null) {
        break missingId;
      }

      id = R.id.special_model_plugin;
      EditText specialModelPlugin = rootView.findViewById(id);
      if (specialModelPlugin == null) {
        break missingId;
      }

      id = R.id.speech_log_sw;
      SwitchCompat speechLogSw = rootView.findViewById(id);
      if (speechLogSw == null) {
        break missingId;
      }

      id = R.id.sw_test_env_model_list;
      SwitchCompat swTestEnvModelList = rootView.findViewById(id);
      if (swTestEnvModelList == null) {
        break missingId;
      }

      id = R.id.sw_test_env_rn;
      SwitchCompat swTestEnvRn = rootView.findViewById(id);
      if (swTestEnvRn == null) {
        break missingId;
      }

      id = R.id.sw_test_env_sort;
      SwitchCompat swTestEnvSort = rootView.findViewById(id);
      if (swTestEnvSort == null) {
        break missingId;
      }

      // The assignment to AppCompatTextView is a cast: a plain TextView here throws
      // ClassCastException, which the break path does not catch.
      id = R.id.tv_channel;
      AppCompatTextView tvChannel = rootView.findViewById(id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_viot_plugin_demo;
      AppCompatTextView tvViotPluginDemo = rootView.findViewById(id);
      if (tvViotPluginDemo == null) {
        break missingId;
      }

      id = R.id.uMengAlias;
      TextView uMengAlias = rootView.findViewById(id);
      if (uMengAlias == null) {
        break missingId;
      }

      id = R.id.uMengToken;
      TextView uMengToken = rootView.findViewById(id);
      if (uMengToken == null) {
        break missingId;
      }

      id = R.id.vivoRegId;
      TextView vivoRegId = rootView.findViewById(id);
      if (vivoRegId == null) {
        break missingId;
      }

      // As with every lookup, the generic call casts the result to VSegment. A different view
      // class under vs_env fails with ClassCastException, not with the missing-view message.
      id = R.id.vs_env;
      VSegment vsEnv = rootView.findViewById(id);
      if (vsEnv == null) {
        break missingId;
      }

      id = R.id.wx_share_sw;
      SwitchCompat wxShareSw = rootView.findViewById(id);
      if (wxShareSw == null) {
        break missingId;
      }

      id = R.id.yaccount;
      TextView yaccount = rootView.findViewById(id);
      if (yaccount == null) {
        break missingId;
      }

      id = R.id.yfamily;
      TextView yfamily = rootView.findViewById(id);
      if (yfamily == null) {
        break missingId;
      }

      id = R.id.yphone;
      TextView yphone = rootView.findViewById(id);
      if (yphone == null) {
        break missingId;
      }

      id = R.id.ytoken;
      TextView ytoken = rootView.findViewById(id);
      if (ytoken == null) {
        break missingId;
      }

      // The final lookup: reaching the return below means every required id resolved to a non-null
      // view.
      id = R.id.yuserid;
      TextView yuserid = rootView.findViewById(id);
      if (yuserid == null) {
        break missingId;
      }

      // This cast is the only check that rootView is a ScrollView. Any other root view throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityTestBinding((ScrollView) rootView, deviceRnDevSw, deviceRnDevTitle,
          deviceRnDidUrl, deviceRnModelUrl, deviceRnOrigin, deviceRnPkgUrl, deviceRnPlugin,
          deviceRnPluginDevSw, deviceRnPluginDevTitle, deviceRnPluginPkgUrl, deviceRnTitle,
          greyTestSw, h5LocalDevUrl, h5LocalDevVer, h5Title, h5WhitelistDevSw, h5WhitelistTitle,
          maccount, mallRnDevSw, mallRnDevTitle, mallRnTitle, mallRnVersionEdit, mallRnWhitelistSw,
          mallRnWhitelistTitle, mpushid, mtoken, oppoRegId, rlChannel, rlViotPluginDemo, specSw,
          specialModelPlugin, speechLogSw, swTestEnvModelList, swTestEnvRn, swTestEnvSort,
          tvChannel, tvViotPluginDemo, uMengAlias, uMengToken, vivoRegId, vsEnv, wxShareSw,
          yaccount, yfamily, yphone, ytoken, yuserid);
    }
    // getResourceName returns the full package:type/entry form, so for the grey_test_sw case the
    // message ends with id/grey_test_sw. If the id is unknown to these resources, this call throws
    // Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, and thrown before any binding exists, so no partly filled instance can reach the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
