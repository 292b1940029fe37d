// Stand-in for the com.mai.baseadapterlib adapter library: the item holder that
// BaseRecyclerViewAdapter hands to initView.
package com.mai.baseadapterlib;

import android.view.View;

public class BaseViewHolderImpl extends BaseViewHolder {
    public BaseViewHolderImpl(View view) {
        super(view);
    }
}
