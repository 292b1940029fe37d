/*
 * String constants for word-list actions, result types, pickup distance and target categories.
 * WakeupWord maps each TARGET_ name to a RESULT_TYPE_ value, so TARGET_MINOR is tagged with
 * RESULT_TYPE_MAJOR, whose value is minor.
 */
package com.quavador.dds.libwakeup.bean;

public interface WakeupConstant {


    String ACTION_CLEAR = "clear";
    String ACTION_ADD = "add";
    String ACTION_REMOVE = "remove";
    String ACTION_UPDATE = "update";

    String RESULT_TYPE_MAIN = "major";
    String RESULT_TYPE_MAJOR = "minor";
    String RESULT_TYPE_HOTWORD = "hotword";
    String RESULT_TYPE_COMMAND = "command";
    String RESULT_TYPE_INTERRUPT = "interrupt";
    String RESULT_TYPE_QUICKSTART = "quickstart";
    String RESULT_TYPE_SHADOW = "shadow";

    String PICKUP_NEAR = "near";
    String PICKUP_FAR = "far";

    String TARGET_MAIN = "MAIN";
    String TARGET_MINOR = "MINOR";
    String TARGET_QUICKSTART = "QUICKSTART";
    String TARGET_FIX = "SHORTCUT";
    String TARGET_COMMAND = "COMMAND";
    String TARGET_SHADOW = "SHADOW";
}
