/*
 * Keeps typed references to the views of the activity_guide_connetc_ap layout. Both inflate
 * overloads build the view tree and pass its root to bind, and callers that already hold a tree
 * can call bind directly. bind looks up twelve child views by id in a fixed order and hands them,
 * with the root, to the private constructor. The first lookup that returns null ends the search
 * with an exception naming that id, so any returned instance has every field set.
 */
package com.mimemex.confignetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.confignetwork.R;

public final class ActivityGuideConnetcApBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apText;

  @NonNull
  public final TextView apText2;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView goConnect;

  @NonNull
  public final ConstraintLayout imgContainer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView resetDevice;

  @NonNull
  public final LinearLayout stepOne;

  @NonNull
  public final LinearLayout stepTwo;

  @NonNull
  public final LinearLayout toConnectInfo;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private ActivityGuideConnetcApBinding(@NonNull ConstraintLayout rootView, @NonNull TextView apText,
      @NonNull TextView apText2, @NonNull LinearLayout bottomContainer,
      @NonNull TextView goConnect, @NonNull ConstraintLayout imgContainer,
      @NonNull ImageView ivImage, @NonNull TextView resetDevice, @NonNull LinearLayout stepOne,
      @NonNull LinearLayout stepTwo, @NonNull LinearLayout toConnectInfo,
      @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.apText = apText;
    this.apText2 = apText2;
    this.bottomContainer = bottomContainer;
    this.goConnect = goConnect;
    this.imgContainer = imgContainer;
    this.ivImage = ivImage;
    this.resetDevice = resetDevice;
    this.stepOne = stepOne;
    this.stepTwo = stepTwo;
    this.toConnectInfo = toConnectInfo;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the root's layout_ attributes have no container to be resolved
   * against.
   */
  @NonNull
  public static ActivityGuideConnetcApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still passed to the inflater so it can build fitting layout parameters, but
   * attaching is done here by addView; attachToParent true with a null parent therefore throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityGuideConnetcApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide_connetc_ap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view raises its exception with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGuideConnetcApBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break leaves this labeled block, skips the constructor and falls through to the exception
    // code, with id holding the lookup that failed.
    missingId: {
      id = R.id.ap_text;
      // findViewById searches the root and all its descendants; its result is cast on assignment,
      // so a view of another class throws ClassCastException rather than taking the missing-id
      // path.
      TextView apText = rootView.findViewById(id);
      if (apText == null) {
        break missingId;
      }

      id = R.id.ap_text2;
      TextView apText2 = rootView.findViewById(id);
      if (apText2 == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.go_connect;
      TextView goConnect = rootView.findViewById(id);
      if (goConnect == null) {
        break missingId;
      }

      id = R.id.img_container;
      ConstraintLayout imgContainer = rootView.findViewById(id);
      if (imgContainer == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.reset_device;
      TextView resetDevice = rootView.findViewById(id);
      if (resetDevice == null) {
        break missingId;
      }

      id = R.id.step_one;
      LinearLayout stepOne = rootView.findViewById(id);
      if (stepOne == null) {
        break missingId;
      }

      id = R.id.step_two;
      LinearLayout stepTwo = rootView.findViewById(id);
      if (stepTwo == null) {
        break missingId;
      }

      id = R.id.to_connect_info;
      LinearLayout toConnectInfo = rootView.findViewById(id);
      if (toConnectInfo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityGuideConnetcApBinding((ConstraintLayout) rootView, apText, apText2,
          bottomContainer, goConnect, imgContainer, ivImage, resetDevice, stepOne, stepTwo,
          toConnectInfo, tvCancel, tvTitle);
    }
    // getResourceName turns the numeric id into a readable resource name, such as one ending in
    // id/ap_text2 when that view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
