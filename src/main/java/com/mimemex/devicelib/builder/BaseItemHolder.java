package com.mimemex.devicelib.builder;

import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.devicelib.builder.inter.TagViewInterface;

/**
 * @describe：设备处理父类
 */
public abstract class BaseItemHolder implements TagViewInterface.ItemHolder
{


    //解绑view 的调用
    @Override
    public void onViewDetached(BaseViewHolderImpl holder)
    {

    }

}
