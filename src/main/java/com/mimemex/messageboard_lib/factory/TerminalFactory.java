/*
 * Maps the terminal type configured in ImConfig to terminal-specific choices: the board activity
 * class to open, the self-profile fields sent to the IM SDK, the parameters for creating a family
 * group, and a fixed window size. Every method reads the ImConfig singleton at call time, so it
 * must be configured before any of them run. In getUserNameFace and getGroupInfo every case falls
 * through to one shared result.
 */
package com.mimemex.messageboard_lib.factory;

import com.tencent.imsdk.TIMGroupAddOpt;
import com.tencent.imsdk.TIMGroupManager;
import com.mimemex.messageboard_lib.R;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.task.BaseMsgBoardActivity;
import com.mimemex.messageboard_lib.task.app.AppMessageActivity;
import com.mimemex.messageboard_lib.task.homepad.HomePadMessageBoardActivity;
import com.mimemex.messageboard_lib.task.tv.TvMessageBoardActivity;

import java.util.HashMap;

public class TerminalFactory {

    public TerminalFactory() {

    }

    public Class<? extends BaseMsgBoardActivity> getTaskClass() {
        // Returns null for any terminal not listed below, for example FRIDGE, so callers must
        // handle a missing activity class.
        Class<? extends BaseMsgBoardActivity> cls = null;

        switch (ImConfig.getInstance().getTerminal()) {
            case TV:
                cls = TvMessageBoardActivity.class;
                break;
            case APP:
                cls = AppMessageActivity.class;
                break;
            case HOMEPAD:
            case HOMEPADPLUS:
                cls = HomePadMessageBoardActivity.class;
                break;
        }

        return cls;
    }

    public HashMap<String, Object> getUserInfo() {
        // Keys are the IM SDK's profile tags. The + "" concatenation turns a null nickname or face
        // URL into the text "null" rather than storing null.
        HashMap<String, Object> profile = new HashMap<>(3);
        //允许所有用户加好友
        profile.put("Tag_Profile_IM_AllowType", "AllowType_Type_AllowAny");
        //用户名
        profile.put("Tag_Profile_IM_Nick", ImConfig.getInstance().getNickName() + "");
        //头像
        profile.put("Tag_Profile_IM_Image", ImConfig.getInstance().getFaceUrl() + "");

        return profile;
    }

    /**
     * Returns {nickname, faceUrl}, and every case falls through to default, so the terminal never
     * changes the result. Only the face URL gets the + "" treatment, so the nickname element may
     * be null.
     */
    public String[] getUserNameFace() {
        switch (ImConfig.getInstance().getTerminal()) {
            case TV:

            case APP:

            case HOMEPAD:

            case HOMEPADPLUS:

            default:
                String[] profile = new String[]{ImConfig.getInstance().getNickName(), ImConfig.getInstance().getFaceUrl() + ""};
                return profile;
        }
    }

    /**
     * 通讯群组信息
     * 一个订阅 创建一个通讯群组
     * @param familyId
     * @param familyName
     * @return
     */
    public TIMGroupManager.CreateGroupParam getGroupInfo(String familyId, String familyName) {
        //默认为UserID的群，所有人都是用户群的成员
        String groupId = familyId;
        //默认群名称，可由户主主动修改
        String groupName = familyName;

        TIMGroupManager.CreateGroupParam param;
        switch (ImConfig.getInstance().getTerminal()) {
            case TV:

            case APP:

            case HOMEPAD:
            case HOMEPADPLUS:
            default:
                // Every terminal builds one public group whose ID is the given family ID and whose
                // name is the family name. TIM_GROUP_ADD_ANY lets anyone join without approval.
                param = new TIMGroupManager.CreateGroupParam("Public", groupName);
                param.setIntroduction("示例全屋互联网家电");//群介绍
                param.setNotification("示例全屋互联网家电");//群公告
                param.setGroupId(groupId);//群组 Id
                param.setAddOption(TIMGroupAddOpt.TIM_GROUP_ADD_ANY);
                return param;
        }
    }

    /**
     * 固定窗口宽度
     *
     * @return 固定窗口宽高度
     */
    public static int[] getWith() {
        // Width goes in wh[0] and height in wh[1], as pixels truncated from dimension resources.
        // FRIDGE and HOMEPAD share one size, and APP uses a wider, slightly shorter one. Any other
        // terminal, such as TV, gets {0, 0}.
        int[] wh = new int[2];
        switch (ImConfig.getInstance().getTerminal()) {
            case FRIDGE:
                wh[0] = (int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_540);
                wh[1] = (int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_234);
                return wh;
            case HOMEPAD:
            case HOMEPADPLUS:
                wh[0] = (int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_540);
                wh[1] = (int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_234);
                return wh;
            case APP:
                wh[0] = (int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_662);
                wh[1] = (int) ImConfig.getInstance().getContext().getResources().getDimension(R.dimen.msgboard_lib_dp_230);
                return wh;
        }
        return wh;
    }
}
