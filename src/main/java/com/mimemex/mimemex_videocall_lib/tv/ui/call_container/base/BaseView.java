/*
 * Marker interface for views; it declares no methods.
 */
package com.mimemex.mimemex_videocall_lib.tv.ui.call_container.base;

public interface BaseView {
}
