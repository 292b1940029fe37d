/*
 * Both switch outcomes have empty default bodies, so an implementer overrides only the ones it
 * needs.
 */
package com.mimemex.devicelib.manager.inter;

import com.mimemex.devicelib.bean.Family;

public interface IFamilySwitchCallback {

    default void onSwitchSucc(Family family){

    }

    default void onSwitchFail(String reaon){

    }

}
