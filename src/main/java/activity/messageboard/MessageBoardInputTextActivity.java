/*
 * Puts the library's text input screen in this app's package, adding no behavior.
 */
package activity.messageboard;

import com.mimemex.messageboard_lib.task.app.AppMessageInputTextActivity;

public class MessageBoardInputTextActivity extends AppMessageInputTextActivity {

}
