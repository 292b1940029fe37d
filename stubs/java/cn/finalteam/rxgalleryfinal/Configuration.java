// Stand-in for the RxGalleryFinal library (cn.finalteam.rxgalleryfinal): the picker settings that the
// preview pages read (image loader, bitmap config, GIF playback).
package cn.finalteam.rxgalleryfinal;

import android.graphics.Bitmap;

import java.io.Serializable;

import cn.finalteam.rxgalleryfinal.imageloader.AbsImageLoader;
import cn.finalteam.rxgalleryfinal.imageloader.GlideImageLoader;

public class Configuration implements Serializable {

    private Bitmap.Config imageConfig = Bitmap.Config.ARGB_8888;
    private boolean playGif;
    private transient AbsImageLoader imageLoader;

    public AbsImageLoader getImageLoader() {
        // transient: a configuration read back from a Bundle gets the default loader again
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader();
        }
        return imageLoader;
    }

    public void setImageLoader(AbsImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public Bitmap.Config getImageConfig() {
        return imageConfig;
    }

    public void setImageConfig(Bitmap.Config imageConfig) {
        this.imageConfig = imageConfig;
    }

    public boolean isPlayGif() {
        return playGif;
    }

    public void setPlayGif(boolean playGif) {
        this.playGif = playGif;
    }
}
