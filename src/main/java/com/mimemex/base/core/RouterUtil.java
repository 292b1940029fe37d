/*
 * Thin ARouter wrappers that build a route from a path, optionally attach a Bundle of extras, and
 * return whatever navigation yields as a plain Object.
 */
package com.mimemex.base.core;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由跳转使用
 */
public class RouterUtil {

    /**
     * 路由跳转
     */
    public static Object navigation(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    public static Object navigation(String path, Bundle bundle){
        return ARouter.getInstance().build(path)
                .with(bundle)
                .navigation();
    }
}
