/*
 * Keeps the signed-in user in three places: this object's field, the shared VIotConfigManager user
 * info (id and token), and a Gson JSON string in shared preferences under one key. Saving writes
 * all three and deleting clears all three. Reading falls back to the stored JSON when the field is
 * empty, so a saved user survives a process restart.
 */
package com.mimemex.iot.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mimemex.baselib.data.UserInfo;
import com.mimemex.baselib.manager.VIotConfigManager;
import com.mimemex.iot.bean.MimemexUser;
import com.mimemex.iot.utils.Keys;
import com.mimemex.iot.utils.SharedPreferencesHelper;

public class MimemexUserManagerImpl implements IMimemexUserManager {
    private MimemexUser mMimemexUser;
    private Context mContext;

    public MimemexUserManagerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void saveMimemexUser(MimemexUser mimemexUser) {
        mMimemexUser = mimemexUser;
        // A null argument throws here, before anything is written to preferences.
        VIotConfigManager.getINSTANCE().setUserInfo(new UserInfo(mimemexUser.getUserId(), mimemexUser.getToken()));
        // getMimemexUser parses this JSON back with Gson, so the stored string must stay readable
        // as a MimemexUser.
        String userInfoJson = new Gson().toJson(mimemexUser);
        SharedPreferencesHelper.getInstance(mContext).putStringValue(Keys.KEY_MIMEMEX_USER, userInfoJson);
    }

    @Override
    public void deleteMimemexUser() {
        mMimemexUser = null;
        VIotConfigManager.getINSTANCE().setUserInfo(null);
        SharedPreferencesHelper.getInstance(mContext).remove(Keys.KEY_MIMEMEX_USER);
    }

    @Override
    public MimemexUser getMimemexUser() {
        // Loaded from preferences on first read only. A missing or empty entry leaves the result
        // null, which is also what follows deleteMimemexUser.
        if (mMimemexUser == null) {
            String value = SharedPreferencesHelper.getInstance(mContext).getStringValue(Keys.KEY_MIMEMEX_USER);
            if (!TextUtils.isEmpty(value)) {
                mMimemexUser = new Gson().fromJson(value, MimemexUser.class);
            }
        }
        return mMimemexUser;
    }
}
