/*
 * Receives family info; fail is optional and does nothing unless overridden.
 */
package com.mimemex.devicelib.manager.inter;

import com.mimemex.devicelib.bean.Family;

public interface IFamilyInfoCallBack {
    public void familyInfo(Family family);

    default void fail(String errorMes){

    }
}
