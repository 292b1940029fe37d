// Stand-in for the Tencent IM SDK (imsdk): profile of the logged-in user, kept in the in-process IMCloud.
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {

    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACEURL = "Tag_Profile_IM_Image";

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private TIMFriendshipManager() {
    }

    /** Sets fields of the logged-in user's profile, keyed by the IM profile tag names. */
    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            IMCloud.answer(callback, 6014, "not logged in");
            return;
        }
        // Only the nick and face-URL keys are applied here and any other key in the map is
        // ignored. The Tencent IM SDK sends every supported profile tag to its server.
        if (profile != null) {
            TIMUserProfile p = IMCloud.profile(user);
            synchronized (IMCloud.class) {
                if (profile.containsKey(TIM_PROFILE_TYPE_KEY_NICK)) {
                    p.setNickName(String.valueOf(profile.get(TIM_PROFILE_TYPE_KEY_NICK)));
                }
                if (profile.containsKey(TIM_PROFILE_TYPE_KEY_FACEURL)) {
                    p.setFaceUrl(String.valueOf(profile.get(TIM_PROFILE_TYPE_KEY_FACEURL)));
                }
            }
        }
        IMCloud.answer(callback, 0, null);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            IMCloud.answer(callback, 6014, "not logged in", null);
            return;
        }
        IMCloud.answer(callback, 0, null, IMCloud.profile(user));
    }
}
