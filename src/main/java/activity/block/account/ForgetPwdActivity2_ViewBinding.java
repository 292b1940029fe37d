/*
 * Binds ForgetPwdActivity2's view fields to its layout and routes view events to its handlers,
 * then releases both on unbind. The constructor looks up each view in the given source view, casts
 * it and stores it in the target field. For views that trigger handlers, it also keeps the view in
 * a private field and attaches a listener. unbind clears the target's fields and removes those
 * listeners through the kept views. Each binding serves one target, and unbinding it twice throws.
 */
package activity.block.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class ForgetPwdActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ForgetPwdActivity2 target;

  /**
   * Views that received listeners, kept so unbind can detach exactly those listeners.
   */
  private View tvConfirmView;
  private View cbEye2View;
  private View cbEye3View;
  private View ivClose2View;
  private View ivClose3View;

  public ForgetPwdActivity2_ViewBinding(ForgetPwdActivity2 target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity2_ViewBinding(final ForgetPwdActivity2 target, View source) {
    this.target = target;

    // The findRequired calls throw if an id is missing from the layout. Every bound id must exist,
    // including those taken from com.mimemex.base.R and com.mimemex.push.R.
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
    target.divider = Utils.findRequiredView(source, com.mimemex.base.R.id.divider, "field 'divider'");
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'etNewPwd2'", EditText.class);
    View view = Utils.findRequiredView(source, com.mimemex.base.R.id.tv_confirm, "field 'tvConfirm' and method 'tv_confirmClick'");
    target.tvConfirm = Utils.castView(view, com.mimemex.base.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not send two
    // reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_confirmClick();
      }
    });
    // cbEye and ivClose are looked up and stored but get no listener, so unbind only nulls their
    // fields.
    target.cbEye = Utils.findRequiredViewAsType(source, com.mimemex.push.R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_eye2, "field 'cbEye2' and method 'onCheckedChanged'");
    target.cbEye2 = Utils.castView(view, R.id.cb_eye2, "field 'cbEye2'", CheckBox.class);
    // Both eye checkboxes feed the single onCheckedChanged handler, which tells them apart by view
    // id.
    cbEye2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_eye3, "field 'cbEye3' and method 'onCheckedChanged'");
    target.cbEye3 = Utils.castView(view, R.id.cb_eye3, "field 'cbEye3'", CheckBox.class);
    cbEye3View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.ivClose = Utils.findRequiredViewAsType(source, com.mimemex.base.R.id.iv_close, "field 'ivClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close2, "field 'ivClose2' and method 'clearTextClick'");
    target.ivClose2 = Utils.castView(view, R.id.iv_close2, "field 'ivClose2'", ImageView.class);
    ivClose2View = view;
    // Both clear icons share clearTextClick, which dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTextClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close3, "field 'ivClose3' and method 'clearTextClick'");
    target.ivClose3 = Utils.castView(view, R.id.iv_close3, "field 'ivClose3'", ImageView.class);
    ivClose3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearTextClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity2 target = this.target;
    // A second unbind call fails fast instead of dereferencing view fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvForgetPwd = null;
    target.etOldPwd = null;
    target.rlOldPwd = null;
    target.divider = null;
    target.etNewPwd = null;
    target.etNewPwd2 = null;
    target.tvConfirm = null;
    target.cbEye = null;
    target.cbEye2 = null;
    target.cbEye3 = null;
    target.ivClose = null;
    target.ivClose2 = null;
    target.ivClose3 = null;

    // Removing the listeners means the views hold no reference back to the target after unbinding.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ((CompoundButton) cbEye2View).setOnCheckedChangeListener(null);
    cbEye2View = null;
    ((CompoundButton) cbEye3View).setOnCheckedChangeListener(null);
    cbEye3View = null;
    ivClose2View.setOnClickListener(null);
    ivClose2View = null;
    ivClose3View.setOnClickListener(null);
    ivClose3View = null;
  }
}
