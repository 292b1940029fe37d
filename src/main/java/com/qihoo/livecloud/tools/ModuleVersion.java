/*
 * Keeps one version string for each SDK module in static fields and mirrors them in a named
 * preferences store. init loads every stored value into the fields. Each setter updates its field
 * and writes the value through to the store once init has created it. Getters read only the
 * in-memory fields. A setter called before init changes memory alone, and a later init overwrites
 * that value with whatever the store holds.
 */
package com.qihoo.livecloud.tools;

import android.content.Context;

import com.qihoo.livecloud.utils.PreferencesUtils;

public class ModuleVersion {
    /**
     * Name of the preferences store that holds every module version; renaming it leaves values
     * written under the old name unread.
     */
    private static final String SP_NAME = "livecloud.database.module_version";
    private static final String KEY_TOOLS_VERSION = "tools_version";
    private static final String KEY_PLAYER_VERSION = "player_version";
    private static final String KEY_LOCALSERVER_VERSION = "localserver_version";
    private static final String KEY_RECORDER_VERSION = "recorder_version";
    private static final String KEY_SCREENCAST_VERSION = "screencast_version";
    private static final String KEY_HOSTIN_VERSION = "hostin_version";
    private static final String KEY_INTERACT_VERSION = "interact_version";
    private static final String KEY_VIDEOEDIT_VERSION = "videoedit_version";

    /**
     * Kept only so the first init can build the store; nothing else in the class reads it.
     */
    private static Context mContext;
    /**
     * Null until the first init; setters use this null check to decide whether to persist.
     */
    private static PreferencesUtils preferencesUtils;
    /**
     * Every version field starts as an empty string and keeps it until init reloads from the store
     * or a setter replaces it.
     */
    private static String toolsVersion = "";
    private static String playerVersion = "";
    private static String localServerVersion = "";
    private static String recorderVersion = "";
    private static String screenCastVersion = "";
    private static String hostinVersion = "";
    private static String interactVersion = "";
    private static String videoEditorVersion = "";


    public static void init(Context context) {
        mContext = context;

        // The store is built only once, from the first context passed in; later init calls reuse
        // it and only reload the values.
        if (preferencesUtils == null) {
            preferencesUtils = new PreferencesUtils(mContext, SP_NAME);
        }

        // The reload replaces every field, including values that setters put in memory before this
        // call.
        toolsVersion = preferencesUtils.getString(KEY_TOOLS_VERSION);
        playerVersion = preferencesUtils.getString(KEY_PLAYER_VERSION);
        localServerVersion = preferencesUtils.getString(KEY_LOCALSERVER_VERSION);
        recorderVersion = preferencesUtils.getString(KEY_RECORDER_VERSION);
        screenCastVersion = preferencesUtils.getString(KEY_SCREENCAST_VERSION);
        hostinVersion = preferencesUtils.getString(KEY_HOSTIN_VERSION);
        interactVersion = preferencesUtils.getString(KEY_INTERACT_VERSION);
        videoEditorVersion = preferencesUtils.getString(KEY_VIDEOEDIT_VERSION);
    }

    public static void setToolsVersion(String v) {
        toolsVersion = v;
        // Before init the new value lives only in memory and is lost when init later reloads from
        // the store.
        if (preferencesUtils != null) {
            preferencesUtils.putString(KEY_TOOLS_VERSION, toolsVersion);
        }
    }

    public static void setPlayerVersion(String v) {
        playerVersion = v;
        if (preferencesUtils != null) {
            preferencesUtils.putString(KEY_PLAYER_VERSION, playerVersion);
        }
    }

    public static void setLocalServerVersion(String v) {
        localServerVersion = v;
        if (preferencesUtils != null) {
            preferencesUtils.putString(KEY_LOCALSERVER_VERSION, localServerVersion);
        }
    }

    public static void setRecorderVersion(String v) {
        recorderVersion = v;
        if (preferencesUtils != null) {
            preferencesUtils.putString(KEY_RECORDER_VERSION, recorderVersion);
        }
    }

    public static void setScreenCastVersion(String v) {
        screenCastVersion = v;
        if (preferencesUtils != null) {
            preferencesUtils.putString(KEY_SCREENCAST_VERSION, screenCastVersion);
        }
    }

    public static void setHostinVersion(String v) {
        hostinVersion = v;
        if (preferencesUtils != null) {
            preferencesUtils.putString(KEY_HOSTIN_VERSION, hostinVersion);
        }
    }

    public static void setInteractVersion(String v) {
        interactVersion = v;
        if (preferencesUtils != null) {
            preferencesUtils.putString(KEY_INTERACT_VERSION, interactVersion);
        }
    }

    public static void setVideoEditorVersion(String v) {
        videoEditorVersion = v;
        if (preferencesUtils != null) {
            preferencesUtils.putString(KEY_VIDEOEDIT_VERSION, videoEditorVersion);
        }
    }


    /**
     * Returns the cached field without reading the store, so the value is only as fresh as the
     * last init or setter call.
     */
    public static String getToolsVersion() {
        return toolsVersion;
    }

    public static String getPlayerVersion() {
        return playerVersion;
    }

    public static String getLocalServerVersion() {
        return localServerVersion;
    }

    public static String getRecorderVersion() {
        return recorderVersion;
    }

    public static String getScreenCastVersion() {
        return screenCastVersion;
    }

    public static String getHostinVersion() {
        return hostinVersion;
    }

    public static String getInteractVersion() {
        return interactVersion;
    }

    public static String getVideoEditorVersion() {
        return videoEditorVersion;
    }
}
