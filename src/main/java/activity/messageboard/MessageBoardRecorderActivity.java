/*
 * Puts the library's voice recorder screen in this app's package, adding no behavior.
 */
package activity.messageboard;

import com.mimemex.messageboard_lib.task.app.AppRecorderActivity;

public class MessageBoardRecorderActivity extends AppRecorderActivity {

}
