// Stand-in for the Qihoo video cloud player SDK: the view a player renders into (a plain TextureView here,
// keeping the render state and the video aspect ratio).
package com.qihoo.videocloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.qihoo.videocloud.IQHVCPlayer;

public class QHVCTextureView extends TextureView {

    private IQHVCPlayer player;
    private boolean rendering;
    private float videoRatio;

    public QHVCTextureView(Context context) {
        super(context);
    }

    public QHVCTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPlay() {
        rendering = true;
    }

    public void setPlayer(IQHVCPlayer player) {
        this.player = player;
    }

    public IQHVCPlayer getPlayer() {
        return player;
    }

    public void render_proc(int type, int param) {
        rendering = true;
    }

    public void pauseSurface() {
        rendering = false;
    }

    public void resumeSurface() {
        rendering = true;
    }

    public void stopRender() {
        rendering = false;
        player = null;
    }

    public boolean isRendering() {
        return rendering;
    }

    public void setVideoRatio(float ratio) {
        videoRatio = ratio;
        requestLayout();
    }

    public float getVideoRatio() {
        return videoRatio;
    }
}
