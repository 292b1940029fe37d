package com.mimemex.messageboard_lib.config;

/**
 * <pre>
 *     desc: 终端列表
 * </pre>
 */
public enum TerminalSource {

    /**
     * Terminal kinds the library can run on, chosen through Builder.setTerminal.
     */
    APP, //app终端
    FRIDGE,//冰箱终端
    TV,//电视终端
    HOMEPAD,//HomePad终端
    HOMEPADPLUS//HomePad Plus终端

}
