// Stand-in for the Tencent IM SDK (imsdk): image element; on sending the file is uploaded and offered in three sizes.
package com.tencent.imsdk;

import android.graphics.BitmapFactory;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level = 1;
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    boolean upload() {
        String uuid = IMCloud.upload(path);
        if (uuid == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        imageList.clear();
        imageList.add(new TIMImage(uuid, TIMImageType.Original, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        // In this stub the thumbnail and large entries repeat the original's uuid and full size,
        // whereas the Tencent IM cloud scales both down.
        imageList.add(new TIMImage(uuid, TIMImageType.Thumb, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        imageList.add(new TIMImage(uuid, TIMImageType.Large, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)));
        return true;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
