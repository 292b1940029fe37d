/*
 * Receives a whole list of families in one call.
 */
package com.mimemex.devicelib.manager.inter;

import com.mimemex.devicelib.bean.Family;

import java.util.List;

public interface IFamilyListCallBack {
    public void familyList(List<Family> familyList);
}
