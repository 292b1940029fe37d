package com.mimemex.mimemex_videocall_lib.ui.fragment.phone;

/**
 * ScrollView的监听器
 */
public interface IOnScrollerChangeListener
{
    /**
     * 监听器回调方法
     * @param y 滚动变化后的值，用于设置标题栏透明度
     */
    void onScrollerChange(int y);
}
