/*
 * Connects SetPasswordActivity to its layout. The constructor looks up each required view, stores
 * it in the activity's fields and wires click and checked-change listeners back to the activity's
 * handler methods; unbind reverses all of it. The view references kept in the private fields are
 * there only so unbind can detach the listeners later. Binding must happen before the activity's
 * initView uses its fields, and unbind may run only once.
 */
package activity.block.account;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

/**
 * Implements Unbinder so the owner can release every binding with one call.
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private SetPasswordActivity target;

    private View viewForgetPwd;
    private View viewConfirm;
    private View viewClose;
    private View viewClose2;
    private View viewClose3;
    private View viewEye;
    private View viewEye2;
    private View viewEye3;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Ids come from com.renmelio.water.R unless written out in full, matching the ids in the
     * activity's annotations. Each lookup's text names the field or method and is used in the
     * error raised when the view is missing from the layout.
     */
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'tv_forget_pwdClick'");
        target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
        viewForgetPwd = view;
        // The debouncing listener ignores repeat clicks that arrive before the current one has
        // been handled, then calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_forget_pwdClick();
            }
        });
        target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
        target.rlOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_old_pwd, "field 'rlOldPwd'", RelativeLayout.class);
        // divider, tv_confirm and iv_close come from com.mimemex.base.R, while most other ids come
        // from com.renmelio.water.R, as in the annotations.
        target.divider = Utils.findRequiredView(source, com.mimemex.base.R.id.divider, "field 'divider'");
        target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
        target.etNewPwd2 = Utils.findRequiredViewAsType(source, R.id.et_new_pwd2, "field 'etNewPwd2'", EditText.class);
        view = Utils.findRequiredView(source, com.mimemex.base.R.id.tv_confirm, "field 'tvConfirm' and method 'tv_confirmClick'");
        target.tvConfirm = Utils.castView(view, com.mimemex.base.R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        // Confirm gets the same debouncing, and its handler starts a network request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_confirmClick();
            }
        });
        view = Utils.findRequiredView(source, com.mimemex.base.R.id.iv_close, "field 'ivClose' and method 'clearTextClick'");
        target.ivClose = Utils.castView(view, com.mimemex.base.R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clear icons pass the clicked view through, so clearTextClick can tell
                // them apart by id.
                target.clearTextClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close2, "field 'ivClose2' and method 'clearTextClick'");
        target.ivClose2 = Utils.castView(view, R.id.iv_close2, "field 'ivClose2'", ImageView.class);
        viewClose2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearTextClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close3, "field 'ivClose3' and method 'clearTextClick'");
        target.ivClose3 = Utils.castView(view, R.id.iv_close3, "field 'ivClose3'", ImageView.class);
        viewClose3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearTextClick(p0);
            }
        });
        // cb_eye comes from com.mimemex.push.R. All three checkboxes go to one handler, which picks
        // the field by id.
        view = Utils.findRequiredView(source, com.mimemex.push.R.id.cb_eye, "method 'onCheckedChanged'");
        // No activity field holds the checkboxes; the view is kept only so unbind can remove its
        // listener. The cast requires the layout view to be a CompoundButton.
        viewEye = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Forwards the checkbox and its new checked state unchanged.
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_eye2, "method 'onCheckedChanged'");
        viewEye2 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_eye3, "method 'onCheckedChanged'");
        viewEye3 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
    }

    /**
     * Throws if called twice: target is cleared before the fields, so a repeat call fails at the
     * null check.
     */
    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views.
        target.tvForgetPwd = null;
        target.etOldPwd = null;
        target.rlOldPwd = null;
        target.divider = null;
        target.etNewPwd = null;
        target.etNewPwd2 = null;
        target.tvConfirm = null;
        target.ivClose = null;
        target.ivClose2 = null;
        target.ivClose3 = null;

        // Each saved view loses its listener, so it no longer calls back into the activity.
        viewForgetPwd.setOnClickListener(null);
        viewForgetPwd = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewClose2.setOnClickListener(null);
        viewClose2 = null;
        viewClose3.setOnClickListener(null);
        viewClose3 = null;
        ((CompoundButton) viewEye).setOnCheckedChangeListener(null);
        viewEye = null;
        ((CompoundButton) viewEye2).setOnCheckedChangeListener(null);
        viewEye2 = null;
        ((CompoundButton) viewEye3).setOnCheckedChangeListener(null);
        viewEye3 = null;
    }
}
