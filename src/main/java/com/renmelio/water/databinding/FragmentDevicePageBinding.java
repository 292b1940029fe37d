/*
 * Binds the device page layout, a RelativeLayout root, to 31 public final view fields. Thirty of
 * them are found by ID in bind, and one, deviceMainPage, is the root itself. Both inflate
 * overloads inflate fragment_device_page and pass the root to bind. bind resolves each view in a
 * fixed order and hands all of them to the private constructor, or throws with the resource name
 * of the first ID not found. After construction the fields never change, so they and getRoot
 * return the same view objects for the binding's lifetime.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.devicelib.widget.VNestedScrollView;
import com.mimemex.devicelib.widget.phone.devicelist.view.MimemexRoomDeviceViewMobileV3;
import com.mimemex.lib_base.widget.VerticalSwipeRefreshLayout;
import com.renmelio.water.R;

import devicepage.view.AddDeviceView;
import devicepage.view.WidgetContainer;

public final class FragmentDevicePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a class from another package; the layout must declare a view of this class, or a
   * subclass, under add_device_view for bind to succeed.
   */
  @NonNull
  public final AddDeviceView addDeviceView;

  @NonNull
  public final TextView allCheck;

  @NonNull
  public final TextView chooseFinish;

  @NonNull
  public final ConstraintLayout clVoicePopup;

  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Holds the same object as rootView, because bind casts the root rather than looking it up.
   */
  @NonNull
  public final RelativeLayout deviceMainPage;

  /**
   * Its declared class must match the view under the deviceView ID, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final MimemexRoomDeviceViewMobileV3 deviceView;

  @NonNull
  public final RelativeLayout editArea;

  @NonNull
  public final FrameLayout familyNameLay;

  @NonNull
  public final TextView guideBarLoginButton;

  @NonNull
  public final ImageView ivDevelop;

  @NonNull
  public final ImageView ivMessages;

  @NonNull
  public final ImageView ivMoreDeviceRedDot;

  @NonNull
  public final ImageView ivMoreOpt;

  /**
   * Declared as a RelativeLayout, unlike the neighbouring ImageView fields, so the view under
   * iv_more_opt_box must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout ivMoreOptBox;

  @NonNull
  public final ImageView ivPopup;

  @NonNull
  public final ImageView ivSpeech;

  @NonNull
  public final RelativeLayout loginGuideBar;

  @NonNull
  public final VNestedScrollView nestScrollerView;

  @NonNull
  public final ImageView newBubbleTips;

  @NonNull
  public final FrameLayout nsvDeviceList;

  @NonNull
  public final RelativeLayout realHeader;

  @NonNull
  public final VerticalSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlStatusBar;

  @NonNull
  public final TextView tvFamilyName;

  @NonNull
  public final TextView tvFamilyRole;

  @NonNull
  public final TextView tvMessagesTip;

  @NonNull
  public final TextView tvSpeechTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Plain View, so any widget class under v_status_bar is accepted.
   */
  @NonNull
  public final View vStatusBar;

  @NonNull
  public final WidgetContainer widgetContainerView;

  /**
   * Stores the views as given without checking them; bind is the only caller and guarantees none
   * is null.
   */
  private FragmentDevicePageBinding(@NonNull RelativeLayout rootView,
      @NonNull AddDeviceView addDeviceView, @NonNull TextView allCheck,
      @NonNull TextView chooseFinish, @NonNull ConstraintLayout clVoicePopup,
      @NonNull LinearLayout contentContainer, @NonNull RelativeLayout deviceMainPage,
      @NonNull MimemexRoomDeviceViewMobileV3 deviceView, @NonNull RelativeLayout editArea,
      @NonNull FrameLayout familyNameLay, @NonNull TextView guideBarLoginButton,
      @NonNull ImageView ivDevelop, @NonNull ImageView ivMessages,
      @NonNull ImageView ivMoreDeviceRedDot, @NonNull ImageView ivMoreOpt,
      @NonNull RelativeLayout ivMoreOptBox, @NonNull ImageView ivPopup,
      @NonNull ImageView ivSpeech, @NonNull RelativeLayout loginGuideBar,
      @NonNull VNestedScrollView nestScrollerView, @NonNull ImageView newBubbleTips,
      @NonNull FrameLayout nsvDeviceList, @NonNull RelativeLayout realHeader,
      @NonNull VerticalSwipeRefreshLayout refreshLayout, @NonNull RelativeLayout rlStatusBar,
      @NonNull TextView tvFamilyName, @NonNull TextView tvFamilyRole,
      @NonNull TextView tvMessagesTip, @NonNull TextView tvSpeechTips, @NonNull TextView tvTitle,
      @NonNull View vStatusBar, @NonNull WidgetContainer widgetContainerView) {
    this.rootView = rootView;
    this.addDeviceView = addDeviceView;
    this.allCheck = allCheck;
    this.chooseFinish = chooseFinish;
    this.clVoicePopup = clVoicePopup;
    this.contentContainer = contentContainer;
    this.deviceMainPage = deviceMainPage;
    this.deviceView = deviceView;
    this.editArea = editArea;
    this.familyNameLay = familyNameLay;
    this.guideBarLoginButton = guideBarLoginButton;
    this.ivDevelop = ivDevelop;
    this.ivMessages = ivMessages;
    this.ivMoreDeviceRedDot = ivMoreDeviceRedDot;
    this.ivMoreOpt = ivMoreOpt;
    this.ivMoreOptBox = ivMoreOptBox;
    this.ivPopup = ivPopup;
    this.ivSpeech = ivSpeech;
    this.loginGuideBar = loginGuideBar;
    this.nestScrollerView = nestScrollerView;
    this.newBubbleTips = newBubbleTips;
    this.nsvDeviceList = nsvDeviceList;
    this.realHeader = realHeader;
    this.refreshLayout = refreshLayout;
    this.rlStatusBar = rlStatusBar;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyRole = tvFamilyRole;
    this.tvMessagesTip = tvMessagesTip;
    this.tvSpeechTips = tvSpeechTips;
    this.tvTitle = tvTitle;
    this.vStatusBar = vStatusBar;
    this.widgetContainerView = widgetContainerView;
  }

  /**
   * Returns the same object as deviceMainPage.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicePageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false because LayoutInflater.inflate with true returns the parent instead of
    // the inflated root, which bind would then cast and search.
    View root = inflater.inflate(R.layout.fragment_device_page, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicePageBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    // Lookups follow field declaration order, and only the first failure is reported. If both
    // cl_voice_popup and tvTitle were absent, the message would name cl_voice_popup.
    missingId: {
      id = R.id.add_device_view;
      // The generic findViewById result is cast to the declared type on assignment. A view of
      // another class under this ID therefore throws ClassCastException instead of breaking out.
      AddDeviceView addDeviceView = rootView.findViewById(id);
      if (addDeviceView == null) {
        break missingId;
      }

      id = R.id.allCheck;
      TextView allCheck = rootView.findViewById(id);
      if (allCheck == null) {
        break missingId;
      }

      id = R.id.chooseFinish;
      TextView chooseFinish = rootView.findViewById(id);
      if (chooseFinish == null) {
        break missingId;
      }

      id = R.id.cl_voice_popup;
      ConstraintLayout clVoicePopup = rootView.findViewById(id);
      if (clVoicePopup == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // No lookup is made here: the root itself is used, so this step cannot fail and id keeps the
      // previous value, content_container.
      RelativeLayout deviceMainPage = (RelativeLayout) rootView;

      id = R.id.deviceView;
      // The same type rule applies to the other library and app widget types below:
      // VNestedScrollView, VerticalSwipeRefreshLayout and WidgetContainer.
      MimemexRoomDeviceViewMobileV3 deviceView = rootView.findViewById(id);
      if (deviceView == null) {
        break missingId;
      }

      id = R.id.editArea;
      RelativeLayout editArea = rootView.findViewById(id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.family_name_lay;
      FrameLayout familyNameLay = rootView.findViewById(id);
      if (familyNameLay == null) {
        break missingId;
      }

      id = R.id.guide_bar_login_button;
      TextView guideBarLoginButton = rootView.findViewById(id);
      if (guideBarLoginButton == null) {
        break missingId;
      }

      id = R.id.iv_develop;
      ImageView ivDevelop = rootView.findViewById(id);
      if (ivDevelop == null) {
        break missingId;
      }

      id = R.id.iv_messages;
      ImageView ivMessages = rootView.findViewById(id);
      if (ivMessages == null) {
        break missingId;
      }

      id = R.id.iv_more_device_redDot;
      ImageView ivMoreDeviceRedDot = rootView.findViewById(id);
      if (ivMoreDeviceRedDot == null) {
        break missingId;
      }

      id = R.id.iv_more_opt;
      ImageView ivMoreOpt = rootView.findViewById(id);
      if (ivMoreOpt == null) {
        break missingId;
      }

      id = R.id.iv_more_opt_box;
      // Looked up as a RelativeLayout, so the layout must declare that class or a subclass under
      // this ID.
      RelativeLayout ivMoreOptBox = rootView.findViewById(id);
      if (ivMoreOptBox == null) {
        break missingId;
      }

      id = R.id.iv_popup;
      ImageView ivPopup = rootView.findViewById(id);
      if (ivPopup == null) {
        break missingId;
      }

      id = R.id.iv_speech;
      ImageView ivSpeech = rootView.findViewById(id);
      if (ivSpeech == null) {
        break missingId;
      }

      id = R.id.login_guide_bar;
      RelativeLayout loginGuideBar = rootView.findViewById(id);
      if (loginGuideBar == null) {
        break missingId;
      }

      id = R.id.nest_scroller_view;
      VNestedScrollView nestScrollerView = rootView.findViewById(id);
      if (nestScrollerView == null) {
        break missingId;
      }

      id = R.id.new_bubble_tips;
      ImageView newBubbleTips = rootView.findViewById(id);
      if (newBubbleTips == null) {
        break missingId;
      }

      id = R.id.nsv_device_list;
      FrameLayout nsvDeviceList = rootView.findViewById(id);
      if (nsvDeviceList == null) {
        break missingId;
      }

      id = R.id.real_header;
      RelativeLayout realHeader = rootView.findViewById(id);
      if (realHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      VerticalSwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_status_bar;
      RelativeLayout rlStatusBar = rootView.findViewById(id);
      if (rlStatusBar == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      TextView tvFamilyName = rootView.findViewById(id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_family_role;
      TextView tvFamilyRole = rootView.findViewById(id);
      if (tvFamilyRole == null) {
        break missingId;
      }

      id = R.id.tv_messages_tip;
      TextView tvMessagesTip = rootView.findViewById(id);
      if (tvMessagesTip == null) {
        break missingId;
      }

      id = R.id.tv_speech_tips;
      TextView tvSpeechTips = rootView.findViewById(id);
      if (tvSpeechTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_status_bar;
      // As a plain View, this lookup can fail only when the ID is absent, not because of its
      // class.
      View vStatusBar = rootView.findViewById(id);
      if (vStatusBar == null) {
        break missingId;
      }

      id = R.id.widget_container_view;
      WidgetContainer widgetContainerView = rootView.findViewById(id);
      if (widgetContainerView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout again; it is the same object already held in
      // deviceMainPage.
      return new FragmentDevicePageBinding((RelativeLayout) rootView, addDeviceView, allCheck,
          chooseFinish, clVoicePopup, contentContainer, deviceMainPage, deviceView, editArea,
          familyNameLay, guideBarLoginButton, ivDevelop, ivMessages, ivMoreDeviceRedDot, ivMoreOpt,
          ivMoreOptBox, ivPopup, ivSpeech, loginGuideBar, nestScrollerView, newBubbleTips,
          nsvDeviceList, realHeader, refreshLayout, rlStatusBar, tvFamilyName, tvFamilyRole,
          tvMessagesTip, tvSpeechTips, tvTitle, vStatusBar, widgetContainerView);
    }
    // id holds the ID whose lookup returned null, and getResourceName gives its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
