package com.mimemex.commonviomi.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.mvp.inter.IBasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Title-bar screen with a presenter: the presenter class named as P is created (no-argument
 * constructor) and subscribed to this screen before the screen's views are set up, and is
 * unsubscribed when the screen is destroyed.
 */
public abstract class BaseMvpActivity<P extends IBasePresenter> extends BaseTitleBarActivity {
    public P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.subscribe(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Makes the presenter from the type argument P of the nearest generic superclass.
     */
    @SuppressWarnings("unchecked")
    protected P createPresenter() {
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == BaseMvpActivity.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    try {
                        return (P) ((Class<?>) arg).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("Cannot create presenter " + arg, e);
                    }
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
