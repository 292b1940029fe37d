package com.mimemex.commonviomi.mvp.inter;

/**
 * Marker for the views of the MVP screens.
 */
public interface IBaseView {
}
