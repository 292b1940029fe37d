package com.mimemex.commonviomi.mvp;

import com.mimemex.commonviomi.mvp.inter.IBasePresenter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter with a view V and a model M. subscribe keeps the view and makes the model from the
 * class named as M (no-argument constructor); the requests a presenter starts go into
 * mCompositeDisposable, which unSubscribe disposes together with letting go of the view.
 */
public class BasePresenter<V, M> implements IBasePresenter<V> {
    protected V mView;
    protected M mModel;
    protected final String TAG = getClass().getSimpleName();
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void subscribe(V view) {
        mView = view;
        if (mModel == null) {
            mModel = createModel();
        }
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        mView = null;
    }

    /**
     * Finds the class given for M along the superclass chain (type variables of intermediate
     * generic presenters are followed to the subclass that fixes them) and creates it.
     */
    @SuppressWarnings("unchecked")
    protected M createModel() {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (!(t instanceof ParameterizedType)) {
                c = c.getSuperclass();
                continue;
            }
            ParameterizedType pt = (ParameterizedType) t;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            for (int i = 0; i < args.length && i < vars.length; i++) {
                Type a = args[i];
                while (a instanceof TypeVariable && bound.containsKey(a)) {
                    a = bound.get(a);
                }
                bound.put(vars[i], a);
            }
            if (raw == BasePresenter.class) {
                Type m = bound.get(vars[1]);
                if (m instanceof TypeVariable) {
                    Type[] bounds = ((TypeVariable<?>) m).getBounds();
                    m = bounds.length > 0 ? bounds[0] : null;
                }
                if (m instanceof ParameterizedType) {
                    m = ((ParameterizedType) m).getRawType();
                }
                if (m instanceof Class && m != Object.class && !((Class<?>) m).isInterface()) {
                    try {
                        return (M) ((Class<?>) m).getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("Cannot create model " + m, e);
                    }
                }
                return null;
            }
            c = raw;
        }
        return null;
    }
}
