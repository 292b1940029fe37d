/*
 * Shows the library's message board page and, when it is created, records a show-statistics event
 * that carries the page_source intent extra.
 */
package activity.messageboard;

import android.os.Bundle;

import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.messageboard_lib.task.app.AppMessageActivity;
import com.mimemex.viomidevice.util.StatisticsUtil2;

public class MessageBoardActivity extends AppMessageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra records page_source as 0.
        int pageSource = getIntent().getIntExtra("page_source", 0);
        MParams mParams = new MParams().add("page_source", pageSource);
        StatisticsUtil2.writeShowStatistics(this, "show_messageboard_messagepage", null, mParams.getJson());

    }


}
