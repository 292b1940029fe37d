package com.mimemex.messageboard_lib.task.tv;

import com.mimemex.messageboard_lib.task.homepad.HomePadMessageBoardActivity;

/**
 * 电视终端留言板：与HomePad留言板相同的界面与交互
 */
public class TvMessageBoardActivity extends HomePadMessageBoardActivity {
}
