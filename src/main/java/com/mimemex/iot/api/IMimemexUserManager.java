/*
 * Saves, deletes and reads back the signed-in MimemexUser; implementations choose the storage.
 */
package com.mimemex.iot.api;

import com.mimemex.iot.bean.MimemexUser;

/**
 * 登录用户的保存与读取
 */
public interface IMimemexUserManager {
    void saveMimemexUser(MimemexUser mimemexUser);

    void deleteMimemexUser();

    MimemexUser getMimemexUser();
}
