/*
 * Image message: createMessage turns a MessageEntity into a TIMMessage with one image element per
 * path, and getImage resolves a chosen element back to a local file Uri. For a sent message the
 * file is read from a cache directory under the configured file path, and a cache miss is
 * downloaded through the SDK first. A message still sending returns the local path it was created
 * from. Results arrive through MsgObserverWrapper.onNext, after a download in the miss case.
 */
package com.mimemex.messageboard_lib.entity;

import android.net.Uri;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.FileUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import java.io.File;
import java.util.List;

/**
 * 图片消息类
 */
public class ImageMessage extends BaseMessage {
    /**
     * TAG
     */
    private static final String TAG = "ImageMessage";

    public ImageMessage() {
    }

    public ImageMessage(TIMMessage msg) {
        super(msg);
    }


    @Override
    public void createMessage(MessageEntity entity) {
        if (entity.getMessageType() == ImageMessage.class) {
            mMessage = new TIMMessage();
            TIMImageElem imgElem = new TIMImageElem();
            imgElem.setPath(entity.getPath());
            // isOriginal selects level 0, otherwise level 1; every image element in the message
            // gets the same level.
            imgElem.setLevel(entity.isOriginal() ? 0 : 1);
            // A non-zero addElement result is only logged; the message keeps whatever elements
            // were accepted.
            if (mMessage.addElement(imgElem) != 0) {
                MsgBoardLogUtils.d(TAG, "addElement failed");
            }

            // Extra paths become further image elements in list order after the main one, so a
            // main path plus two extras gives elements 0, 1 and 2.
            List<String> extraPathList = entity.getExtraPath();
            if (extraPathList != null && !extraPathList.isEmpty()) {
                for (String item : extraPathList) {
                    imgElem = new TIMImageElem();
                    imgElem.setPath(item);
                    imgElem.setLevel(entity.isOriginal() ? 0 : 1);
                    if (mMessage.addElement(imgElem) != 0) {
                        MsgBoardLogUtils.d(TAG, "addElement failed with extra");
                    }
                }
            }

        }
    }

    /**
     * 获取图片，有缓存，则直接返回，没缓存则下载后返回
     *
     * @param type type
     */
    public void getImage(TIMImageType type, MsgObserverWrapper<Uri> wrapper) {
        getImage(0, type, wrapper);
    }

    /**
     * 获取图片，有缓存，则直接返回，没缓存则下载后返回
     *
     * @param index 下标
     * @param type  type
     */
    public void getImage(int index, TIMImageType type, MsgObserverWrapper<Uri> wrapper) {
        // index must point at an image element, otherwise the cast fails.
        TIMImageElem imageElem = (TIMImageElem) mMessage.getElement(index);
        String basePath = ImConfig.getInstance().getFilePath() + "/mimemex/board";
        if (mMessage.status() == TIMMessageStatus.SendSucc) {
            // Each image of the requested type triggers its own onNext, so the wrapper fires once
            // per match and never if none match.
            for (TIMImage timImage : imageElem.getImageList()) {
                String uuid = timImage.getUuid();
                if (timImage.getType() == type) {
                    if (FileUtil.isCacheFileExist(basePath, uuid)) {
                        wrapper.onNext(Uri.fromFile(new File(FileUtil.getCacheFilePath(basePath, uuid))));
                    } else {
                        // On a failed download only a log line is written; the wrapper is not
                        // called.
                        timImage.getImage(FileUtil.getCacheFilePath(basePath, uuid), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                MsgBoardLogUtils.e(TAG,"get image failed, code = " + code + "，errorMsg = " + desc);
                            }

                            @Override
                            public void onSuccess() {
                                wrapper.onNext(Uri.fromFile(new File(FileUtil.getCacheFilePath(basePath, uuid))));
                            }
                        });
                    }
                }
            }
        } else if (mMessage.status() == TIMMessageStatus.Sending){
            wrapper.onNext(Uri.fromFile(new File(imageElem.getPath())));
        }
    }

}
