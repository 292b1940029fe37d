/*
 * Binds AlbumActivity's view fields to the views with matching ids and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Every lookup is required, so a missing id or a view of the wrong class
 * throws at binding time, with the field name in the message. unbind can run only once: it drops
 * the target reference first and then nulls each field, and a second call throws
 * IllegalStateException.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  public AlbumActivity_ViewBinding(AlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.vpAlbum = Utils.findRequiredViewAsType(source, R.id.vp_album, "field 'vpAlbum'", ViewPager.class);
    target.idBack = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'idBack'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", Button.class);
    target.rightIconImage = Utils.findRequiredViewAsType(source, R.id.right_icon_image, "field 'rightIconImage'", ImageView.class);
    target.idTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'idTitle'", TextView.class);
    // devideTop and vIndicator are used only as plain View, so they are looked up without a type
    // check.
    target.devideTop = Utils.findRequiredView(source, R.id.devide_top, "field 'devideTop'");
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tvSd'", TextView.class);
    target.vIndicator = Utils.findRequiredView(source, R.id.v_indicator, "field 'vIndicator'");
    target.tvAlbumMana = Utils.findRequiredViewAsType(source, R.id.tv_album_mana, "field 'tvAlbumMana'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpAlbum = null;
    target.idBack = null;
    target.rightIcon = null;
    target.rightIconImage = null;
    target.idTitle = null;
    target.devideTop = null;
    target.tvMobile = null;
    target.tvSd = null;
    target.vIndicator = null;
    target.tvAlbumMana = null;
  }
}
