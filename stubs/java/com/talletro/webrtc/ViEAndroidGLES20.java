// Stand-in for the Talletro WebRTC render view: the SDK's native renderer draws decoded video
// into this GLSurfaceView; on a JVM there is no native renderer, so it only holds its place.
package com.talletro.webrtc;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class ViEAndroidGLES20 extends GLSurfaceView {

    public ViEAndroidGLES20(Context context) {
        super(context);
    }

    public ViEAndroidGLES20(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
