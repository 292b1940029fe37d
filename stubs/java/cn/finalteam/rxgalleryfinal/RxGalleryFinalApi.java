// Stand-in for the RxGalleryFinal library: the picker's builder. It keeps the settings and opens the
// picker screen (MediaActivity); the picked media reach the registered observer through onResult.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

public class RxGalleryFinalApi {

    private static RxGalleryFinalApi instance;
    private static RxBusResultDisposable<ImageMultipleResultEvent> multipleResult;

    private Activity activity;
    private int type;
    private int mode;
    private int maxSize = 1;
    private final List<String> selectedPath = new ArrayList<>();

    public static RxGalleryFinalApi getInstance(Activity activity) {
        if (instance == null) {
            instance = new RxGalleryFinalApi();
        }
        instance.activity = activity;
        return instance;
    }

    /** type: what to show (image, video, both); mode: single or multiple choice. */
    public RxGalleryFinalApi setType(int type, int mode) {
        this.type = type;
        this.mode = mode;
        return this;
    }

    public RxGalleryFinalApi setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinalApi setSelectedPath(List<String> paths) {
        selectedPath.clear();
        if (paths != null) {
            selectedPath.addAll(paths);
        }
        return this;
    }

    public RxGalleryFinalApi setImageMultipleResultEvent(RxBusResultDisposable<ImageMultipleResultEvent> result, boolean multiple) {
        multipleResult = result;
        return this;
    }

    public RxGalleryFinalApi open() {
        return open2(activity);
    }

    public RxGalleryFinalApi open2(Context context) {
        Intent intent = new Intent(context, MediaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public List<String> getSelectedPath() {
        return selectedPath;
    }

    /** What the picker screen calls when the user confirms a choice. */
    public static void onResult(List<MediaBean> picked) {
        if (multipleResult != null && !multipleResult.isDisposed()) {
            multipleResult.onNext(new ImageMultipleResultEvent(picked));
        }
    }
}
