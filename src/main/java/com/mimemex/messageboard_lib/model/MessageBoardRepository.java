/*
 * Stores the board's saved images as files in one folder under the configured storage root, and
 * offers save, list and delete as RxJava Observables. Each operation runs inside
 * Observable.create, so the disk work happens on whatever thread subscribes. Every path that
 * returns normally emits one value and then completes. saveImage writes into the folder that
 * getMessageBoardList reads, and deleteList removes the files behind entries that the listing
 * produced.
 */
package com.mimemex.messageboard_lib.model;

import android.graphics.Bitmap;

import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.event.MsgBoardEvent;
import com.mimemex.messageboard_lib.event.MsgBoardRxBus;
import com.mimemex.messageboard_lib.model.entity.MessageBoardEntity;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MessageBoardRepository {

    private static final String TAG = MessageBoardRepository.class.getSimpleName();
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static MessageBoardRepository mInstance;

    public static MessageBoardRepository getInstance() {
        if (mInstance == null) {
            synchronized (MessageBoardRepository.class) {
                if (mInstance == null) {
                    mInstance = new MessageBoardRepository();
                }
            }
        }
        return mInstance;
    }

    /**
     * 保存图片到指定目录
     */
    public Observable<String> saveImage(Bitmap pic, int quality) {

        return Observable.create(emitter -> {
            // This is the folder getMessageBoardList reads, so a saved image appears in the next
            // listing.
            String downPath = ImConfig.getInstance().getFilePath() + "/mimemex/board";
            File file = new File(downPath);

            // Proceeds only if the folder exists or can be created; otherwise it emits the empty
            // string, which is how every failure here is reported instead of onError.
            if (file.exists() || file.mkdirs()) {
                //保存到指定文件夹名称
                File fileChild = new File(downPath, System.currentTimeMillis() + ".png");
                try {
                    // Names are millisecond timestamps, so a second save in the same millisecond
                    // finds the file already there, createNewFile returns false and the save
                    // reports an empty path.
                    boolean result = fileChild.createNewFile();
                    if (!result) {
                        emitter.onNext("");
                        emitter.onComplete();
                        return;
                    }
                    FileOutputStream out = new FileOutputStream(fileChild);
                    try {
                        // Quality outside 1 to 100 falls back to 80; for example, 0 and 150 both
                        // compress with 80.
                        if (quality >= 1 && quality <= 100) {
                            pic.compress(Bitmap.CompressFormat.PNG, quality, out);
                        } else {
                            pic.compress(Bitmap.CompressFormat.PNG, 80, out);
                        }
                        out.flush();
                        // Syncing the descriptor pushes the bytes to storage before the path is
                        // handed out, and close sits in finally so the stream is released even
                        // when compress or sync throws.
                        out.getFD().sync();
                    } finally {
                        out.close();
                    }
                    // The bitmap is recycled only after a successful write, so callers must not
                    // draw it after a successful save; after an IOException it is left untouched.
                    pic.recycle();

                    emitter.onNext(fileChild.getAbsolutePath());
                    emitter.onComplete();

                    // The bus event with id 10003 and the saved path is posted after the
                    // subscriber has already received the path and completion.
                    MsgBoardEvent event = new MsgBoardEvent(10003);
                    HashMap<String, Object> params = new HashMap<>(1);
                    params.put("path", fileChild.getAbsolutePath());
                    event.setParams(params);
                    MsgBoardRxBus.getInstance().post(event);

                    MsgBoardLogUtils.d(TAG,"save success");
                } catch (IOException e) {
                    e.printStackTrace();
                    emitter.onNext("");
                    emitter.onComplete();
                }
            } else {
                emitter.onNext("");
                emitter.onComplete();
            }

        });

    }

    //获取本应用缓存目录下 所有下载了的图片
    public Observable<List<MessageBoardEntity>> getMessageBoardList() {

        return Observable.create(emitter -> {

            File file = new File(ImConfig.getInstance().getFilePath() + "/mimemex/board");
            if (!file.exists()) {
                MsgBoardLogUtils.e(TAG,"message board directory is not exit");
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
                return;
            }

            //获取指定下载目录下所有文件
            File[] files = null;
            if (file.isDirectory()) {
                // Only lowercase .jpg, .png and .jpeg names pass, because endsWith is case
                // sensitive; a null result from listFiles is handled with the empty case below.
                files = file.listFiles((dir, name) ->
                        name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg"));
            }

            if (files == null || files.length == 0) {
                emitter.onNext(new ArrayList<>());
                emitter.onComplete();
                return;
            }

            // Files are sorted oldest first by modification time and then reversed, so the list
            // comes out newest first: files stamped 100, 300 and 200 are emitted as 300, 200, 100.
            Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            List<MessageBoardEntity> list = new ArrayList<>();
            for (File t : files) {
                MessageBoardEntity entity = new MessageBoardEntity();
                entity.setFile(t);
                entity.setSelected(false);
                list.add(entity);
            }
            //倒序
            Collections.reverse(list);
            emitter.onNext(list);
            emitter.onComplete();

        });
    }

    /**
     * 删除本地消息
     */
    public Observable<Boolean> deleteList(List<MessageBoardEntity> removeList){

        return Observable.create(emitter -> {
            // A null or empty list emits false; any non-empty list emits true, even when no file
            // was deleted.
            if(removeList != null && removeList.size()>0){
                Iterator<MessageBoardEntity> it = removeList.iterator();
                while(it.hasNext()){
                    MessageBoardEntity entity = it.next();
                    // An entry is removed through the iterator only if it is selected and its file
                    // exists and deletes, so the caller's list changes in place and unselected or
                    // undeletable entries stay in it.
                    if(entity.isSelected()){
                        if(entity.getFile().exists()){
                            if(entity.getFile().delete()){
                                it.remove();
                            }
                        }
                    }
                }
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                emitter.onNext(false);
                emitter.onComplete();
            }
        });
    }
}
