/*
 * Binds the views of the activity_setting layout to typed final fields. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to the parent, and hand the root to
 * bind. bind looks up eighteen child views by id in a fixed order and constructs the binding only
 * once all are found. The first null result ends the search with a NullPointerException naming
 * that id, so a returned binding has every field set.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.MiLantingTextView;

/**
 * An immutable holder: every field is final and set once in the private constructor, whose only
 * caller is bind.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to it, so the layout's top element must be
   * that class or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutAlerm;

  @NonNull
  public final LinearLayout layoutFerVer;

  /**
   * Unlike the other layout fields this one is a ConstraintLayout, so the element with id
   * layout_flid must be that class, or its lookup's cast fails.
   */
  @NonNull
  public final ConstraintLayout layoutFlid;

  @NonNull
  public final LinearLayout layoutMask;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final LinearLayout layoutStorge;

  @NonNull
  public final LinearLayout layoutWifi;

  /**
   * The three switches are typed android.widget.Switch, so the layout must use that class or a
   * subclass for switch_alerm, switch_flid and switch_musk.
   */
  @NonNull
  public final Switch switchAlerm;

  @NonNull
  public final Switch switchFlid;

  @NonNull
  public final Switch switchMusk;

  @NonNull
  public final MiLantingTextView tvAlbum;

  @NonNull
  public final MiLantingTextView tvDelete;

  @NonNull
  public final MiLantingTextView tvFerVer;

  @NonNull
  public final MiLantingTextView tvName;

  @NonNull
  public final MiLantingTextView tvStorage;

  @NonNull
  public final MiLantingTextView tvTitleAble;

  @NonNull
  public final MiLantingTextView tvTitleCommon;

  @NonNull
  public final MiLantingTextView tvWifi;

  /**
   * Private; bind is the only caller and passes views it has already checked to be non-null, in
   * field order.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutAlerm, @NonNull LinearLayout layoutFerVer,
      @NonNull ConstraintLayout layoutFlid, @NonNull LinearLayout layoutMask,
      @NonNull LinearLayout layoutName, @NonNull LinearLayout layoutStorge,
      @NonNull LinearLayout layoutWifi, @NonNull Switch switchAlerm, @NonNull Switch switchFlid,
      @NonNull Switch switchMusk, @NonNull MiLantingTextView tvAlbum,
      @NonNull MiLantingTextView tvDelete, @NonNull MiLantingTextView tvFerVer,
      @NonNull MiLantingTextView tvName, @NonNull MiLantingTextView tvStorage,
      @NonNull MiLantingTextView tvTitleAble, @NonNull MiLantingTextView tvTitleCommon,
      @NonNull MiLantingTextView tvWifi) {
    this.rootView = rootView;
    this.layoutAlerm = layoutAlerm;
    this.layoutFerVer = layoutFerVer;
    this.layoutFlid = layoutFlid;
    this.layoutMask = layoutMask;
    this.layoutName = layoutName;
    this.layoutStorge = layoutStorge;
    this.layoutWifi = layoutWifi;
    this.switchAlerm = switchAlerm;
    this.switchFlid = switchFlid;
    this.switchMusk = switchMusk;
    this.tvAlbum = tvAlbum;
    this.tvDelete = tvDelete;
    this.tvFerVer = tvFerVer;
    this.tvName = tvName;
    this.tvStorage = tvStorage;
    this.tvTitleAble = tvTitleAble;
    this.tvTitleCommon = tvTitleCommon;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. false keeps the inflater from adding the view,
    // so it is added at most once, below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // A layout missing any of the eighteen ids fails here through bind's exception.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if layout_flid is absent, the first two lookups succeed, id is set to
    // R.id.layout_flid, the lookup returns null, and the break carries that id to the throw below.
    missingId: {
      id = R.id.layout_alerm;
      // findViewById searches the root and its descendants. A match of the wrong class throws
      // ClassCastException at this assignment rather than breaking out.
      LinearLayout layoutAlerm = rootView.findViewById(id);
      if (layoutAlerm == null) {
        break missingId;
      }

      id = R.id.layout_fer_ver;
      LinearLayout layoutFerVer = rootView.findViewById(id);
      if (layoutFerVer == null) {
        break missingId;
      }

      id = R.id.layout_flid;
      ConstraintLayout layoutFlid = rootView.findViewById(id);
      if (layoutFlid == null) {
        break missingId;
      }

      id = R.id.layout_mask;
      LinearLayout layoutMask = rootView.findViewById(id);
      if (layoutMask == null) {
        break missingId;
      }

      id = R.id.layout_name;
      LinearLayout layoutName = rootView.findViewById(id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layout_storge;
      LinearLayout layoutStorge = rootView.findViewById(id);
      if (layoutStorge == null) {
        break missingId;
      }

      id = R.id.layout_wifi;
      LinearLayout layoutWifi = rootView.findViewById(id);
      if (layoutWifi == null) {
        break missingId;
      }

      id = R.id.switch_alerm;
      Switch switchAlerm = rootView.findViewById(id);
      if (switchAlerm == null) {
        break missingId;
      }

      id = R.id.switch_flid;
      Switch switchFlid = rootView.findViewById(id);
      if (switchFlid == null) {
        break missingId;
      }

      id = R.id.switch_musk;
      Switch switchMusk = rootView.findViewById(id);
      if (switchMusk == null) {
        break missingId;
      }

      id = R.id.tv_album;
      MiLantingTextView tvAlbum = rootView.findViewById(id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      MiLantingTextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_fer_ver;
      MiLantingTextView tvFerVer = rootView.findViewById(id);
      if (tvFerVer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      MiLantingTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_storage;
      MiLantingTextView tvStorage = rootView.findViewById(id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tv_title_able;
      MiLantingTextView tvTitleAble = rootView.findViewById(id);
      if (tvTitleAble == null) {
        break missingId;
      }

      id = R.id.tv_title_common;
      MiLantingTextView tvTitleCommon = rootView.findViewById(id);
      if (tvTitleCommon == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      MiLantingTextView tvWifi = rootView.findViewById(id);
      if (tvWifi == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The root cast throws ClassCastException if
      // the top element is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, layoutAlerm, layoutFerVer,
          layoutFlid, layoutMask, layoutName, layoutStorge, layoutWifi, switchAlerm, switchFlid,
          switchMusk, tvAlbum, tvDelete, tvFerVer, tvName, tvStorage, tvTitleAble, tvTitleCommon,
          tvWifi);
    }
    // getResourceName gives the full package:id/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    // The error message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
