/*
 * Butter Knife binding that sets the activity's ViewPager field from its layout and clears the
 * field on unbind.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

/**
 * Binds the page holder of ShareQueryActivity (activity_share_query).
 */
public class ShareQueryActivity_ViewBinding implements Unbinder {
  private ShareQueryActivity target;

  public ShareQueryActivity_ViewBinding(ShareQueryActivity target) {
    // With no root given, views are looked up from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ShareQueryActivity_ViewBinding(ShareQueryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a ViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ShareQueryActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
