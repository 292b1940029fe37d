package com.quavador.dui.dds.agent.wakeup.word;

/**
 * Each value selects the JSON converter that WakeupWordIntent gets from WordBuilderFactory. Values
 * ending in INCREMENT use the incremental protocol.
 */
public enum WakeupType {
    /**
     * 累加主唤词
     */
    ADD_MAIN,
    /**
     * 删除主唤词
     */
    REMOVE_MAIN,
    /**
     * 更新主唤词
     */
    UPDATE_MAIN,
    /**
     * 清空主唤词
     */
    CLEAR_MAIN,
    /**
     * 更新副唤词
     */
    UPDATE_MINOR,

    /***************************************************
     * 命令词
     */
    /**
     * 累加命令词
     */
    ADD_COMMAND,

    /**
     * 累加命令词 增量协议
     */
    ADD_COMMAND_INCREMENT,
    /**
     * 删除命令词
     */
    REMOVE_COMMAND,
    /**
     * 更新命令词
     */
    UPDATE_COMMAND,
    /**
     * 更新命令词 增量协议
     */
    UPDATE_COMMAND_INCREMENT,
    /**
     * 清空命令词
     */
    CLEAR_COMMAND,

    REMOVE_COMMAND_INCREMENT,

    /***************************************************
     * 快捷词
     */
    /**
     * 累加快捷词
     */
    ADD_SHORTCUT,
    /**
     * 累加快捷词 增量协议
     */
    ADD_SHORTCUT_INCREMENT,
    /**
     * 删除快捷词
     */
    REMOVE_SHORTCUT,
    /**
     * 更新快捷词
     */
    UPDATE_SHORTCUT,
    /**
     * 更新快捷词 增量协议
     */
    UPDATE_SHORTCUT_INCREMENT,
    /**
     * 清空快捷词
     */
    CLEAR_SHORTCUT,

    REMOVE_SHORTCUT_INCREMENT,

    /**
     * 累加QuickStart
     */
    ADD_QUICKSTART,

    /**
     * 删除QuickStart
     */
    REMOVE_QUICKSTART,

    /**
     * 更新QuickStart
     */
    UPDATE_QUICKSTART,

    /**
     * 清空QuickStart
     */
    CLEAR_QUICKSTART,

}
