/*
 * Connects VIOTControlTestActivity2 to its layout. The constructor looks up iv_btn and tv_tip in
 * the source view and assigns them to the activity fields. It routes iv_btn taps to bt_openClick
 * through a DebouncingOnClickListener. unbind clears these references, then lets the base binding
 * release its own.
 */
package com.mimemex.viomidevice.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;

public class VIOTControlTestActivity2_ViewBinding extends BaseVIOTControlTestActivity_ViewBinding {
    private VIOTControlTestActivity2 target;

    private View view2c1b;

    public VIOTControlTestActivity2_ViewBinding(VIOTControlTestActivity2 target) {
        // Uses the window decor view as the search root, so the views must already be inflated
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public VIOTControlTestActivity2_ViewBinding(final VIOTControlTestActivity2 target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails at once if the layout lacks iv_btn. The message names both the field and the click
        // method tied to it.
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
    }

    @Override
    public void unbind() {
        VIOTControlTestActivity2 target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBtn = null;
        target.tvTip = null;

        view2c1b.setOnClickListener(null);
        view2c1b = null;

        super.unbind();
    }
}
