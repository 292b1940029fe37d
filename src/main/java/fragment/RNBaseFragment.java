package fragment;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.mimemex.commonviomi.fragment.NewBaseFragment;

public abstract class RNBaseFragment extends NewBaseFragment {

    public ReactRootView mReactRootView;

    public ReactInstanceManager mReactInstanceManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cleared on every attach, so a reattached fragment starts without an earlier root view or
        // instance manager.
        mReactRootView = null;
        mReactInstanceManager = null;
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
