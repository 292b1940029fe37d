/*
 * Builds one call participant's tile: it inflates a layout holding a TXCloudVideoView and a
 * no-video placeholder, gives both 6dp rounded corners, and switches between them.
 * setVideoAvailable picks the visible one from the user id, the availability flag and, for the
 * local user, whether the camera is enabled. getVideoView hands the video view to callers.
 */
package com.mimemex.mimemex_videocall_lib.ui.customvideolayout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

public class MimemexVideoCallLayout extends RelativeLayout {

    private final static String TAG = MimemexVideoCallLayout.class.getName();
    private TXCloudVideoView mTcCloudViewTrtc;
    private FrameLayout mFlNoVideo;


    public MimemexVideoCallLayout(Context context) {
        this(context, null);
    }

    public MimemexVideoCallLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist and the tile is clickable however it
     * was created.
     */
    public MimemexVideoCallLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        setClickable(true);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.videocall_item_user_layout, this, true);
        mTcCloudViewTrtc = findViewById(R.id.trtc_tc_cloud_view);
        mFlNoVideo = findViewById(R.id.fl_no_video);
        // The outline is computed from the view's current size each time it is requested, so the
        // rounding follows resizes; setClipToOutline(true) below is what makes the content clip to
        // it.
        mTcCloudViewTrtc.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SizeUtils.dp2px(6));
            }
        });
        mTcCloudViewTrtc.setClipToOutline(true);
        mFlNoVideo.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SizeUtils.dp2px(6));
            }
        });
        mFlNoVideo.setClipToOutline(true);
    }

    public TXCloudVideoView getVideoView() {
        return mTcCloudViewTrtc;
    }

    public void setVideoAvailable(String userId, boolean available) {
        LogUtils.e(TAG, "userId: " + userId + "   available: " + available);
        // For the local user, a false flag changes nothing. A true flag shows the video only when
        // the camera is enabled and shows the placeholder otherwise.
        if (VVideoCallManager.getUserId().equals(userId)) {
            if (available) {
                if (VVideoCallManager.getInstance().checkCameraEnable()) {
                    mTcCloudViewTrtc.setVisibility(View.VISIBLE);
                    mFlNoVideo.setVisibility(View.GONE);
                } else {
                    mTcCloudViewTrtc.setVisibility(View.GONE);
                    mFlNoVideo.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Remote users follow the flag directly: the video when available, the placeholder
            // otherwise.
            if (available) {
                mTcCloudViewTrtc.setVisibility(View.VISIBLE);
                mFlNoVideo.setVisibility(View.GONE);
            } else {
                mTcCloudViewTrtc.setVisibility(View.GONE);
                mFlNoVideo.setVisibility(View.VISIBLE);
            }
        }
    }
}
