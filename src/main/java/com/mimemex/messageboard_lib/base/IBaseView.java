/*
 * Minimal view contract: show short text, plus a PERMISSIONS_REQUEST constant of 1.
 */
package com.mimemex.messageboard_lib.base;

public interface IBaseView {
    int PERMISSIONS_REQUEST = 1;

    void showToast(String text);
}
