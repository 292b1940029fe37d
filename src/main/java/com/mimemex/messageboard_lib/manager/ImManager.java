/*
 * Abstract facade for starting and restarting the IM session, sending images and showing the
 * message board. getInstance returns the ImManagerImpl singleton, so callers depend only on this
 * type. The second sendImage overload carries one URL list per local photo path alongside the
 * paths.
 */
package com.mimemex.messageboard_lib.manager;

import android.content.Context;

import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.manager.mpl.ImManagerImpl;

import java.util.List;

public abstract class ImManager {

    public static ImManager getInstance() {
        return ImManagerImpl.getInstance();
    }

    /**
     * 初始化
     *
     * @param builder
     */
    public abstract void init(ImConfig.Builder builder);

    /**
     * IM初始化
     */
    public abstract void initConversation();

    /**
     * 重启IM
     */
    public abstract void resetConversation();

    /**
     * 发送图片
     *
     * @param photoPaths
     */
    public abstract void sendImage(List<String> photoPaths);

    /**
     * 发送图片 带URL
     *
     * @param photoPaths
     * @param imgUrls
     */
    public abstract void sendImage(List<String> photoPaths, List<List<String>> imgUrls);

    /**
     * 是否已经添加控件
     *
     * @return
     */
    public abstract boolean isShow();

    /**
     * 加载消息板布局
     */
    public abstract void openMessageBoard(Context context);
}
