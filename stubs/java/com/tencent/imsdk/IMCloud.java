// Stand-in for the Tencent IM SDK (imsdk): the IM cloud, kept in this process. It holds the groups with their members and
// messages, the user profiles and the uploaded files, so the members of a family (logged in one
// after another, or by several TIMManager users of one test) see each other's messages.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class IMCloud {

    static final class Group {
        final String id;
        final String type;
        String name;
        String owner;
        String introduction = "";
        String notification = "";
        TIMGroupAddOpt addOption = TIMGroupAddOpt.TIM_GROUP_ADD_ANY;
        final Set<String> members = new LinkedHashSet<>();
        /** Oldest first. */
        final List<TIMMessage> messages = new ArrayList<>();
        /** Per user: the highest message seq that user has read. */
        final Map<String, Long> readSeq = new HashMap<>();

        Group(String id, String type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }

    private static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    private static final Map<String, TIMUserProfile> PROFILES = new HashMap<>();
    /** uuid of an uploaded file to its content's path. */
    private static final Map<String, String> FILES = new HashMap<>();
    /** Per user: the messages that user deleted from their device. */
    private static final Map<String, Set<TIMMessage>> DELETED = new HashMap<>();
    private static long seq = 0;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IMCloud() {
    }

    static synchronized Group group(String id) {
        return id == null ? null : GROUPS.get(id);
    }

    static synchronized Group createGroup(String id, String type, String name, String owner) {
        Group g = new Group(id, type, name);
        g.owner = owner;
        GROUPS.put(id, g);
        return g;
    }

    static synchronized List<Group> groupsOf(String user) {
        List<Group> list = new ArrayList<>();
        for (Group g : GROUPS.values()) {
            if (g.members.contains(user)) {
                list.add(g);
            }
        }
        return list;
    }

    static synchronized TIMUserProfile profile(String user) {
        TIMUserProfile p = PROFILES.get(user);
        if (p == null) {
            p = new TIMUserProfile(user);
            PROFILES.put(user, p);
        }
        return p;
    }

    static synchronized void markDeleted(String user, TIMMessage msg) {
        Set<TIMMessage> set = DELETED.get(user);
        if (set == null) {
            set = new java.util.HashSet<>();
            DELETED.put(user, set);
        }
        set.add(msg);
    }

    static synchronized boolean isDeleted(String user, TIMMessage msg) {
        Set<TIMMessage> set = DELETED.get(user);
        return set != null && set.contains(msg);
    }

    static synchronized long nextSeq() {
        return ++seq;
    }

    /** Keeps an uploaded file under a new uuid; null when the file does not exist. */
    static synchronized String upload(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        FILES.put(uuid, path);
        return uuid;
    }

    /** Copies the uploaded file with this uuid to path, then answers on the main thread. */
    static void download(String uuid, String path, TIMCallBack callback) {
        String source;
        synchronized (IMCloud.class) {
            source = uuid == null ? null : FILES.get(uuid);
        }
        int code = 0;
        String desc = null;
        if (source == null || path == null) {
            code = 6004;
            desc = "file not found";
        } else {
            File dest = new File(path);
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                code = 6005;
                desc = e.getMessage();
            }
        }
        answer(callback, code, desc);
    }

    static void answer(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, desc);
            }
        });
    }

    static <T> void answer(final TIMValueCallBack<T> callback, final int code, final String desc, final T value) {
        if (callback == null) {
            return;
        }
        post(() -> {
            if (code == 0) {
                callback.onSuccess(value);
            } else {
                callback.onError(code, desc);
            }
        });
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
