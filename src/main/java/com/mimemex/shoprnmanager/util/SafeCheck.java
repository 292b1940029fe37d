package com.mimemex.shoprnmanager.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mimemex.vlog.Vlog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Warns when a long-lived proxy or listener is an inner (anonymous or non-static) class whose
 * hidden outer reference points at an Activity, Fragment, Dialog or View: ShopRNManager keeps
 * these objects for the life of the RN instance, so such an outer object would leak.
 */
public class SafeCheck {

    private static final String TAG = "ShopRNManager";

    public static void checkMemoryLeakRisk(String name, Object object) {
        if (object == null) {
            return;
        }
        Class<?> clazz = object.getClass();
        while (clazz != null && clazz != Object.class) {
            if (clazz.getEnclosingClass() != null && !Modifier.isStatic(clazz.getModifiers())) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (!field.isSynthetic() || !field.getName().startsWith("this$")) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object outer = field.get(object);
                        if (outer instanceof Activity || outer instanceof Fragment
                                || outer instanceof Dialog || outer instanceof View) {
                            Vlog.w(TAG, name + " 的实现 " + object.getClass().getName()
                                    + " 持有 " + outer.getClass().getName()
                                    + "，存在内存泄漏风险，请使用静态类或独立类实现");
                        }
                    } catch (Exception e) {
                        // the outer reference cannot be read: nothing to report
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
    }
}
