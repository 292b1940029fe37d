package com.mimemex.viomidevice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.example.samplesep2p_appsdk.CamObj;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.viomidevice.model.bean.AlbumItem;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.view.RemoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Screen;
import support.VideoCall;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The P2P camera screens (live, full screen, SD playback). The live screen connects to the camera it was opened for; controls wait for the connection. */
@RunWith(RobolectricTestRunner.class)
public class CameraControlActivityTest {

    @Test
    public void connectsAndHoldsControlsUntilConnected() {
        AbstractDevice camera = new AbstractDevice();
        camera.setDeviceId("cam-1");
        camera.setName("门口摄像头");
        camera.setDeviceModel("mimemex.hy.camera_hd1");
        // as DeviceClickUtil opens it for this model
        Activity a = Robolectric.buildActivity(CameraControlActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CameraControlActivity.class).putExtra("device", camera)).setup().get();
        assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains(a.getString(R.string.text_connecting)));
        VideoCall.waitFor(() -> CamObj.getInstance().getStatus() == CamObj.STATUS_CONNECTING);
        assertEquals("cam-1", CamObj.getInstance().getDid());

        a.findViewById(R.id.right_icon_image).performClick();
        assertEquals(a.getString(R.string.text_album_noconnect), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The full-screen view is opened only once connected: its more-button opens that camera's settings. */
    @Test
    public void fullScreenOpensTheCameraSettings() {
        AbstractDevice camera = new AbstractDevice();
        camera.setDeviceId("cam-2");
        Activity a = Robolectric.buildActivity(CameraActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CameraActivity.class).putExtra("device", camera)).setup().get();
        a.findViewById(R.id.right_icon_image).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cam-2", ((AbstractDevice) next.getParcelableExtra("device")).getDeviceId());
    }

    /** The full-screen view is that camera's: it shows the resolution kept for it. */
    @Test
    public void fullScreenShowsTheCamerasResolution() {
        AbstractDevice camera = new AbstractDevice();
        camera.setDeviceId("cam-3");
        RuntimeEnvironment.getApplication().getSharedPreferences("cam-3", 0).edit().putInt("eVideoReso", 2).commit();
        Activity a = Robolectric.buildActivity(CameraActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CameraActivity.class).putExtra("device", camera)).setup().get();
        assertEquals(a.getString(R.string.text_standard_px), ((android.widget.TextView) a.findViewById(R.id.tv_px)).getText().toString());
    }

    /** A recording from the camera's SD card, as the SD album opens it: its name and length. */
    @Test
    public void playsAnSdCardRecording() {
        AlbumItem item = new AlbumItem();
        item.name = "2024-01-02 10-00-00";
        item.filePath = "/sd/rec/2024-01-02 10-00-00.h264";
        item.duration = 90;
        Activity a = Robolectric.buildActivity(VideoPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoPlayActivity.class).putExtra("item", item)).setup().get();
        assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("2024-01-02 10-00-00"));
        assertTrue(Screen.texts(a).contains("01:30"));
    }

    /** A recording over an hour long shows its full length in minutes, not wrapped past sixty. */
    @Test
    public void showsTheLengthOfARecordingOverAnHour() {
        AlbumItem item = new AlbumItem();
        item.name = "2024-01-02 10-00-00";
        item.filePath = "/sd/rec/2024-01-02 10-00-00.h264";
        item.duration = 3930;
        Activity a = Robolectric.buildActivity(VideoPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                VideoPlayActivity.class).putExtra("item", item)).setup().get();
        assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("65:30"));
    }

    /** The length of a recording does not depend on the phone's time zone, also where it is off by half an hour. */
    @Test
    public void showsTheRecordingLengthInAHalfHourTimeZone() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            AlbumItem item = new AlbumItem();
            item.name = "2024-01-02 10-00-00";
            item.filePath = "/sd/rec/2024-01-02 10-00-00.h264";
            item.duration = 90;
            Activity a = Robolectric.buildActivity(VideoPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    VideoPlayActivity.class).putExtra("item", item)).setup().get();
            assertTrue(Screen.texts(a).toString(), Screen.texts(a).contains("01:30"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    /** The direction pad keeps the centre radius its screen set before the pad was laid out. */
    @Test
    public void directionPadKeepsACentreRadiusSetBeforeLayout() {
        RemoteView pad = new RemoteView(RuntimeEnvironment.getApplication());
        pad.setCenterRadius(150);
        pad.layout(0, 0, 400, 400);
        List<Integer> pressed = new ArrayList<>();
        pad.setOnClickListner(pressed::add);
        pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        assertEquals("[5]", pressed.toString()); // the centre
    }
}
