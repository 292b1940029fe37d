/*
 * Receives the updated Family through updateFamilyInfo.
 */
package com.mimemex.devicelib.manager.inter;

import com.mimemex.devicelib.bean.Family;

public interface IFamilyChangeListener {

    void updateFamilyInfo(Family family);
}
