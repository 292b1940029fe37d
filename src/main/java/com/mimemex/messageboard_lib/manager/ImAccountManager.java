/*
 * Abstract facade for IM account setup, login, logout, and creating and joining family groups.
 * getInstance hands back the ImAccountManagerImpl singleton, so callers code against this type
 * alone.
 */
package com.mimemex.messageboard_lib.manager;

import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.manager.mpl.ImAccountManagerImpl;
import com.mimemex.tencent_im_app.MimemexTIMObserverWapper;

public abstract class ImAccountManager {

    /**
     * Delegates to the implementation's lazily created singleton.
     */
    public static ImAccountManager getInstance() {
        return ImAccountManagerImpl.getInstance();
    }

    /**
     * 设置IM总配置
     */
    public abstract void setMessageBoardConfig();

    /**
     * 设置IM用户姓名头像等信息
     */
    public abstract void setUserInfo();

    /**
     * 登录账号
     *
     * @param userId
     * @param userSig
     * @param observer
     */
    public abstract void loginIm(String userId, String userSig, MimemexTIMObserverWapper<Boolean> observer);

    /**
     * 登出账号
     *
     * @param observer
     */
    public abstract void logoutIm(MimemexTIMObserverWapper<Boolean> observer);

    /**
     * 创建群组
     *
     * @param observerWrapper
     */
    public abstract void createGroup(MsgObserverWrapper<Boolean> observerWrapper);

    /**
     * 加入群组（家庭）
     *
     * @param observerWrapper
     */
    public abstract void joinGroup(MsgObserverWrapper<Boolean> observerWrapper);
}
