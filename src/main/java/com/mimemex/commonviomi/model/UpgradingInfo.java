package com.mimemex.commonviomi.model;

/**
 * 控制升级信息显示
 */

public class UpgradingInfo {
    public static final int PROGRESS_FAIL_CODE = -1;

    /**
     * 升级标志，用来表示正在升级还是升级已经完成
     * true，正在升级，
     * false,校验和完成
     */
    public boolean isUpgrading;
    /**
     *  显示文字
     *  如：下载中，请稍等...取代原来的“新版本固件升级”等文字
     */
    public String description;
    /**
     * 升级进度值
     * 大于等于 0 代表正在升级
     * 等于 PROGRESS_FAIL_CODE 表示校验失败
     * 等于100，校验成功
     */
    public int progress;


    /**
     * Sets all three fields at once. Pass PROGRESS_FAIL_CODE (-1) as progress to signal a failed
     * check.
     */
    public void setData(boolean isUpgrading, int progress, String description) {
        this.isUpgrading = isUpgrading;
        this.description = description;
        this.progress = progress;
    }
}
