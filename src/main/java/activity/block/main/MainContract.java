/*
 * Declares empty Model and View contracts and a Presenter typed on View through IBasePresenter.
 */
package activity.block.main;

import com.mimemex.commonviomi.mvp.inter.IBasePresenter;

public interface MainContract {

    interface Model{

    }

    interface View{

    }

    interface Presenter extends IBasePresenter<MainContract.View> {

    }

}
