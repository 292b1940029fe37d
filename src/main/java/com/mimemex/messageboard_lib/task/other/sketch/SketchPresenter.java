/*
 * Runs the sketch screen's repository calls with RxJava, registering each subscription through add
 * and passing results to the view only while one is attached.
 */
package com.mimemex.messageboard_lib.task.other.sketch;

import android.text.TextUtils;

import com.mimemex.messageboard_lib.base.BasePresenter;
import com.mimemex.messageboard_lib.model.MessageBoardRepository;
import com.mimemex.messageboard_lib.task.other.sketchview.SketchView;
import com.mimemex.messageboard_lib.utils.MsgBoardLogUtils;
import com.mimemex.messageboard_lib.utils.RxSchedulerUtil;

public class SketchPresenter extends BasePresenter<SketchContract.IView> implements SketchContract.IPresenter {
    private final static String TAG = "SketchPresenter";

    public SketchPresenter(SketchContract.IView iView) {
        super(iView);
    }

    @Override
    public void save(SketchView sketchView) {
        // getResultBitmap runs on the calling thread before the save is scheduled; the bitmap is
        // saved with the argument 90, an empty returned path is ignored, and errors are only
        // logged, so the screen stays open when saving fails.
        add(MessageBoardRepository.getInstance().saveImage(sketchView.getResultBitmap(), 90).compose(RxSchedulerUtil.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(bitmapUrl -> {
                    if (getView() != null && !TextUtils.isEmpty(bitmapUrl) ) {
                        getView().saveFinish(bitmapUrl);
                    }

                }, throwable -> {
                    MsgBoardLogUtils.e(TAG, throwable.getMessage());
                }));
    }

    @Override
    public void load() {
        // onTerminateDetach drops the chain's references once it ends or is disposed, so the view
        // is not held after termination; errors are only logged.
        add(MessageBoardRepository.getInstance().getMessageBoardList().compose(RxSchedulerUtil.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(list -> {
                    if (getView() != null) {
                        getView().setTitleBarUi(list);
                    }

                }, throwable -> {
                    MsgBoardLogUtils.e(TAG, throwable.getMessage());
                }));
    }
}
