// Stand-in for the SEP2P camera SDK: the view that shows a camera's live picture (the SDK's
// native decoder draws into it). On a JVM there is no decoder, so it only holds its place and
// keeps its settings.
package com.example.samplesep2p_appsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class TouchedView extends SurfaceView {
    private boolean controlable = true;
    private boolean minimized;
    private CamObj camObj;

    public TouchedView(Context context) {
        super(context);
    }

    public TouchedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether touches on the picture steer the camera. */
    public void setIsControlable(boolean controlable) {
        this.controlable = controlable;
    }

    public boolean isControlable() {
        return controlable;
    }

    /** Shows the picture fitted into the view (true) or filling it. */
    public void minimize(boolean minimize) {
        this.minimized = minimize;
        requestLayout();
    }

    public boolean isMinimized() {
        return minimized;
    }

    /** Shows the live picture of this camera. */
    public void attachCamera(CamObj camObj) {
        this.camObj = camObj;
    }

    public void deattachCamera() {
        this.camObj = null;
    }
}
