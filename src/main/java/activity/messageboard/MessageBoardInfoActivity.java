/*
 * Puts the library's message board info screen in this app's package, adding no behavior.
 */
package activity.messageboard;

import com.mimemex.messageboard_lib.task.app.AppMessageBoardInfoActivity;

public class MessageBoardInfoActivity extends AppMessageBoardInfoActivity {

}
