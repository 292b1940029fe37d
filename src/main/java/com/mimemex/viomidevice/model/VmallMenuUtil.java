/*
 * Builds the six entries of a side menu, each with a localized title from string resources and,
 * for the first four, an icon. It returns them in a new list in a fixed order.
 */
package com.mimemex.viomidevice.model;

import android.content.Context;

import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.model.bean.VmallMenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 商城侧边栏菜单工具类
 */

public class VmallMenuUtil {

    /**
     * 获取菜单数据
     */
    public static List<VmallMenuInfo> getMenuList(Context context) {

        List<VmallMenuInfo> list = new ArrayList<>();

        // Titles are read through the given context on every call, so they match that context's
        // current locale and a fresh list is built each time.
        VmallMenuInfo one = new VmallMenuInfo();
        one.drawableId = R.drawable.icon_mi;
        one.title = context.getString(R.string.third_account_bind);

        VmallMenuInfo two = new VmallMenuInfo();
        two.drawableId = R.drawable.icon_device_share;
        two.title = context.getString(R.string.device_sharing);

        VmallMenuInfo three = new VmallMenuInfo();
        three.drawableId = R.drawable.icon_gateway;
        three.title = context.getString(R.string.text_gateway_list);

        VmallMenuInfo four = new VmallMenuInfo();
        four.drawableId = R.drawable.icon_scene;
        four.title = context.getString(R.string.text_smart_scene);

        VmallMenuInfo five = new VmallMenuInfo();
        // The fifth and sixth entries never have drawableId assigned here.
        five.title = context.getString(R.string.devicelist_roomedit);

        VmallMenuInfo six = new VmallMenuInfo();
        six.title = context.getString(R.string.text_user_help);

        list.add(one);
        list.add(two);
        list.add(three);
        list.add(four);
        list.add(five);
        list.add(six);

        return list;
    }
}
