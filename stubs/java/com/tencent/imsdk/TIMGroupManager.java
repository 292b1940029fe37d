// Stand-in for the Tencent IM SDK (imsdk): groups of the in-process IMCloud: create, join, members, details.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    private TIMGroupManager() {
    }

    public static class CreateGroupParam {
        private final String type;
        private final String name;
        private String groupId;
        private String introduction = "";
        private String notification = "";
        private TIMGroupAddOpt addOption = TIMGroupAddOpt.TIM_GROUP_ADD_ANY;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public CreateGroupParam setIntroduction(String introduction) {
            this.introduction = introduction;
            return this;
        }

        public CreateGroupParam setNotification(String notification) {
            this.notification = notification;
            return this;
        }

        public CreateGroupParam setAddOption(TIMGroupAddOpt addOption) {
            this.addOption = addOption;
            return this;
        }
    }

    /** Creates the group with the logged-in user as owner and member; 10021 when the id is taken. */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            IMCloud.answer(callback, 6014, "not logged in", null);
            return;
        }
        // A missing group id is refused with 10004 here, while the Tencent IM SDK lets its server
        // assign an id when none is set.
        if (param == null || param.groupId == null || param.groupId.isEmpty()) {
            IMCloud.answer(callback, 10004, "invalid group id", null);
            return;
        }
        synchronized (IMCloud.class) {
            if (IMCloud.group(param.groupId) != null) {
                IMCloud.answer(callback, 10021, "group id has been used", null);
                return;
            }
            IMCloud.Group g = IMCloud.createGroup(param.groupId, param.type, param.name, user);
            g.introduction = param.introduction;
            g.notification = param.notification;
            g.addOption = param.addOption;
            g.members.add(user);
        }
        IMCloud.answer(callback, 0, null, param.groupId);
    }

    /** Joins a group that anyone may join; 10013 when already a member, 10010 when there is no such group. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            IMCloud.answer(callback, 6014, "not logged in");
            return;
        }
        IMCloud.Group g = IMCloud.group(groupId);
        if (g == null) {
            IMCloud.answer(callback, 10010, "group not found");
            return;
        }
        synchronized (IMCloud.class) {
            if (g.members.contains(user)) {
                IMCloud.answer(callback, 10013, "already a group member");
                return;
            }
            // A group that needs approval is joined at once here. The Tencent IM SDK instead sends
            // the application to the group's admins.
            if (g.addOption == TIMGroupAddOpt.TIM_GROUP_ADD_FORBID) {
                IMCloud.answer(callback, 10014, "group forbids joining");
                return;
            }
            g.members.add(user);
        }
        IMCloud.answer(callback, 0, null);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        IMCloud.Group g = IMCloud.group(groupId);
        if (g == null) {
            IMCloud.answer(callback, 10010, "group not found");
            return;
        }
        synchronized (IMCloud.class) {
            g.members.remove(user);
        }
        IMCloud.answer(callback, 0, null);
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callback) {
        IMCloud.Group g = IMCloud.group(groupId);
        if (g == null) {
            IMCloud.answer(callback, 10010, "group not found", null);
            return;
        }
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        synchronized (IMCloud.class) {
            for (String member : g.members) {
                list.add(new TIMGroupMemberInfo(member));
            }
        }
        IMCloud.answer(callback, 0, null, list);
    }

    /** Details of the given groups; a group that does not exist comes back with result code 10010. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        List<TIMGroupDetailInfoResult> list = new ArrayList<>();
        if (groupIds != null) {
            synchronized (IMCloud.class) {
                for (String id : groupIds) {
                    IMCloud.Group g = IMCloud.group(id);
                    if (g == null) {
                        list.add(new TIMGroupDetailInfoResult(10010, id, "", "", 0));
                    } else {
                        list.add(new TIMGroupDetailInfoResult(0, g.id, g.name, g.owner, g.members.size()));
                    }
                }
            }
        }
        IMCloud.answer(callback, 0, null, list);
    }
}
