package fragment;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.mimemex.commonviomi.fragment.NewBaseFragment;

import react.ReactNativeHostManager;

public abstract class RNBaseFragment extends NewBaseFragment {

    public ReactRootView mReactRootView;

    public ReactInstanceManager mReactInstanceManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Made on every attach: a new root view, and the instance manager of the shared mall host.
        mReactRootView = new ReactRootView(context);
        mReactInstanceManager = ReactNativeHostManager.sReactNativeHost.getReactInstanceManager();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getContentViewId() {
        // No layout id. The subclasses return their view from getContentView.
        return 0;
    }

    public abstract String getMainComponentName();

}
