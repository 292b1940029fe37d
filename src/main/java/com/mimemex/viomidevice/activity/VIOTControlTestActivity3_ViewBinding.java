/*
 * Connects VIOTControlTestActivity3 to its layout. The constructor binds iv_btn and tv_tip to the
 * activity fields. It attaches debounced click listeners: iv_btn calls bt_openClick and iv_btn2
 * calls bt_closeClick. The two clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class VIOTControlTestActivity3_ViewBinding extends BaseVIOTControlTestActivity_ViewBinding {
    private VIOTControlTestActivity3 target;

    private View view2c1b;

    private View view2c1c;

    public VIOTControlTestActivity3_ViewBinding(VIOTControlTestActivity3 target) {
        this(target, target.getWindow().getDecorView());
    }

    public VIOTControlTestActivity3_ViewBinding(final VIOTControlTestActivity3 target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails at once if iv_btn is missing, naming both the field and the click method bound to
        // it.
        view = Utils.findRequiredView(source, R.id.iv_btn, "field 'ivBtn' and method 'bt_openClick'");
        target.ivBtn = Utils.castView(view, R.id.iv_btn, "field 'ivBtn'", ImageView.class);
        view2c1b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bt_openClick();
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // iv_btn2 is only used for its click, so it is not assigned to any activity field. It is
        // stored in view2c1c for unbind.
        view = Utils.findRequiredView(source, R.id.iv_btn2, "method 'bt_closeClick'");
        view2c1c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bt_closeClick();
            }
        });
    }

    @Override
    public void unbind() {
        VIOTControlTestActivity3 target = this.target;
        // Calling unbind twice throws. The first call clears target, the activity view fields and
        // both click listeners, then calls the base unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBtn = null;
        target.tvTip = null;

        view2c1b.setOnClickListener(null);
        view2c1b = null;
        view2c1c.setOnClickListener(null);
        view2c1c = null;

        super.unbind();
    }
}
