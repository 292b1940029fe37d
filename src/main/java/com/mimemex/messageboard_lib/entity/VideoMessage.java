/*
 * Video message: createMessage packs a local video and its snapshot image into one video element.
 * getVideo loads a sent message's snapshot and video into a cache directory under the configured
 * file path. getVideo reports through two callbacks: wrapper receives only the snapshot Uri, and
 * obtainDuration receives the formatted duration once the video is cached or its download has
 * ended. The two downloads start independently, so their callbacks may arrive in either order.
 */
package com.mimemex.messageboard_lib.entity;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;
import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.utils.FileUtil;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import java.io.File;
import java.util.Locale;

public class VideoMessage extends BaseMessage {
    /**
     * TAG
     */
    private static final String TAG = "VideoMessage";

    public VideoMessage(TIMMessage msg) {
        super(msg);
    }

    @Override
    public void createMessage(MessageEntity entity) {
        if (entity.getMessageType() == VideoMessage.class) {
            mMessage = new TIMMessage();
            TIMVideoElem videoElem = new TIMVideoElem();
            int height = 0;
            int width = 0;

            TIMSnapshot snapshot = new TIMSnapshot();
            // inJustDecodeBounds fills outWidth and outHeight without decoding pixels; a missing
            // snapshot file leaves both at 0.
            if (new File(entity.getSnapshotPath()).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(entity.getSnapshotPath(), options);
                height = options.outHeight;
                width = options.outWidth;
            }
            snapshot.setHeight(height);
            snapshot.setWidth(width);
            // Snapshot and video formats are fixed strings, whatever the actual files are.
            snapshot.setType("PNG");
            TIMVideo video = new TIMVideo();
            video.setType("MP4");
            video.setDuaration(entity.getDuration());

            videoElem.setSnapshot(snapshot);
            videoElem.setVideo(video);
            videoElem.setVideoPath(entity.getPath());
            videoElem.setSnapshotPath(entity.getSnapshotPath());
            mMessage.addElement(videoElem);
        }
    }

    /**
     * 加载缩略图和视频,有缓存，则直接返回，没缓存则下载后返回
     *
     * @param wrapper wrapper
     * @param obtainDuration 视频时长回调
     */
    public void getVideo(MsgObserverWrapper<Uri> wrapper, MsgObserverWrapper<String> obtainDuration) {
        TIMVideoElem timugcElem = (TIMVideoElem) mMessage.getElement(0);
        String basePath = ImConfig.getInstance().getFilePath()+"/mimemex/board";
        // Nothing is delivered for any status other than SendSucc, including messages still
        // sending.
        if (mMessage.status() == TIMMessageStatus.SendSucc) {

            //获取视频缩略图
            TIMSnapshot snapshotInfo = timugcElem.getSnapshotInfo();
            // A cached snapshot is delivered at once. Otherwise it is downloaded and delivered on
            // success, and a failed download is only logged.
            if (FileUtil.isCacheFileExist(basePath, timugcElem.getSnapshotInfo().getUuid())) {
                wrapper.onNext(Uri.fromFile(new File(FileUtil.getCacheFilePath(basePath, timugcElem.getSnapshotInfo().getUuid()))));
            } else {
                snapshotInfo.getImage(FileUtil.getCacheFilePath(basePath, timugcElem.getSnapshotInfo().getUuid()), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        MsgBoardLogUtils.e(TAG,"get snapshot failed，code = " + code + "，errorMsg：" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        wrapper.onNext(Uri.fromFile(new File(FileUtil.getCacheFilePath(basePath, timugcElem.getSnapshotInfo().getUuid()))));
                    }
                });
            }

            //获取视频
            String uuid = timugcElem.getVideoInfo().getUuid();
            if (!FileUtil.isCacheFileExist(basePath, uuid)) {
                // A failed video download is logged, and obtainDuration still gets the known duration.
                timugcElem.getVideoInfo().getVideo(FileUtil.getCacheFilePath(basePath, uuid), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        MsgBoardLogUtils.e(TAG,"get video failed，code = " + code + "，errorMsg = " + desc);
                        obtainDuration.onNext(formatDuration(timugcElem.getVideoInfo().getDuaration()));
                    }

                    @Override
                    public void onSuccess() {
                        // The duration in milliseconds is shown as minutes and seconds, e.g. 45000 gives
                        // "00:45".
                        String duration = formatDuration(timugcElem.getVideoInfo().getDuaration());
                        obtainDuration.onNext(duration);
                    }
                });
            }else {
                // When the video is already cached, the duration is reported synchronously without
                // reading the file.
                String duration = formatDuration(timugcElem.getVideoInfo().getDuaration());
                obtainDuration.onNext(duration);
            }

        }

    }

    /**
     * Seconds are truncated and minutes don't roll over into hours, so 125000 gives "02:05" and
     * 3725000 gives "62:05".
     */
    private static String formatDuration(long durationMs) {
        long seconds = durationMs / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

}
