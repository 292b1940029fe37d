/*
 * Reports the outcome of a feature control: success carries the affected FeatureItem, and failure
 * carries nothing.
 */
package com.mimemex.devicelib.manager.inter;

import com.mimemex.devicelib.bean.FeatureData;

public interface FeatureControlCallBack {
    /**
     * 控制反馈成功
     */
    public void controlSuccess(FeatureData.FeatureItem item);

    /**
     * 控制反馈失败
     */
    public void controlFail();


}
