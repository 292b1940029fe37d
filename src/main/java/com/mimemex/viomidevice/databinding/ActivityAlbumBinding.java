/*
 * Binds the activity_album layout, rooted in a ConstraintLayout, to typed fields for six children,
 * one of which is an included title bar held as its own nested binding. inflate builds the tree,
 * and bind resolves every ID up front and throws on the first missing view. Because of that check,
 * the fields of a constructed binding are never null.
 */
package com.mimemex.viomidevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.mimemex.commonviomi.databinding.TitleBarCommonBinding;
import com.mimemex.viomidevice.R;

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleBarCommonBinding include;

  @NonNull
  public final TextView tvAlbumMana;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvSd;

  @NonNull
  public final View vIndicator;

  @NonNull
  public final ViewPager vpAlbum;

  private ActivityAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleBarCommonBinding include, @NonNull TextView tvAlbumMana,
      @NonNull TextView tvMobile, @NonNull TextView tvSd, @NonNull View vIndicator,
      @NonNull ViewPager vpAlbum) {
    this.rootView = rootView;
    this.include = include;
    this.tvAlbumMana = tvAlbumMana;
    this.tvMobile = tvMobile;
    this.tvSd = tvSd;
    this.vIndicator = vIndicator;
    this.vpAlbum = vpAlbum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the parent only supplies layout params; attaching is left to addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Only the include's root view is checked here; TitleBarCommonBinding.bind then resolves the
      // title bar's own children before the remaining views of this layout are looked up.
      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      TitleBarCommonBinding binding_include = TitleBarCommonBinding.bind(include);

      id = R.id.tv_album_mana;
      TextView tvAlbumMana = rootView.findViewById(id);
      if (tvAlbumMana == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_sd;
      TextView tvSd = rootView.findViewById(id);
      if (tvSd == null) {
        break missingId;
      }

      id = R.id.v_indicator;
      View vIndicator = rootView.findViewById(id);
      if (vIndicator == null) {
        break missingId;
      }

      id = R.id.vp_album;
      ViewPager vpAlbum = rootView.findViewById(id);
      if (vpAlbum == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs the root to be a ConstraintLayout
      // or it throws ClassCastException.
      return new ActivityAlbumBinding((ConstraintLayout) rootView, binding_include, tvAlbumMana,
          tvMobile, tvSd, vIndicator, vpAlbum);
    }
    // id still holds the ID whose lookup failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
