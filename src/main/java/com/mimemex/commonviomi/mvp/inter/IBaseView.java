package com.mimemex.commonviomi.mvp.inter;

/**
 * Base of the views of the MVP screens: a presenter can show a short message through toast.
 */
public interface IBaseView {

    default void toast(String msg) {
    }
}
