/*
 * Declares the sketch screen's contract: the presenter saves a SketchView's image and loads the
 * message board list, reporting back through the view's saveFinish and setTitleBarUi.
 */
package com.mimemex.messageboard_lib.task.other.sketch;

import com.mimemex.messageboard_lib.base.IBasePresenter;
import com.mimemex.messageboard_lib.base.IBaseView;
import com.mimemex.messageboard_lib.model.entity.MessageBoardEntity;
import com.mimemex.messageboard_lib.task.other.sketchview.SketchView;

import java.util.List;

public interface SketchContract {
    interface IView extends IBaseView {
        void setTitleBarUi(List<MessageBoardEntity> list);
        void saveFinish(String bitmapUrl);
    }

    interface IPresenter extends IBasePresenter<IView> {
        void save(SketchView sketchView);
        void load();
    }
}
