/*
 * Stubs the message-page endpoint so each title echoes the requested msgType, saves a signed-in
 * user, and opens the activity with title "Orders" and type 3. It polls the main looper until the
 * adapter holds rows, then checks both rows arrived in order and carry type 3. Finally it lays out
 * the list and taps the second row, whose accessUrl names the share topic, and expects the share
 * query screen with invite type 1.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.viomidevice.activity.ShareQueryActivity;
import com.mimemex.viomidevice.model.bean.UserMessageEntity;
import com.renmelio.water.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import adapter.MessageAggregationAdapter;
import support.DeviceAdd;
import support.Host;

/** One message type's list: the messages the cloud holds for that type are listed under the type's name; a tap opens one. */
@RunWith(RobolectricTestRunner.class)
public class MessageAggregationActivityTest {

    @Test
    public void listsTheMessagesOfTheType() {
        // Echoing msgType into the titles proves the activity sent its MsgType extra (3) as the
        // query parameter.
        Host.useCloudStub().on("/msg-web/services/push/app/page/", call -> {
            String type = call.query.get("msgType");
            // The second item's accessUrl is a JSON string escaped inside JSON, carrying topic
            // "share" and shareType 1. The tap below is expected to turn it into the
            // shareInviteType extra.
            return "{\"code\":100,\"result\":{\"totalPageNum\":1,\"nowPage\":1,\"total\":2,\"list\":["
                    + "{\"messageId\":\"a\",\"title\":\"First of type " + type + "\",\"createdTime\":2000},"
                    + "{\"messageId\":\"b\",\"title\":\"Second of type " + type + "\",\"createdTime\":1000,"
                    + "\"accessUrl\":\"{\\\"topic\\\":\\\"share\\\",\\\"shareType\\\":1}\"}]}}";
        });
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV; // DeviceApi's environment, as the developer page sets it
        MimemexUser user = new MimemexUser();
        user.setAccount("acc8");
        user.setAccess_token("tok8");
        user.setUserId("u8");
        MimemexUserManager.INSTANCE.saveUser(RuntimeEnvironment.getApplication(), user);

        Intent in = new Intent().putExtra("Title", "Orders").putExtra("MsgType", 3).putExtra("MsgCount", 0);
        MessageAggregationActivity page = Robolectric.buildActivity(MessageAggregationActivity.class, in).setup().get();
        assertEquals("Orders", ((TextView) page.findViewById(com.mimemex.iot.R.id.id_title)).getText().toString());

        RecyclerView list = page.findViewById(R.id.rcv_message_aggregation);
        List<?> rows = ((MessageAggregationAdapter) list.getAdapter()).getDatas();
        // The loop runs up to 200 rounds of 25 ms, about 5 s. The sleep lets work off the main
        // thread finish, idle runs what it posted, and the rows are read again from the adapter
        // each round.
        for (int i = 0; i < 200 && rows.isEmpty(); i++) {
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
            rows = ((MessageAggregationAdapter) list.getAdapter()).getDatas();
        }
        assertEquals(2, rows.size());
        assertEquals("First of type 3", ((UserMessageEntity.Result.MessageItem) rows.get(0)).getTitle());
        assertEquals("Second of type 3", ((UserMessageEntity.Result.MessageItem) rows.get(1)).getTitle());

        // tapping the share message opens the share page at its list (the invitations received)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // No view holders exist until the RecyclerView is explicitly measured and laid out;
        // 1080x1920 leaves room for both rows.
        list.layout(0, 0, 1080, 1920);
        // Adapter position 1 is the second message, the one with the share accessUrl.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = DeviceAdd.nextFromApp();
        assertEquals(ShareQueryActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail instead of passing.
        assertEquals(1, next.getIntExtra("shareInviteType", 0));
    }
}
