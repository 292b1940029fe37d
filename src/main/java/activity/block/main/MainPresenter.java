package activity.block.main;

import com.mimemex.commonviomi.mvp.BasePresenter;

//          P层
public class MainPresenter extends BasePresenter<MainContract.View, MainModel> implements MainContract.Presenter {
}
