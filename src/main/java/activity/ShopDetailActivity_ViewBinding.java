/*
 * Looks up each view field of ShopDetailActivity by resource id, assigns it as the expected type,
 * and clears those fields again when unbind is called.
 */
package activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * layout.
   */
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvLoca = Utils.findRequiredViewAsType(source, R.id.tv_loca, "field 'tvLoca'", TextView.class);
    target.tvLocaJianjie = Utils.findRequiredViewAsType(source, R.id.tv_loca_jianjie, "field 'tvLocaJianjie'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.mimemex.base.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, com.mimemex.push.R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoca = null;
    target.tvLocaJianjie = null;
    target.tvPhone = null;
    target.tvTime = null;
    target.tvBook = null;
    target.ivImage = null;
    target.tvActivity = null;
  }
}
