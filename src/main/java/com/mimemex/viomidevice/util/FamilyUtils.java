/*
 * Turns the current family from the device centre's family manager into display text: the family
 * name and the current user's role label.
 */
package com.mimemex.viomidevice.util;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.newfamily.MemberList;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.common.DeviceRouter;

public class FamilyUtils {

    public static String getFamilyName(Context context) {
        Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        if (currentFamily == null) {
            // With no current family, the name falls back to the user's name followed by a
            // localized suffix string.
            return DeviceRouter.getInstance().getMimemexUserName() + context.getString(R.string.who_home);
        }
        return currentFamily.getFamilyName();
    }

    public static String getFamilyRole(Context context) {
        Family currentFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
        // Returns an empty string when there is no current family or no member info for the
        // current user.
        if (currentFamily == null) {
            return "";
        }
        MemberList currentUserMemberInfo = currentFamily.getCurrentUserMemberInfo();
        if (currentUserMemberInfo == null) {
            return "";
        }

        return getRole(currentUserMemberInfo.getPrivilegeGroup());
    }

    /**
     * Maps privilege group 1 to the admin label, 2 to normal and 3 to advanced, read from the top
     * activity's resources. Any other value gives an empty string.
     */
    public static String getRole(int group) {
        switch (group) {
            case 1:
                return ActivityUtils.getTopActivity().getString(R.string.devicelist_admin);
            case 2:
                return ActivityUtils.getTopActivity().getString(R.string.devicelist_normal);
            case 3:
                return ActivityUtils.getTopActivity().getString(R.string.devicelist_advanced);
        }
        return "";
    }


}
