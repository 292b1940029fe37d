// Stand-in for the libpag SDK (org.libpag.PAGView): a plain View that keeps the file path, repeat
// count and play state; the native PAG renderer does not run on a JVM host.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    private int repeatCount = 1;
    private String path;
    private boolean playing;
    private PAGComposition composition;
    private final List<PAGViewListener> listeners = new ArrayList<>();

    /** Playback callbacks. */
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);
    }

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

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    /**
     * With no renderer, a composition plays in no time: listeners hear start now and end on the
     * next main-loop turn.
     */
    public void play() {
        playing = path != null || composition != null;
        if (composition == null) {
            return;
        }
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationStart(this);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!playing) {
                return;
            }
            playing = false;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationEnd(this);
            }
        });
    }

    public void stop() {
        boolean wasPlaying = playing && composition != null;
        playing = false;
        if (wasPlaying) {
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationCancel(this);
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }
}
