/*
 * Switches the status bar between dark icons on a light background and light icons, using three
 * routes in a fixed order. setStatusBarLightMode tries MIUISetStatusBarLightMode first, then
 * FlymeSetStatusBarLightMode, then the platform light-status-bar flag. Each reflective route
 * catches every exception and returns false, so a missing vendor class, field or method makes the
 * chain fall through to the next route. The int returned tells the caller which route took effect,
 * or 0 if none did.
 */
package com.mimemex.commonviomi.api.zxing;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemUIUtil {

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param context  fragmentActivity
     * @param light    是否把状态栏字体及图标颜色设置为深色
     * @return int 1 为MIUI，2 为Flyme，3 为Android 6.0及以上，0 为未设置
     * <p>
     */
    public static int setStatusBarLightMode(FragmentActivity context,
                                            boolean light) {
        // Stays 0 below API 19, and also on API 19–22 when both reflective routes return false.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A true result here skips both later routes. On API 24+ with light true, this call
            // sets platform flags on the window even when it then returns false.
            if (MIUISetStatusBarLightMode(context, light)) {
                result = 1;
            } else if (FlymeSetStatusBarLightMode(context, light)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (light) {
                    // setSystemUiVisibility replaces the whole flag set, so any visibility flags
                    // set earlier on the decor view are dropped. LAYOUT_FULLSCREEN lets content
                    // lay out under the status bar.
                    context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    // Leaving out LIGHT_STATUS_BAR turns the icons light again while keeping the
                    // same fullscreen layout flag.
                    context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                }
                result = 3;
            }
        }
        return result;
    }


    /**
     * 小米手机沉浸式状态栏暗色和亮色模式切换
     * @param activity 传入的activity参数
     * @param dark 为true时表示黑色状态栏图标，为fale时表示白色状态栏图标
     * @return boolean
     */
    @SuppressLint("PrivateApi")
    public static boolean MIUISetStatusBarLightMode(FragmentActivity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        // setExtraFlags is looked up on the runtime class of this Window object, not on the Window
        // type itself.
        Class clazz = window.getClass();
        try {
            // With dark false this block is skipped, and only the extra flag below changes.
            // FLAG_TRANSLUCENT_STATUS is cleared because the light-status-bar flag has no effect
            // while it is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && dark ) {
                Window mWindow = activity.getWindow();
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // This replaces every visibility flag with LIGHT_STATUS_BAR alone, so earlier
                // layout flags on the decor view are dropped.
                mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            // Throws ClassNotFoundException where this class does not exist, which is caught and
            // leaves result false.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            // The call below always passes darkModeFlag as the second argument; the first is
            // darkModeFlag when dark is true and 0 when it is false.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            //只需要状态栏图标和字体变黑色则第二个参数传darkModeFlag
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            // Reached only after every reflective step has succeeded.
            result = true;
        } catch (Exception ignored) { }
        return result;
    }

    /**
     * 魅族手机通过反射设置状态栏图标深色模式
     */
    @SuppressLint("PrivateApi")
    public static boolean FlymeSetStatusBarLightMode(FragmentActivity activity, boolean light) {
        // Stays false when activity is null or when any reflective step throws.
        boolean result = false;
        try {
            if (activity != null) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // These fields are looked up on the platform LayoutParams class. Where they are
                // absent, NoSuchFieldException is caught and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // Static field, so a null instance is passed.
                int bit = darkFlag.getInt(null);
                // Reads the current flags from this window's params so that the other bits survive
                // the update.
                int value = meizuFlags.getInt(lp);
                // For example, with bit 0x200 and value 0x1, light gives 0x201. Clearing instead
                // gives 0x1 & ~0x200 = 0x1, so the call is harmless when the bit is already clear.
                if (light) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the field only changes the lp object; setAttributes applies the changed
                // params to the window.
                activity.getWindow().setAttributes(lp);
                result = true;
            }
        } catch (Exception ignored) { }
        return result;
    }
}
