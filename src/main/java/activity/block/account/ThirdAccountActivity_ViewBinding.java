/*
 * Looks up the four views ThirdAccountActivity uses and stores them in its fields, and unbind
 * clears those fields once. No listeners are wired here, since the activity sets its own row click
 * listener.
 */
package activity.block.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class ThirdAccountActivity_ViewBinding implements Unbinder {
    private ThirdAccountActivity target;

    public ThirdAccountActivity_ViewBinding(ThirdAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * iv_arrow and tv_sub_title come from com.mimemex.base.R; the other ids come from
     * com.renmelio.water.R.
     */
    public ThirdAccountActivity_ViewBinding(ThirdAccountActivity target, View source) {
        this.target = target;

        target.ivMiIcon = Utils.findRequiredViewAsType(source, R.id.iv_mi_icon, "field 'ivMiIcon'", ImageView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, com.mimemex.base.R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, com.mimemex.base.R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.rlMiBind = Utils.findRequiredViewAsType(source, R.id.rl_mi_bind, "field 'rlMiBind'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ThirdAccountActivity target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMiIcon = null;
        target.ivArrow = null;
        target.tvSubTitle = null;
        target.rlMiBind = null;
    }
}
