/*
 * Checks the camera library's device storage through the manager's public calls. A batch is saved
 * and read back by did, a second save replaces the whole stored list, and a single-did lookup of
 * an unknown did yields an entity carrying the library's default did. The public helper stored()
 * is also used by other tests to wait until a camera has been saved.
 */
package com.mimemex.qihuiot.lib.core.storage;

import static org.junit.Assert.assertEquals;

import com.mimemex.qihuiot.lib.MimemexQihuIOTConfig;
import com.mimemex.qihuiot.lib.MimemexQihuIOTContanst;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;
import com.mimemex.qihuiot.lib.core.devicemanager.entity.MimemexQihuDeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import support.VideoCall;

@RunWith(RobolectricTestRunner.class)
public class DeviceStorageTest {

    /** The stored camera of that did, read back through the library's batch lookup (null until stored). */
    public static MimemexQihuDeviceEntity stored(String did) {
        // A null reference means no answer yet. The helper waits until the callback fills it.
        AtomicReference<List<MimemexQihuDeviceEntity>> got = new AtomicReference<>();
        MimemexQihuIOTManager.getInstance().getDevices(Collections.singletonList(did), new QihuIObserverWapper<List<MimemexQihuDeviceEntity>>() {
            @Override
            public void onNext(List<MimemexQihuDeviceEntity> list) {
                got.set(list);
            }

            @Override
            public void onError(Throwable e) {
                // An error is turned into an empty list, so the wait ends and the helper returns
                // null instead of timing out.
                got.set(new ArrayList<>());
            }
        });
        VideoCall.waitFor(() -> got.get() != null);
        // Only the first entry for the requested did is used; an empty result reads as not stored.
        return got.get().isEmpty() ? null : got.get().get(0);
    }

    /**
     * Builds a camera with the given did and name, channel "1", a fixed model, and the online flag
     * set.
     */
    private static MimemexQihuDeviceEntity cam(String did, String name) {
        MimemexQihuDeviceEntity e = new MimemexQihuDeviceEntity();
        e.setDid(did);
        e.setName(name);
        e.setChannel("1");
        e.setModel("qihoo.camera.v1");
        e.setOnline(true);
        return e;
    }

    /** Saved cameras are listed back; a new save replaces the old list; a did never saved reads as the default camera. */
    @Test
    public void savesAndListsCameras() {
        MimemexQihuIOTConfig config = new MimemexQihuIOTConfig();
        config.appContext = RuntimeEnvironment.getApplication();
        // Only the app context is configured; the storage calls here need no tokens or base URLs.
        MimemexQihuIOTManager.getInstance().setConfig(config);

        MimemexQihuIOTManager.getInstance().addDevices(Arrays.asList(cam("c1", "门口"), cam("c2", "客厅")));
        // The test waits for c2, the last camera of the batch, before reading c1.
        VideoCall.waitFor(() -> stored("c2") != null);
        assertEquals("门口", stored("c1").getName());
        assertEquals(true, stored("c2").isOnline());

        // Saving a list that holds only c3 replaces the earlier batch, so c1 can no longer be
        // found.
        MimemexQihuIOTManager.getInstance().addDevices(Collections.singletonList(cam("c3", "阳台")));
        VideoCall.waitFor(() -> stored("c3") != null);
        assertEquals(null, stored("c1"));

        AtomicReference<MimemexQihuDeviceEntity> one = new AtomicReference<>();
        // The single-did lookup answers with an entity even for an unknown did, so waiting for
        // non-null ends.
        MimemexQihuIOTManager.getInstance().getDevices("nope", new QihuIObserverWapper<MimemexQihuDeviceEntity>() {
            @Override
            public void onNext(MimemexQihuDeviceEntity e) {
                one.set(e);
            }
        });
        VideoCall.waitFor(() -> one.get() != null);
        // An unknown did comes back as an entity carrying MimemexQihuIOTContanst.DEFAULT_DID.
        assertEquals(MimemexQihuIOTContanst.DEFAULT_DID, one.get().getDid());
        // Looking up the unknown did did not change what is stored, so c3 is still read back.
        assertEquals("阳台", stored("c3").getName());
    }
}
