/*
 * Reports the current page index and page count to a host.
 */
package com.mimemex.devicelib.fragment;

public interface IndexListener {

    void index(int i, int size);

}
