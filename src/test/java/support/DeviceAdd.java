package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.manager.MimemexUserManager;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.lib_base_mimemex.channel.ViotChannelManager;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cloud.CloudStub;

/**
 * The surroundings of the add-device screens: a signed-in user, the cloud
 * stand-in, and ARouter started on this test's Application (restarted when an earlier test of the
 * same JVM started it on another one).
 */
public final class DeviceAdd {

    private DeviceAdd() {
    }

    /** Signs in user "u-"+token of a phone with an empty family (see DeviceCloud). */
    public static CloudStub signIn(String token) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStub cloud = DeviceCloud.start(token, 0, DeviceType.PHONE);
        ViotChannelManager.getInstance().init(); // as WaterApplication does
        try {
            ARouter.getInstance(); // throws when not started yet in this JVM
            ARouter.openDebug(); // destroy() works only in debug mode...
            ARouter.getInstance().destroy();
            // ...but in debug mode init rescans the dex files instead of reading the routes handed over
            Field debug = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
            debug.setAccessible(true);
            debug.setBoolean(null, false);
        } catch (InitException notStartedYet) {
            // first start in this JVM
        }
        Host.startARouter(app);
        MimemexUser user = new MimemexUser();
        user.setAccess_token(token);
        user.setUserId("u-" + token);
        MimemexUserManager.INSTANCE.saveUser(app, user);
        return cloud;
    }

    /**
     * The next screen the app started through its Application (ARouter without an Activity: it runs
     * its interceptors on a pool thread, then starts the screen from the main looper).
     */
    public static Intent nextFromApp() {
        VideoCall.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Binds row {@code position} of the list with its real binder and returns the row's view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Waits for the list of found nearby devices to show its one device row, and checks it as a user sees it: the
     * row named {@code name} is shown with a size, and the list keeps its 16dp side margins (the code sets them).
     */
    public static View foundRow(RecyclerView list, String name) {
        VideoCall.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        Assert.assertEquals(name, ((TextView) row.findViewById(com.mimemex.module_device.R.id.deviceName)).getText().toString());
        Assert.assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        int margin = (int) (16 * list.getResources().getDisplayMetrics().density + 0.5f);
        Assert.assertEquals(margin, ((ViewGroup.MarginLayoutParams) list.getLayoutParams()).getMarginStart());
        return row;
    }
}
