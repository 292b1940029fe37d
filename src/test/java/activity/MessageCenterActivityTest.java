/*
 * Two tests of the message centre. The first removes the active network, sets three unread
 * messages and the clear-tips flag, and expects the network-error layout to be visible; the static
 * count is reset in finally so later tests start at zero. The second stubs the summary endpoint
 * with two message types, whose names include the account read from the request path. It signs in
 * acc7 and waits until the title shows the unread total of 3 + 2 = 5. It then finds the Orders row
 * by name and taps it.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.renmelio.water.R;

import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.util.DeviceGlobalParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mimemex.viomidevice.model.bean.UserMessageEntity;
import support.Host;

/** Message centre: the user's message types from the cloud are listed with the unread total; a row opens its list. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /** Opened offline with unread messages, the centre shows its network-error page. */
    @Test
    public void offlineWithUnreadMessagesShowsTheNetworkErrorPage() {
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        // With a null active network info, the connectivity check sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DeviceGlobalParams.getInstance().setShowClearMessageTips(true);
        // msgCount is a static field, so it outlives the test; the finally block below restores
        // it.
        GlobalParams.msgCount = 3;
        try {
            MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().windowFocusChanged(true).get();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.VISIBLE, center.findViewById(R.id.layout_network_error).getVisibility());
        } finally {
            GlobalParams.msgCount = 0;
        }
    }

    @Test
    public void listsTheCloudsMessageTypesAndOpensOne() {
        Host.useCloudStub().on("/msg-web/services/push/app/summary/", call -> {
            // Example: a path ending in "/acc7.json" gives "acc7", so "Orders of acc7" in the list
            // proves the signed-in account was put in the path.
            String account = call.path.substring(call.path.lastIndexOf('/') + 1).replace(".json", "");
            return "{\"code\":100,\"result\":["
                    + "{\"msgType\":1,\"msgTypeName\":\"Orders of " + account + "\",\"unRead\":3,\"latestMsg\":{\"messageId\":\"m1\",\"title\":\"Shipped\",\"createdTime\":2000}},"
                    + "{\"msgType\":2,\"msgTypeName\":\"Devices of " + account + "\",\"unRead\":2,\"latestMsg\":{\"messageId\":\"m2\",\"title\":\"Filter\",\"createdTime\":1000}}]}";
        });
        Host.afterTermsAgreed(RuntimeEnvironment.getApplication());
        ViotConstants.HTTP_ENV = ENV.ENV_DEV; // DeviceApi's environment, as the developer page sets it
        MimemexUser user = new MimemexUser();
        user.setAccount("acc7");
        user.setAccess_token("tok7");
        user.setUserId("u7");
        MimemexUserManager.INSTANCE.saveUser(RuntimeEnvironment.getApplication(), user);

        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TextView title = center.findViewById(com.mimemex.iot.R.id.id_title);
        // The stub's unread counts, 3 and 2, add up to the expected "(5)".
        String expected = center.getString(R.string.title_info_center) + "(5)";
        // Polls for up to 200 rounds of 25 ms; contentEquals compares the CharSequence directly
        // with the expected string.
        for (int i = 0; i < 200 && !expected.contentEquals(title.getText()); i++) {
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message is the list of cloud calls, so a mismatch shows what was actually
        // requested.
        assertEquals(Host.cloud().calls().toString(), expected, title.getText().toString());

        RecyclerView list = center.findViewById(R.id.rcv_message_center);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row order is not assumed: both rows are searched by type name.
        int orders = -1;
        for (int i = 0; i < 2; i++) {
            Object row = ((adapter.MessageCenterAdapter) list.getAdapter()).getDatas().get(i);
            if (("Orders of acc7").equals(((UserMessageEntity.Result) row).getMsgTypeName())) orders = i;
        }
        // If no row matched, orders stays -1, findViewHolderForAdapterPosition returns null, and
        // the test ends in a NullPointerException.
        list.findViewHolderForAdapterPosition(orders).itemView.performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageAggregationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Orders of acc7", next.getStringExtra("Title"));
        // The type number 1 from the stub must reach the next screen as its MsgType extra.
        assertEquals(1, next.getIntExtra("MsgType", 0));
    }
}
