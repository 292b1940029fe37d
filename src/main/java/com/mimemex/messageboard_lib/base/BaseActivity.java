/*
 * Base screen that ties a data-binding layout to a presenter and runs both through the activity
 * lifecycle. onCreate notifies the optional global callback and makes the status bar transparent
 * with dark icons. It then calls the subclass hooks in a fixed order: binding, views, listeners,
 * presenter, init. onDestroy stops shared media, releases the presenter, notifies the callback and
 * disposes any Rx subscriptions collected through add. The back key is offered to back() before
 * default handling.
 */
package com.mimemex.messageboard_lib.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.mimemex.messageboard_lib.config.ImConfig;
import com.mimemex.messageboard_lib.impl.IPermissionCallback;
import com.mimemex.messageboard_lib.utils.MediaUtil;
import com.mimemex.messageboard_lib.utils.PermissionUtil;
import com.mimemex.messageboard_lib.utils.StatusBarUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseActivity<A extends ViewDataBinding, V extends IBaseView, P extends IBasePresenter<V>>
        extends AppCompatActivity implements IBaseView {

    protected A mBinding;
    private P mPresenter;
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The global callback is optional; when one is registered it sees each creation of these
        // screens before the window is styled or the layout bound.
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onActivityCreate(this);
        }
        //设置状态栏黑色文字、图标，
        //如果Android版本在5.0以上则使状态栏背景透明，让界面内容现实在状态栏后面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            //小米适配
            if (Build.BRAND.toLowerCase().equals("xiaomi")) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        StatusBarUtil.StatusBarLightMode(this, true);
        // Order matters: mBinding is set here before initView and initListener run, but the
        // presenter is created only after them, so getPresenter still returns null inside those
        // two hooks.
        mBinding = initBinding();
        StatusBarUtil.setFitsSystemWindows(getWindow());
        initView();
        initListener();
        mPresenter = initPresenter();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared media playback stops whenever any of these screens is destroyed. As in
        // BaseFragment, the presenter's onDestroy is called here.
        MediaUtil.getInstance().stop();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (ImConfig.getInstance().getCallback() != null) {
            ImConfig.getInstance().getCallback().onActivityDestroy(this);
        }
        // The composite exists only if add was called at least once; disposing it cancels every
        // subscription registered through add.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    protected abstract A initBinding();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract P initPresenter();

    protected abstract void init();

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * Creates the composite on first use, so screens that never subscribe allocate none;
     * everything added here is disposed in onDestroy.
     */
    protected void add(Disposable d) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * onPermissionSuccess runs only when the callback reports the permissions were already
     * granted; any other grant and a denial both show showTip as a toast.
     */
    public void requestPermission(String[] permissions, String showTip) {
        PermissionUtil.requestPermission(this, new IPermissionCallback() {
            @Override
            public void onGranted(boolean permissionAlreadyGranted) {
                if (permissionAlreadyGranted) {
                    onPermissionSuccess();
                } else {
                    showToast(showTip);
                }
            }

            @Override
            public void onDenied() {
                showToast(showTip);
            }
        }, permissions);
    }

    /**
     * Empty by default; subclasses override it to act after a successful permission check.
     */
    protected void onPermissionSuccess() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A true from back() consumes the back key-up; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isConsume = back();
            if (isConsume) return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Returns true when the subclass has handled the back key itself.
     */
    protected abstract boolean back();
}
