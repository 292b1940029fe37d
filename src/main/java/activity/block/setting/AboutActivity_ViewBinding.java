/*
 * Binds the about screen's list, logo and filing-number label into the activity's fields. It
 * routes item clicks to onItemClick, logo clicks to iv_logoClick and label clicks to
 * tv_record_numberClick. unbind later nulls those fields and detaches every listener, so the views
 * no longer hold the activity through them.
 */
package activity.block.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View lvSettingItemView;
  private View ivLogoClickView;
  private View tvRecordNumberClickView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // This form searches for the views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a missing view fails at
    // bind time instead of showing up later as a null field.
    view = Utils.findRequiredView(source, R.id.lv_setting, "field 'lvSetting' and method 'onItemClick'");
    target.lvSetting = Utils.castView(view, R.id.lv_setting, "field 'lvSetting'", ListView.class);
    // Kept so that unbind can remove the listener from the same view.
    lvSettingItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'iv_logoClick'");
    target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
    ivLogoClickView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so very fast logo taps
    // may add less than one count each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_logoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_number, "field 'tvRecordNumber' and method 'tv_record_numberClick'");
    target.tvRecordNumber = Utils.castView(view, R.id.tv_record_number, "field 'tvRecordNumber'", AppCompatTextView.class);
    tvRecordNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_record_numberClick();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSetting = null;
    target.ivLogo = null;
    target.tvRecordNumber = null;

    ((AdapterView<?>) lvSettingItemView).setOnItemClickListener(null);
    lvSettingItemView = null;
    ivLogoClickView.setOnClickListener(null);
    ivLogoClickView = null;
    tvRecordNumberClickView.setOnClickListener(null);
    tvRecordNumberClickView = null;
  }
}
