/*
 * Binds BindMobileActivity's annotated fields and click handlers. The constructor looks up each
 * view by id in the given root and casts it into the target field. The code, save and clear views
 * also get debounced listeners that call tv_get_codeClick, tv_saveClick and iv_closeClick. unbind
 * reverses all of this and may run only once.
 */
package activity.block.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  /**
   * Kept so that unbind can detach the listener set on it.
   */
  private View viewTvGetCode;

  private View viewTvSave;

  private View viewIvClose;

  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;
    // Each required lookup throws if the id is missing from the layout, and names the field in its
    // message.
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    View viewTvGetCode1;
    viewTvGetCode1 = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'tv_get_codeClick'");
    target.tvGetCode = Utils.castView(viewTvGetCode1, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = viewTvGetCode1;
    // The debouncing listener drops extra clicks that arrive before its posted reset runs, so a
    // double tap does not send two code requests.
    viewTvGetCode1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_get_codeClick();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View viewTvSave1;
    viewTvSave1 = Utils.findRequiredView(source, com.mimemex.base.R.id.tv_save, "field 'tvSave' and method 'tv_saveClick'");
    target.tvSave = Utils.castView(viewTvSave1, com.mimemex.base.R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = viewTvSave1;
    viewTvSave1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_saveClick();
      }
    });
    View viewIvClose1;
    viewIvClose1 = Utils.findRequiredView(source, com.mimemex.base.R.id.iv_close, "field 'ivClose' and method 'iv_closeClick'");
    target.ivClose = Utils.castView(viewIvClose1, com.mimemex.base.R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = viewIvClose1;
    viewIvClose1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_closeClick();
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, com.mimemex.push.R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, com.mimemex.base.R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileNumber = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.tvSave = null;
    target.ivClose = null;
    target.tvMobile = null;
    target.ivLoading = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
