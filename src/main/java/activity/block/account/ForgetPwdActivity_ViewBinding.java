/*
 * Binds ForgetPwdActivity's number field, code field and two buttons from the given source view.
 * Debounced clicks on the get-code and submit buttons go to their handlers. On unbind it nulls
 * those fields and detaches the listeners, and a second unbind throws.
 */
package activity.block.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View tvGetCodeView;
  private View tvSaveView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if its id is missing from the layout; the submit button's id
    // comes from another module's R class.
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'tv_get_codeClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_get_codeClick();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, com.mimemex.base.R.id.tv_save, "field 'tvSave' and method 'tv_saveClick'");
    target.tvSave = Utils.castView(view, com.mimemex.base.R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_saveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobileNumber = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.tvSave = null;

    // Detaching goes through the kept views rather than the target's fields, because those fields
    // were nulled just above.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
