// Stand-in for the libpag SDK (org.libpag.PAGView): a plain View that keeps the file path, repeat
// count and play state; the native PAG renderer does not run on a JVM host.
package org.libpag;

import android.content.Context;
import android.view.View;

public class PAGView extends View {
    private int repeatCount = 1;
    private String path;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean setPath(String path) {
        this.path = path;
        return path != null;
    }

    public String getPath() {
        return path;
    }

    public void play() {
        playing = path != null;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
